/*
 * Translates licence keys between encoded and decoded form with a one-to-one substitution over the
 * sixteen upper-case hexadecimal characters. The table is built once per instance, in the
 * constructor. decrypt reads the table directly, while encrypt builds the inverse from it on each
 * call, and both process 40 characters.
 */
package fr.belvevik.quartis.licence.lib.licenceAccess;

import java.util.Hashtable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenceAccessDecryptage {

	private Hashtable decryptTable;
	private static final Logger LOGGER = LoggerFactory.getLogger(LicenceAccessDecryptage.class);

	public LicenceAccessDecryptage() {
		initDecriptTable();
	}

	private void initDecriptTable() {
		decryptTable = new Hashtable();
		decryptTable.put("3", "0");
		decryptTable.put("5", "1");
		decryptTable.put("8", "2");
		decryptTable.put("1", "3");
		decryptTable.put("4", "4");
		decryptTable.put("2", "5");
		decryptTable.put("6", "6");
		decryptTable.put("9", "7");
		decryptTable.put("7", "8");
		decryptTable.put("0", "9");
		decryptTable.put("C", "A");
		decryptTable.put("A", "B");
		decryptTable.put("F", "C");
		decryptTable.put("B", "D");
		decryptTable.put("E", "E");
		decryptTable.put("D", "F");
	}

	/**
	 * Rejects null and any length other than 40, then replaces each character through the table. A
	 * character with no table entry contributes the text "null".
	 */
	public String decrypt(String pOsysKey) throws LicenceAccessException {

		String decodedOsysKey = "";

		if (pOsysKey == null)
			throw new LicenceAccessException("OsysKey is  null");

		if (pOsysKey.length() != 40)
			throw new LicenceAccessException("Length of licence not good");

		for (int n = 0; n < 40; n++) {
			decodedOsysKey += (String) decryptTable.get(pOsysKey.substring(n,
					n + 1));
		}
		return decodedOsysKey;
	}

	protected String encrypt(String pOsysKey) {

		String encodedKey = "";

		Hashtable encryptTable = new Hashtable();


		// Inverse of the decryption table
		for (int n = 0; n < 16; n++) {
			// For each hex digit 0 to F, maps the table's value back to its key. This inverts
			// decryptTable because every value appears exactly once.
			encryptTable.put(decryptTable.get(Integer.toString(n, 16)
					.toUpperCase()), Integer.toString(n, 16).toUpperCase());

		}

		for (int n = 0; n < 40; n++) {
			encodedKey += (String) encryptTable
					.get(pOsysKey.substring(n, n + 1));
		}

		return encodedKey;
	}

}
