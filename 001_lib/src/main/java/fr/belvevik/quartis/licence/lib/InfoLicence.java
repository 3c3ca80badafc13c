/*
 * Holds the decoded content of a licence key: 'Atelier' and 'Web' connection limits, client and
 * post identifiers, authorised modules and expiry date. The constructor and the int setters clamp
 * negative values to zero, so the two counts and the client id are never negative. Reference
 * fields are stored as given, including null. isUnlimitedTime compares the expiry with a sentinel
 * constant, and print builds a multi-line French text summary of every field.
 */
package fr.belvevik.quartis.licence.lib;

import fr.belvevik.quartis.licence.lib.utils.constants.Constants;

import java.util.Date;
import java.util.List;

public class InfoLicence {
	private int    nbConnAtelier;
	private int    nbConnWeb;
	private int    idClient;
	private String idPost;
	private List<Module> listModulesAuthorized;
	private Date dueDate;

	public InfoLicence() {
	}
	public InfoLicence(int nbConnAtelier, int nbConnWeb, int idClient, String idPost, List<Module> listModulesAuthorized, Date dueDate) {
		if (nbConnAtelier < 0) {
			nbConnAtelier = 0;
		}
		if (nbConnWeb < 0) {
			nbConnWeb = 0;
		}
		if (idClient < 0) {
			idClient = 0;
		}
		this.nbConnAtelier = nbConnAtelier;
		this.nbConnWeb = nbConnWeb;
		this.idClient = idClient;
		this.idPost = idPost;
		this.listModulesAuthorized = listModulesAuthorized;
		this.dueDate = dueDate;
	}
	public int getNbConnAtelier() {
		return nbConnAtelier;
	}
	public void setNbConnAtelier(int nbConnAtelier) {
		if (nbConnAtelier < 0) {
			nbConnAtelier = 0;
		}
		this.nbConnAtelier = nbConnAtelier;
	}
	public int getNbConnWeb() {
		return nbConnWeb;
	}
	public void setNbConnWeb(int nbConnWeb) {
		if (nbConnWeb < 0) {
			nbConnWeb = 0;
		}
		this.nbConnWeb = nbConnWeb;
	}
	public int getIdClient() {
		return idClient;
	}
	public void setIdClient(int idClient) {
		if (idClient < 0) {
			idClient = 0;
		}
		this.idClient = idClient;
	}
	public String getIdPost() {
		return idPost;
	}
	public void setIdPost(String idPost) {
		this.idPost = idPost;
	}
	public List<Module> getListModulesAuthorized() {
		return listModulesAuthorized;
	}
	public void setListModulesAuthorized(List<Module> listModulesAuthorized) {
		this.listModulesAuthorized = listModulesAuthorized;
	}
	public Date getDueDate() {
		return dueDate;
	}
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	/**
	 * dueDate must be non-null here; Date.equals compares millisecond values, so only a date at
	 * exactly the sentinel instant counts as unlimited.
	 */
	public boolean isUnlimitedTime() {
		boolean isUnlimitedTime = false;
		if (dueDate.equals(Constants.DUE_DATE_INFINITE)) {
			isUnlimitedTime = true;
		}
		return isUnlimitedTime;
	}
	
	/**
	 * Lines are joined with CRLF and indented with tabs. A null idPost prints as "null", and the
	 * universal post constant is shown as a label instead of its value.
	 */
	public String print() {
		String infoLicenceEnString = "";
		infoLicenceEnString+="\r\n\tInformation émanentes de la cle de licence :";
		infoLicenceEnString+="\r\n\t\tNombre de connexions 'Atelier' simultannées autorisées:"+nbConnAtelier;
		infoLicenceEnString+="\r\n\t\tNombre de connexions 'Web' simultannées autorisées:"+nbConnWeb;
		infoLicenceEnString+="\r\n\t\tIdentifiant du client (au sens entreprise):"+idClient;
		infoLicenceEnString+="\r\n\t\tIdentifiant du poste client (au sens serveur):";
		
		if ( 
				idPost!=null 
				&& 
				idPost.equals(Constants.ID_POST_UNIVERSAL) 
		    ) {
			infoLicenceEnString+="Id Poste Universel (multi-poste)";
		} else {
			infoLicenceEnString+=idPost;
		}
		// listModulesAuthorized must be non-null here; modules are then numbered from 1 in list
		// order.
		infoLicenceEnString+="\r\n\t\tNombre de modules autorisés:"+listModulesAuthorized.size();
		if (listModulesAuthorized.size()>0) {
			int i =0;
			for ( Module m : listModulesAuthorized ) {
				infoLicenceEnString+="\r\n\t\t\tCode du module "+(i+1)+":"+m.getCodeModule();
				i++;
			}
		}
		
		infoLicenceEnString+="\r\n\t\tDate d'expiration de la licence:";
		
		if ( 
				dueDate!=null 
				&& 
				dueDate.equals(Constants.DUE_DATE_INFINITE) 
		    ) {
			infoLicenceEnString+="Date d'expiration Illimité";
		} else {
			infoLicenceEnString+=dueDate.toString();
		}
		
		return infoLicenceEnString;
	}
}
