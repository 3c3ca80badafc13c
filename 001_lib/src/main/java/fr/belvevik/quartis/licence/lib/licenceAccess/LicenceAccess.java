/*
 * Builds a licence from a key, either read from the first line of a file or passed in directly,
 * and runs it through one pipeline: format the key, check its length, decode it character by
 * character, check the decoded format, then parse the decoded fields into an InfoLicenceAccess.
 * The LicenceAccessInterface getters read from that parsed info, while isValid and
 * getLicenceStatus ask the validator about the decoded key. A construction failure surfaces as
 * LicenceAccessException, or as its subtype LicenceAccessLengthException when the length is wrong.
 */
package fr.belvevik.quartis.licence.lib.licenceAccess;

import fr.belvevik.quartis.licence.lib.KeyFormat;
import fr.belvevik.quartis.licence.lib.LicenceStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenceAccess implements LicenceAccessInterface {

	private String cleLicenceOrigine;
	private String cleLicence;

	private InfoLicenceAccess infoLicence = null;
	private LicenceAccessValidator lav;

	private static final Logger LOGGER = LoggerFactory.getLogger(LicenceAccess.class);


	/**
	 * Only the first line of the file is read. Read errors and any other exception are logged and
	 * rethrown as LicenceAccessException, and the finally block closes the reader whenever it was
	 * opened.
	 */
	public LicenceAccess(File pFichier) throws LicenceAccessException {
		String key = "";

		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(
					new FileInputStream(pFichier)));
			key = br.readLine();
		} catch (IOException e) {
			String strError = "Erreur lecture du Fichier contenant la clé";
			LOGGER.error(strError, e);
			throw new LicenceAccessException(strError);
		} catch (Exception e) {
			String strError = "Erreur clé";
			LOGGER.error(strError, e);
			throw new LicenceAccessException(strError);
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException e) {
				String strError = "Erreur fermeture du Fichier contenant la clé";
				LOGGER.error(strError, e);
				throw new LicenceAccessException(strError);
			}
		}

		// For a file whose name ends in Licence.cfg, the first "LICENCE " prefix is removed so
		// that only the key reaches initLicenseAccessKey.
		if (pFichier.getName().endsWith("Licence.cfg")) {
			key = key.replaceFirst("LICENCE ", "");
		}

		initLicenseAccessKey(key);

	}

	public LicenceAccess(String pCleLicence) throws LicenceAccessException {
		initLicenseAccessKey(pCleLicence);
	}

	/**
	 * The order matters. The length check runs on the formatted key before decrypt, while the
	 * format check and the field parsing run on the decoded key, which is what cleLicence holds
	 * from then on. cleLicenceOrigine keeps the input exactly as given.
	 */
	private void initLicenseAccessKey(String pCle) throws LicenceAccessException  {
		cleLicenceOrigine = pCle;

		lav = new LicenceAccessValidator();

		KeyFormat kf = new KeyFormat();
		cleLicence = kf.format(cleLicenceOrigine);

		LicenceAccessDecryptage lad = new LicenceAccessDecryptage();
		if (!lav.isKeyLengthValid(cleLicence)) {
			String strError = "longueur clé Invalide :"
					+ pCle;
			LOGGER.error(strError);
			throw new LicenceAccessLengthException(strError);

		}

		// decrypt throws its own LicenceAccessException if the formatted key is null or is not
		// exactly 40 characters long.
		cleLicence = lad.decrypt(cleLicence);

		if (!lav.isKeyFormatValid(cleLicence)) {
			String strError = "Format clé Invalide :"
					+ pCle;
			LOGGER.error(strError);
			throw new LicenceAccessException(strError);

		}

		// The key is parsed once here, and every getter below reads from the result instead of the
		// key.
		infoLicence = getInfoLicence();
	}

	protected InfoLicenceAccess getInfoLicence() throws LicenceAccessException {
		InfoLicenceAccess infoLicence;
		LicenceAccessDelegate lad = LicenceAccessDelegate.getInstance();
		infoLicence = lad.retrieveInfoLicence(cleLicence);
		return infoLicence;

	}

	@Override
	public boolean isValid() throws LicenceAccessException {
		boolean valid = false;

		valid = lav.isValidLicence(cleLicence);

		return valid;

	}

	@Override
	public int getIdClient() {
		return infoLicence.getIdClient();
	}

	@Override
	public String getIdPost() {
		return infoLicence.getIdPost();
	}

	@Override
	public int getNbConnAtelier() {
		return infoLicence.getNbConnAtelier();
	}

	@Override
	public int getNbConnWeb() {
		return infoLicence.getNbConnWeb();
	}

	@Override
	public Date getDueDate() {
		return infoLicence.getDueDate();
	}

	@Override
	public boolean isUnlimitedTime() {
		return infoLicence.isUnlimitedTime();
	}

	/**
	 * Falls back to LICENCE_STATUS_ERROR when the validator returns null.
	 */
	@Override
	public LicenceStatus getLicenceStatus() throws LicenceAccessException {
		LicenceStatus retStatus = LicenceStatus.LICENCE_STATUS_ERROR;

		LicenceStatus infoLicenceStatus = lav.getLicenceStatus(cleLicence);

		if (infoLicenceStatus != null) {
			retStatus = infoLicenceStatus;
		}
		return retStatus;
	}

	/**
	 * The name is looked up in TypeLicence by numTypeApplication, the first digit of the decoded
	 * key.
	 */
	@Override
	public String getTypeLicence() {
		String retTypeLicence = "";


		int numType = infoLicence.getNumTypeApplication();

		retTypeLicence = TypeLicence.getTypeLicence(numType).getName();
		return retTypeLicence;
	}

	public String getCleLicenceOrigine() {
		return cleLicenceOrigine;
	}

}
