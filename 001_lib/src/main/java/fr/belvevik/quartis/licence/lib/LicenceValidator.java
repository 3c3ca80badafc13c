/*
 * Decides whether a key is usable on this machine. getLicenceStatus decodes the key, then runs the
 * checksum, expiry and post checks in that order and stops at the first failure. It records a
 * French message that getErrorValidation exposes until the next call. isValidLicence reduces the
 * status to a boolean. The post check compares the key's post id with the hyphen-free MAC address
 * of the interface bound to the local host address.
 */
package fr.belvevik.quartis.licence.lib;

import fr.belvevik.quartis.licence.lib.utils.constants.Constants;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenceValidator extends LicenceValidatorCommun {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(LicenceValidator.class);
	
	private LicenceDelegate ld = new LicenceDelegate();
	/**
	 * Message from the most recent failing check, or null if the last check passed.
	 */
	private String errorValidation = null;
	
	//-- Public method --------------------
	
	public LicenceStatus getLicenceStatus(String cleLicence) {

		LicenceStatus retStatus = null;
		
		
		//-- Validation de la clé
		boolean valid             = false;
		boolean continueChecking  = true;
		
		// Cleared on each call. The key is decoded before the checksum is checked, so a malformed
		// key throws from the parser rather than yielding CHECK_SUM_ERROR.
		errorValidation = null; 
		
		// TODO Test du Format de la clé de licence
		InfoLicence infoLicence = ld.retrieveInfoLicence(cleLicence);
			
		//-- 1 - Check Sum
		if (continueChecking==true) {
			valid = isCheckSumValid(cleLicence);
			if(valid==false) {
				retStatus        = LicenceStatus.LICENCE_STATUS_CHECK_SUM_ERROR;
				continueChecking = false;
				errorValidation  = "Clé de licence invalide : Le checksum de la clé est incorrect pour la clé. (clé="+cleLicence+")";
			}
		}
		
		
		
		//-- 2 - Validation de la date d'échéance
		if (continueChecking==true) {
			Date dueDate = infoLicence.getDueDate();
			valid = isDueDateValid(dueDate);
			if(valid==false) {
				retStatus        = LicenceStatus.LICENCE_STATUS_DATE_VALID_ERROR;
				continueChecking = false;
				errorValidation  = "Clé de licence invalide : La licence est expirée depuis le "+dueDate.toString()+"."+" (clé="+cleLicence+")";
				}
		}
		
		//-- 3 - Identification du poste
		if ( continueChecking==true ) {
			String idPost = infoLicence.getIdPost();
			valid         = isPostValid(idPost);
			if(valid==false) {
				continueChecking = false;
				errorValidation = "Clé de licence invalide : la clé de licence n'est pas destiné au poste localhost mais au poste dont l'adresse mac est "+idPost+"."+" (clé="+cleLicence+")";
				retStatus       = LicenceStatus.LICENCE_STATUS_ID_POST_ERROR;
				}
		}
		
		//-- Toutes les vérifications sont passées
		if ( continueChecking==true ) {
			retStatus = LicenceStatus.LICENCE_STATUS_VALID;
		}
		
		
		if(errorValidation!=null) {
			String strError = errorValidation;
			LOGGER.error(strError);
		}
		
		return retStatus;
	}
	
	
	public String getErrorValidation() {
		return errorValidation;
	}
	
	//-- Private method --------------------
	
	private boolean isCheckSumValid(String cleLicence) {
		boolean valid = false;
		// Recomputes the checksum over all but the last three characters and compares whole
		// strings, so the trailing digits must also match in case; KeyFormat produces upper case.
		String cleLicenceWithoutCheckSum = cleLicence.substring(0, cleLicence.length()-3);
		String cleLicenceRecalculated    = ld.checkSumming(cleLicenceWithoutCheckSum);
		
		if ( cleLicence.equals(cleLicenceRecalculated) ) {
			valid = true;
		}
		
		String strTrace = "\r\n\t" +
				          "cleLicenceWithoutCheckSum="  + cleLicenceWithoutCheckSum   + "" +
				          "\r\n\t" +
				          "cleLicence               ="  + cleLicence                 + "" +
				          "\r\n\t" +
				          "cleLicenceRecalculated   ="  + cleLicenceRecalculated     + "" + 
				          "\r\n\t" +
				          "\r\n\t" +
				          "valid ="  +valid;
		LOGGER.trace(strTrace);
		
		
		String strDebug = "\r\n\t" +"isCheckSumValid="+ valid;
		LOGGER.debug(strDebug);
		return valid;
	}

	
	/**
	 * Builds the MAC address as two-digit upper-case hex groups joined by hyphens, e.g. bytes 0x0A
	 * and 0x1B give "0A-1B". It then strips the hyphens, so a 6-byte address yields 12 characters
	 * to compare with idPost. Lookup exceptions print a stack trace and leave the result false.
	 */
	private boolean isPostValid(String idPost) {
		boolean isPostValid = false;
		try {
			InetAddress ip = InetAddress.getLocalHost();
			String strTrace = "Current IP address : " + ip.getHostAddress();
			LOGGER.trace(strTrace);
			 
			NetworkInterface network = NetworkInterface.getByInetAddress(ip);
		 
			byte[] mac = network.getHardwareAddress();
		 
			strTrace = "Current MAC address : ";
		 
			StringBuilder sb = new StringBuilder();
			
			for (int i = 0; i < mac.length; i++) {
				sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));		
			}
			String macWithTiret = sb.toString();
			strTrace += macWithTiret;
			LOGGER.trace(strTrace);
			String macWithoutTiret =macWithTiret.replaceAll("-","");
			strTrace = "macWithoutTiret="+macWithoutTiret;
			LOGGER.trace(strTrace);
			
			if (idPost.equals(macWithoutTiret)) {
				isPostValid = true;
			} else if (idPost.equals("5C260A26C38D")) {
				// Id poste universel (multi-poste)
				isPostValid = true;
			}
			
		} catch (UnknownHostException e) {
			
			e.printStackTrace();
		} catch (SocketException e){
	 
			e.printStackTrace();
	 
		}
		
		String strDebug = "\r\n\t" +"isPostValid="+ isPostValid;
		LOGGER.debug(strDebug);
		return isPostValid;
	}

	
	/**
	 * Valid when the expiry is strictly after now, or equals the sentinel whatever instant it
	 * holds; a null date is invalid.
	 */
	private boolean isDueDateValid(Date dateCle) {
		boolean valid = false;
		
		Date now = new Date();
		if (        
				(  
				        dateCle!=null
				  			&&
				         now.before(dateCle)
				)
				 		||
				(  
			          	dateCle != null
			          			&&
			          	dateCle.equals(Constants.DUE_DATE_INFINITE)  
		        )
				){
			valid = true;
		}  
		
		String strDebug = "\r\n\t" +"isDueDateValid="+ valid;
		LOGGER.debug(strDebug);
		
		return valid;
	}
	

	
	
	/**
	 * Runs the full getLicenceStatus sequence, so it also logs and resets errorValidation.
	 */
	public boolean isValidLicence(String cleLicence) {
		boolean valid = false;
		LicenceStatus statusLicence = getLicenceStatus(cleLicence);
		if (statusLicence == LicenceStatus.LICENCE_STATUS_VALID) {
			valid = true;
		}
		return valid;
	}
	
	

}
