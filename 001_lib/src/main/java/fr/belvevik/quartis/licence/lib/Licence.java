/*
 * Wraps a licence key and answers questions about it by validating and decoding on demand.
 * initLicence stores the key and creates the validator. Only if validation passes does it decode
 * the key into infoLicence. The getters that read infoLicence therefore need a valid key, because
 * for an invalid one the field stays null. Validation runs again on every isValid and
 * getLicenceStatus call, including the local post check.
 */
package fr.belvevik.quartis.licence.lib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Licence implements LicenceInteface {
	private String cleLicence;
	private LicenceValidator lv;
	private InfoLicence infoLicence = null;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(Licence.class);

	/**
	 * Only the first line of the file is used. On a read error the key stays empty, and an invalid
	 * format is only logged, so construction continues with that key.
	 */
	public Licence(File keyFile) {
		String key="";
		try {
			// the key is on the first line of the file
			BufferedReader br      = new BufferedReader(new InputStreamReader(new FileInputStream(keyFile)));
			String jsonBodyString  = br.readLine(); 
			key =jsonBodyString;
	      
			br.close();
	    } catch (IOException e) {
	    	String strError="Erreur lecture du Fichier contenant la clé";
	    	LOGGER.error(strError, e);
	    } catch (Exception e) {
	    	String strError="Erreur clé";
	    	LOGGER.error(strError, e);
	    }
		
		//-- Formatage de la clé
		KeyFormat kf = new KeyFormat();
		cleLicence = kf.format(key);
		
		//-- Controle Format de la clé
		LicenceValidator lv = new LicenceValidator();
		if (lv.isKeyFormatValid(cleLicence) == false) {
			String strError = "Format clé Invalide :"+key;
			LOGGER.error(strError);
		}
		
		//-- Initialisation de la licence
		initLicence(cleLicence);
	}
	
	/**
	 * Unlike the file constructor, the key is used exactly as given, with no formatting and no
	 * format check.
	 */
	public Licence(String cleLicence) {
		initLicence(cleLicence);
	}
	
	private void initLicence(String cleLicence) {
		this.cleLicence=cleLicence;
		lv = new LicenceValidator();
		if (isValid()==true) {
			infoLicence=getInfoLicence();
		}
	}
	
	protected InfoLicence getInfoLicence(){
		InfoLicence infoLicence  = null;
		
		if (isValid()==true) {
			LicenceDelegate ld   = new LicenceDelegate();
			infoLicence = ld.retrieveInfoLicence(cleLicence);
		}
		return infoLicence;
	}

	@Override
	public boolean isValid() {
		boolean valid = false;
		valid = lv.isValidLicence(cleLicence);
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
	public List<Module> getListModulesAuthorized() {
		return infoLicence.getListModulesAuthorized();
	}

	/**
	 * Returns null for an unlimited licence, so the sentinel date never reaches callers; they test
	 * isUnlimitedTime instead.
	 */
	@Override
	public Date getDueDate() {
		Date retDueDate = null;
		Date dueDate    = infoLicence.getDueDate();
		
		if (isUnlimitedTime()==false) {
			retDueDate=dueDate;
		}
		return retDueDate;
	}

	@Override
	public boolean isUnlimitedTime() {
		return infoLicence.isUnlimitedTime();
	}

	@Override
	public int getNbConnAtelier() {
		return infoLicence.getNbConnAtelier();
	}

	@Override
	public int getNbConnWeb() {
		return infoLicence.getNbConnWeb();
	}
	
	/**
	 * Falls back to the generic error status if the validator returns null.
	 */
	@Override
	public LicenceStatus getLicenceStatus() {
		LicenceStatus retStatus = LicenceStatus.LICENCE_STATUS_ERROR;
		LicenceStatus infoLicenceStatus = lv.getLicenceStatus(cleLicence);
		
		if (infoLicenceStatus!=null) {
			retStatus = infoLicenceStatus;
		}
		
		return retStatus;
	}


}
