/*
 * Carries the fields decoded from a licence key: application type number, allowed simultaneous
 * 'Atelier' and 'Web' connections, client id, post id and due date. The constructor and the
 * matching setters clamp negative connection counts and client id to zero, so those three fields
 * never hold a negative value. isUnlimitedTime compares the due date with the shared
 * infinite-access constant. print renders every field as a multi-line French report, replacing the
 * universal post id and the infinite date with readable labels.
 */
package fr.belvevik.quartis.licence.lib.licenceAccess;

import fr.belvevik.quartis.licence.lib.utils.constants.Constants;

import java.util.Date;

public class InfoLicenceAccess {

	private int numTypeApplication;
	private int nbConnAtelier;
	private int nbConnWeb;
	private int idClient;
	private String idPost;
	private Date dueDate;

	public InfoLicenceAccess() {

	}

	/**
	 * A negative count or client id becomes 0 before assignment; for example, -3 Atelier
	 * connections are stored as 0. The type, post id and due date are stored as given.
	 */
	public InfoLicenceAccess(int pNumTypeApplication, int pNbConnAtelier,
			int pNbConnWeb, int pIdClient, String pIdPost,
			Date pDueDate) {

		if (pNbConnAtelier < 0) {
			pNbConnAtelier = 0;
		}

		if (pNbConnWeb < 0) {
			pNbConnWeb = 0;
		}

		if (pIdClient < 0) {
			pIdClient = 0;
		}
		numTypeApplication = pNumTypeApplication;

		nbConnAtelier = pNbConnAtelier;

		nbConnWeb = pNbConnWeb;

		idClient = pIdClient;

		idPost = pIdPost;

		dueDate = pDueDate;

	}

	public int getNumTypeApplication() {
		return numTypeApplication;
	}

	public void setNumTypeApplication(int pNumTypeApplication) {
		numTypeApplication = pNumTypeApplication;
	}

	public int getNbConnAtelier() {
		return nbConnAtelier;
	}

	public void setNbConnAtelier(int pNbConnAtelier) {
		if (pNbConnAtelier < 0) {
			pNbConnAtelier = 0;
		}
		nbConnAtelier = pNbConnAtelier;
	}

	public int getNbConnWeb() {
		return nbConnWeb;
	}

	public void setNbConnWeb(int pNbConnWeb) {
		if (pNbConnWeb < 0) {
			pNbConnWeb = 0;
		}
		nbConnWeb = pNbConnWeb;
	}

	public int getIdClient() {
		return idClient;
	}

	public void setIdClient(int pIdClient) {
		if (pIdClient < 0) {
			pIdClient = 0;
		}
		idClient = pIdClient;
	}

	public String getIdPost() {
		return idPost;
	}

	public void setIdPost(String pIdPost) {
		idPost = pIdPost;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date pDueDate) {
		dueDate = pDueDate;
	}

	/**
	 * Uses equals on the stored date, so a licence counts as unlimited only when its due date is
	 * the same instant as the infinite-access constant. dueDate must be set before this is called.
	 */
	public boolean isUnlimitedTime() {
		boolean isUnlimitedTime = false;
		if (dueDate.equals(Constants.DUE_DATE_INFINITE_ACCESS)) {
			isUnlimitedTime = true;
		}
		return isUnlimitedTime;
	}

	/**
	 * The type line depends on TypeLicence resolving numTypeApplication. Each field is appended on
	 * its own tab-indented line, preceded by CRLF.
	 */
	public String print() {

		String infoLicenceEnString = "";

		infoLicenceEnString += "\r\n\tInformation émanentes de la cle de licence :";
		infoLicenceEnString += "\r\n\t\tType de l'application :"
				+ TypeLicence.getTypeLicence(numTypeApplication).toString();
		infoLicenceEnString += "\r\n\t\tNombre de connexions 'Atelier' simultannées autorisées:"
				+ nbConnAtelier;
		infoLicenceEnString += "\r\n\t\tNombre de connexions 'Web' simultannées autorisées:"
				+ nbConnWeb;
		infoLicenceEnString += "\r\n\t\tIdentifiant du client (au sens entreprise):"
				+ idClient;
		infoLicenceEnString += "\r\n\t\tIdentifiant du poste client (au sens serveur):";

		// idPost is checked for null before equals, so an unset post id is printed as the text
		// "null" instead of failing.
		if (idPost != null && idPost.equals(Constants.ID_POST_UNIVERSAL_ACCESS_BORNEO)) {
			infoLicenceEnString += "Id Poste Universel (multi-poste)";
		} else {
			infoLicenceEnString += idPost;
		}

		infoLicenceEnString += "\r\n\t\tDate d'expiration de la licence:";

		// String.valueOf prints "null" for a missing date; any other non-infinite date is printed
		// with Date.toString.
		if (dueDate != null
				&& dueDate.equals(Constants.DUE_DATE_INFINITE_ACCESS)) {
			infoLicenceEnString += "Date d'expiration Illimité";
		} else {
			infoLicenceEnString += String.valueOf(dueDate);
		}

		return infoLicenceEnString;

	}
}
