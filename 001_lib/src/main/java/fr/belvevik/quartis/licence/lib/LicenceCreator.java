/*
 * Encodes an InfoLicence into a key string, in the layout that LicenceDelegate.retrieveInfoLicence
 * reads back. The key starts with a five-character header of field lengths. The hex connection
 * counts and client id follow, then the post id as stored and the fixed-width hex module codes.
 * The hex expiry in seconds comes next, and a three-character checksum appended by LicenceDelegate
 * ends the key.
 */
package fr.belvevik.quartis.licence.lib;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenceCreator {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(LicenceCreator.class);
		

	public String creationLicence(InfoLicence infoLicence) {
		
		
		//Getting various elements of licence to create one string
		String cleLicence = "";
		List <Module> listModule = infoLicence.getListModulesAuthorized();
		int lengthHexaModule = calculateLengthHexaModule(listModule);
		String dueD = transformDueDate(infoLicence.getDueDate());
		String cleLicenceFirstPart = constructFirstPartLicence(infoLicence, lengthHexaModule, dueD);
		
		String cleLicenceSecondPart = constructSecondPartLicence(listModule, lengthHexaModule);
			
		
		String cleLicenceWithoutSum = finalizeConstructionLicence(cleLicenceFirstPart, cleLicenceSecondPart, dueD);
		
		String strDebug = "cleLicenceWithoutSum="+cleLicenceWithoutSum;
		LOGGER.debug(strDebug);
		
		//Appending the checksum computed from the products of consecutive character pairs
		LicenceDelegate ld = new LicenceDelegate();
		cleLicence = ld.checkSumming(cleLicenceWithoutSum);
	
		
		strDebug = "cleLicence ="+cleLicence;
		LOGGER.debug(strDebug);
		return cleLicence;
	}

	
	private String finalizeConstructionLicence (String cleLicenceFirstPart, String cleLicenceSecondPart, String dueD) {
		String finalizedLicence = ""; 
		finalizedLicence = cleLicenceFirstPart + cleLicenceSecondPart + dueD;
		return finalizedLicence;
	}
	
	
	//encoding of various information that needs to be converted to hexa (number of connexions, number of module...)
	private String constructFirstPartLicence(InfoLicence infoLicence, int lengthHexaModule, String dueD) {
		String firstPartLicence="";
		String nbA = Integer.toHexString(infoLicence.getNbConnAtelier()).toUpperCase();
		String nbW = Integer.toHexString(infoLicence.getNbConnWeb()).toUpperCase();
		String idC = Integer.toHexString(infoLicence.getIdClient()).toUpperCase();
		String idP = infoLicence.getIdPost();
				
		// Each length fits one character because an int's hex form has at most 8 digits; e.g.
		// nbConnAtelier 20 gives "14", written as "2". The module width is appended as a decimal
		// int, which is also at most 8.
		String vaP = (Integer.toHexString(nbA.length())+""+Integer.toHexString(nbW.length())+""+Integer.toHexString(idC.length())+""+lengthHexaModule+""+ Integer.toHexString(dueD.length())).toUpperCase();
				
		// idP is appended unchanged; the decoder reads exactly 12 characters at this position, so
		// the post id must be 12 characters long.
		firstPartLicence = vaP + nbA + nbW + idC + idP;
		
		return firstPartLicence;
	}
	
	
	private String constructSecondPartLicence(List <Module> listModule, int lengthHexaModule){
		
		String secondPartLicence = "";
		for(Module m : listModule){
			// Zero-pads each code to the common width, e.g. width 2 and code 10 give "0A", so the
			// decoder can split the block into equal chunks.
			secondPartLicence+= String.format("%0"+lengthHexaModule+"X", m.getCodeModule());
		}
		
		return secondPartLicence;
	}
	
	
	private int calculateLengthHexaModule(List <Module> listModule){
		
		int lengthHexaModule = 0;
		int maxIdModule = 0;
		for (Module module : listModule) {
			 int idModule = module.getCodeModule();
			 if (idModule > maxIdModule) {
				 maxIdModule = idModule;
			 }
		}
		
		// An empty list, or codes that are all zero or less, leave maxIdModule at 0, and "0" gives
		// width 1.
		lengthHexaModule = Integer.toHexString(maxIdModule).length();
		
		return lengthHexaModule;
		
		
	}
	
	private String transformDueDate(Date dueDate) {
		
		String strDueDate = "";
		// Milliseconds become seconds and are cast to int before hex conversion, e.g.
		// 1000000000000 ms gives 1000000000 s, written "3B9ACA00".
		strDueDate = Integer.toHexString( (int) (dueDate.getTime()/1000)).toUpperCase();
		
		return strDueDate;
	}
		

}
