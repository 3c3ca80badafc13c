/*
 * Holds the key arithmetic shared by creation and validation. checkSumming appends a
 * three-character checksum. retrieveInfoLicence parses a key back into an InfoLicence by walking
 * the header-driven layout that LicenceCreator writes. Parsing checks neither format nor checksum,
 * and parse errors such as StringIndexOutOfBoundsException or NumberFormatException propagate to
 * the caller. LicenceValidator verifies the checksum separately.
 */
package fr.belvevik.quartis.licence.lib;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenceDelegate {
	private static final Logger LOGGER = LoggerFactory.getLogger(LicenceDelegate.class);
	
	protected String checkSumming(String cleLicenceWithoutSum) {
		
		String cleLicenceCheckSummed = "";
		
		int checkSum = 0;
		int i =0;
			
			// Multiplies the char codes of each pair (0,1), (2,3) and so on; with an odd length
			// the last character is left out. E.g. "AB" gives 65*66 = 4290 = 0x10C2, kept as
			// "0C2", so the result is "AB0C2".
			for (int j = 1; j < cleLicenceWithoutSum.length(); j+=2) {
				i=j-1;
				char charI = cleLicenceWithoutSum.charAt(i);
				char charJ = cleLicenceWithoutSum.charAt(j);
				int asciiI = (int) charI;
				int asciiJ = (int) charJ;
				checkSum+= asciiI*asciiJ;
			}
			
			String strTrace = "checkSum="+checkSum;
			LOGGER.trace(strTrace);
			
			String checkSumHexa = Integer.toHexString(checkSum).toUpperCase();
			// The hex sum needs at least three digits, otherwise substring is given a negative
			// index and throws.
			String checkSumUsed = checkSumHexa.substring(checkSumHexa.length()-3);
			strTrace = "checkSumUsed="+checkSumUsed+"(checkSumHexa="+checkSumHexa+")";
			LOGGER.trace(strTrace);
			
			cleLicenceCheckSummed = cleLicenceWithoutSum+""+checkSumUsed;
			
			strTrace = "cleLicenceCheckSummed="+cleLicenceCheckSummed;
			LOGGER.trace(strTrace);
		return cleLicenceCheckSummed;
	}
	@SuppressWarnings("unused")
	private Date retrieveDueDate(String cleLicence) {
		Date dueDate = null;
		InfoLicence infoLicence = retrieveInfoLicence(cleLicence);
		dueDate = infoLicence.getDueDate();
		return dueDate;
	}
    
	
	protected InfoLicence retrieveInfoLicence(String cleLicence) {
		InfoLicence infoLicence = null;
		//!!!!!!!!!!!!! Le test sur le checkSum s'effectue dans isValid()
		cleLicence.substring(0, cleLicence.length()-3);
		// TODO Test du Format de la clé de licence
		int       iCurrentChar = 0;
		// Character.getNumericValue maps '0'-'9' to 0-9 and 'A'-'F' to 10-15, so each header
		// character is read as one hex length.
		int       nbCarNbA     = Character.getNumericValue(cleLicence.charAt(iCurrentChar++));
		int       nbCarNbW     = Character.getNumericValue(cleLicence.charAt(iCurrentChar++));
		int       nbCarIdC     = Character.getNumericValue(cleLicence.charAt(iCurrentChar++));
		int       nbCarMod     = Character.getNumericValue(cleLicence.charAt(iCurrentChar++));
		int       nbCarDueD    = Character.getNumericValue(cleLicence.charAt(iCurrentChar++));
		
		int       iCharStart   = iCurrentChar;
		int       iCharEnd     = iCurrentChar + nbCarNbA;
		String    nbHexaA      = cleLicence.substring(iCharStart, iCharEnd);
		   iCurrentChar        = iCharEnd;
		iCharStart             = iCurrentChar;
		iCharEnd               = iCurrentChar + nbCarNbW;
		String    nbHexaW      = cleLicence.substring(iCharStart, iCharEnd);
		   iCurrentChar        = iCharEnd;
		iCharStart             = iCurrentChar;
		iCharEnd               = iCurrentChar + nbCarIdC;
		String    idHexaC      = cleLicence.substring(iCharStart, iCharEnd);
		   iCurrentChar        = iCharEnd;
		iCharStart             = iCurrentChar;
		// The post id has no length entry in the header and is always read as 12 characters.
		int nbCarIdP           = 12;
		iCharEnd               = iCurrentChar + nbCarIdP;
		String    idHexaP      = cleLicence.substring(iCharStart, iCharEnd);
		   iCurrentChar        = iCharEnd;
		iCharStart             = iCurrentChar;
		// The expiry is located from the end, just before the three checksum characters. E.g. with
		// length 60 and nbCarDueD 8, modules end at 49, the expiry spans 49 to 57 and the checksum
		// 57 to 60.
		iCharEnd               = (cleLicence.length() - ( 3 + nbCarDueD));
		String    listModulesHexa      = "";
		// With no module characters the block stays empty, and the module list is empty too.
		if (iCharStart<iCharEnd) {
			listModulesHexa      = cleLicence.substring(iCharStart, iCharEnd);
		}
		   iCurrentChar        = iCharEnd;
		iCharStart             = iCurrentChar;
		iCharEnd               = iCurrentChar + nbCarDueD;
		String    dueHexaD      = cleLicence.substring(iCharStart, iCharEnd);
		   iCurrentChar        = iCharEnd;
		 String   strEnd        = cleLicence.substring(iCurrentChar);   
		
		String strTrace = "\r\n\t"+"licence="  + cleLicence + "" +
				 "\r\n\t\t" +
				 "nbHexaA        ="+ nbHexaA                 +
				 "\r\n\t\t" +
				 "nbHexaW        ="+ nbHexaW                 +
				 "\r\n\t\t" +
				 "idHexaC        ="+ idHexaC                 +
				 "\r\n\t\t" +
				 "idHexaP        ="+ idHexaP                 +
				 "\r\n\t\t" +
				 "listModulesHexa="+ listModulesHexa         +
				 "\r\n\t\t" +
				 "dueHexaD       ="+ dueHexaD                   +
				 "\r\n\t\t" +
				 "strEnd         ="+ strEnd                   ;
		LOGGER.trace(strTrace);
		
		  int nbA=Integer.parseInt(nbHexaA, 16);
		  int nbW=Integer.parseInt(nbHexaW, 16);
		  int idC=Integer.parseInt(idHexaC, 16);
		  String idP=idHexaP;
		  List <Module> listModule = new ArrayList<Module>();
		  // Splits the block into nbCarMod-wide chunks and ignores any trailing characters that do
		  // not fill a chunk. nbCarMod is positive for keys from LicenceCreator, whose width is at
		  // least 1.
		  for (int i =0 ; i <= ( listModulesHexa.length() - nbCarMod) ; i+=nbCarMod) {
			  String moduleHexa = listModulesHexa.substring(i, i+nbCarMod);
			  int idM=Integer.parseInt(moduleHexa, 16);
			  Module m = new Module(idM);
			  listModule.add(m);
		  }
		  int dueD=Integer.parseInt(dueHexaD, 16);
		  Integer.parseInt(strEnd, 16);

		  // The long multiplier keeps seconds-to-milliseconds conversion out of int range.
		  long dueDlong = (dueD*1000L);
		  Date dueDate = new Date(dueDlong);
		  infoLicence = new InfoLicence(nbA,nbW,idC, idP,listModule, dueDate);
		  
		  return infoLicence;
	}
	
	
}
