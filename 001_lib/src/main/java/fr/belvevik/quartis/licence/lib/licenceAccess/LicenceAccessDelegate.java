/*
 * Parses a decoded 40-character licence key into an InfoLicenceAccess by slicing it at fixed
 * positions: type at 0, two connection counts within 1-15 whose widths depend on the type, client
 * number at 16-19, post id at 20-28, due date as ddMMyyyy at 29-36, and a three-digit checksum at
 * 37-39. Callers reach it through a lazily created shared instance. checkSumming builds the
 * checksum digits, and the static calcNumID methods derive a post identifier from the machine's
 * MAC address or its C volume serial number.
 */
package fr.belvevik.quartis.licence.lib.licenceAccess;

import fr.belvevik.quartis.licence.lib.NetworkInfo;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenceAccessDelegate {
    private static final Logger LOGGER = LoggerFactory.getLogger(LicenceAccessDelegate.class);

    /**
     * Created on the first getInstance call and reused afterwards. The class keeps no per-instance
     * state.
     */
    private static LicenceAccessDelegate INSTANCE = null;

    public static LicenceAccessDelegate getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LicenceAccessDelegate();
        }
        return INSTANCE;
    }

    private LicenceAccessDelegate() {
    }

    /**
     * Multiplies the character codes of each pair among the first 36 characters, sums the 18
     * products, and appends the last three decimal digits of that sum to the input. For example, a
     * sum of 187452 gives "452". The input must have at least 36 characters.
     */
    protected String checkSumming(String pCleLicence) {
        String cleLicenceCheckSummed = "";
        int checkSum = 0;
        String strTrace;

        for (int n = 0; n < 36; n += 2) {
            checkSum += pCleLicence.charAt(n) * pCleLicence.charAt(n + 1);
        }

        String checkSumStr = Integer.toString(checkSum, 10);

        strTrace = "checkSum=" + checkSum;
        LOGGER.trace(strTrace);

        String checkSumUsed = checkSumStr.substring((checkSumStr.length() - 3));

        strTrace = "checkSumUsed=" + checkSumUsed + "(checkSumStr=" + checkSumStr + ")";
        LOGGER.trace(strTrace);

        cleLicenceCheckSummed = pCleLicence + "" + checkSumUsed;
        strTrace = "cleLicenceCheckSummed=" + cleLicenceCheckSummed;
        LOGGER.trace(strTrace);

        return cleLicenceCheckSummed;
    }

    private Date retrieveDueDate(String pCleLicence) throws LicenceAccessException {
        Date dueDate = null;
        InfoLicenceAccess infoLicence;

        infoLicence = retrieveInfoLicence(pCleLicence);
        dueDate = infoLicence.getDueDate();

        return dueDate;
    }

    /**
     * Every field is parsed inside one try block. Any NumberFormatException or out-of-range
     * substring therefore becomes a LicenceAccessException that carries the original cause.
     */
    protected InfoLicenceAccess retrieveInfoLicence(String pCleLicence) throws LicenceAccessException {
        InfoLicenceAccess infoLicence = null;
        int numTypeAppli = 0;
        int nbA = 0;
        int nbW = 0;
        int idC = 0;
        String idP = "";
        String dueD = "";
        int day;
        int month;
        int year;
        Date dueDate;

        try {

            numTypeAppli = Integer.parseInt(getType(pCleLicence));
            nbA = Integer.parseInt(getParaNb1(pCleLicence));
            nbW = Integer.parseInt(getParaNb2(pCleLicence));
            idC = Integer.parseInt(getNumClient(pCleLicence));
            idP = getNumID(pCleLicence);
            dueD = getDate(pCleLicence);

            day = Integer.parseInt(dueD.substring(0, 2));
            // The legacy Date constructor takes a year offset from 1900 and a zero-based month,
            // hence these adjustments. For example, "15032030" gives day 15, month 2 (March) and
            // year 130.
            month = Integer.parseInt(dueD.substring(2, 4)) - 1;
            year = Integer.parseInt(dueD.substring(4, 8)) - 1900;

            dueDate = new Date(year, month, day);

            // Only checks that the checksum part is numeric
            Integer.parseInt(getChecksum(pCleLicence));

            String strTrace = "\r\n\t"
                    + "licence=" + pCleLicence + "\r\n\t\t" + "numTypeAppli=" + numTypeAppli + "\r\n\t\t"
                    + "nbA        =" + nbA + "\r\n\t\t" + "nbW        =" + nbW + "\r\n\t\t" + "idC        =" + idC
                    + "\r\n\t\t" + "idP        =" + idP + "\r\n\t\t" + "dueD       =" + dueD + "\r\n\t\t" + "dueD       ="
                    + dueDate.toGMTString();

            LOGGER.trace(strTrace);

            infoLicence = new InfoLicenceAccess(numTypeAppli, nbA, nbW, idC, idP, dueDate);

        } catch (Exception e) {
            throw new LicenceAccessException(e.toString(), e);
        }

        return infoLicence;
    }

    /**
     * Returns the single first character. Callers parse it as an int, so it must be a digit.
     */
    private String getType(String pCleLicence) {
        String retType = "";

        retType = pCleLicence.substring(0, 1);

        return retType;

    }

    private String getAllFreePart(String pCleLicence) {
        String retAllFreePart = "";

        retAllFreePart = pCleLicence.substring(1, 16);

        return retAllFreePart;

    }

    /**
     * Type 1 uses three-digit counts at 1-3 and 4-6; any other type uses four-digit counts at 1-4
     * and 5-8. For example, a key starting "1012025" gives Atelier "012" and Web "025".
     */
    private String getParaNb1(String pCleLicence) {
        String retParaNb1 = "";

        int type = Integer.parseInt(getType(pCleLicence));

        if (1 == type) {
            retParaNb1 = pCleLicence.substring(1, 4);
        } else {
            retParaNb1 = pCleLicence.substring(1, 5);
        }

        return retParaNb1;

    }

    /**
     * Uses the same width rule as getParaNb1, taking the second count.
     */
    private String getParaNb2(String pCleLicence) {
        String retParaNb2 = "";

        int type = Integer.parseInt(getType(pCleLicence));

        if (1 == type) {
            retParaNb2 = pCleLicence.substring(4, 7);
        } else {
            retParaNb2 = pCleLicence.substring(5, 9);
        }

        return retParaNb2;

    }

    private String getFreePart(String pCleLicence) {
        String retFreePart = "";

        int type = Integer.parseInt(getType(pCleLicence));

        if (1 == type) {
            retFreePart = pCleLicence.substring(7, 16);
        } else {
            retFreePart = pCleLicence.substring(9, 16);
        }

        return retFreePart;

    }

    /**
     * Four characters, parsed as an int by retrieveInfoLicence.
     */
    private String getNumClient(String pCleLicence) {
        String retNumClient = "";
        retNumClient = pCleLicence.substring(16, 20);
        return retNumClient;

    }

    /**
     * Nine characters, kept as text and not parsed.
     */
    private String getNumID(String pCleLicence) {
        String retNumId = "";
        retNumId = pCleLicence.substring(20, 29);
        return retNumId;

    }

    /**
     * Eight characters in ddMMyyyy order.
     */
    private String getDate(String pCleLicence) {
        String retDate = "";
        retDate = pCleLicence.substring(29, 37);
        return retDate;

    }

    /**
     * Three characters, which retrieveInfoLicence requires to be numeric.
     */
    private String getChecksum(String pCleLicence) {
        String retCheckSum = "";
        retCheckSum = pCleLicence.substring(37, 40);
        return retCheckSum;

    }

    /**
     * Strips ':' and '-' from the MAC address and keeps its last nine characters; a 12-character
     * result keeps characters 3 to 11. If reading the address throws, or fewer than nine
     * characters remain, the substring fails and the built-in default id is returned.
     */
    public static String calcNumID() {
        String numID = "135798642";
        String macOrigine = "";
        String macForRetour = "";

        try {
            macOrigine = NetworkInfo.getMacAddress();
        } catch (Exception e) {
            LOGGER.debug("Adresse introuvable, cause :" + e.getStackTrace());
        }
        macForRetour = macOrigine.replaceAll("[:\\-]", "");

        try {
            numID = macForRetour.substring(macForRetour.length() - 9, macForRetour.length());

        } catch (Exception e) {
            LOGGER.warn("Taille Adresse Mac Exception: Can't subtract 9 characters from mac => macOrigine="
                    + macOrigine + "macForRetour=" + macForRetour + " cause :" + e.getStackTrace());
        }
        return numID;
    }


    /**
     * Prefixes "A" to the last nine characters of the volume serial number with ':' and '-'
     * removed, or to the whole serial when it is shorter, so the id has at most ten characters. If
     * the serial cannot be read, the result is just "A".
     */
    public static String calcNumIDByNumSerieVolC() {

        String numID = "135798642";
        String numserie = "";
        try {
            numserie = NetworkInfo.getNumeSerieVolC();
        } catch (Exception e) {
            LOGGER.error("Numéro de série du volume C introuvable, cause :" + e.getStackTrace());
        }

        numserie = numserie.replaceAll("[:\\-]", "");

        int possubstringDeb = 0;
        if (numserie.length() >= 9) {
            numID = "A" + numserie.substring(numserie.length() - 9, numserie.length());
        } else {
            numID = "A" + numserie;
        }

        return numID;
    }
}
