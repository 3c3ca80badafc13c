/*
 * Checked exception for failures when reading, decoding or parsing a licence. It offers the four
 * standard constructor forms, each passing message and cause through to Exception.
 */
package fr.belvevik.quartis.licence.lib.licenceAccess;

public class LicenceAccessException extends Exception {

	public LicenceAccessException(Throwable cause) {
		super(cause);
	}

	public LicenceAccessException(String message, Throwable cause) {
		super(message, cause);
	}

	public LicenceAccessException(String message) {
		super(message);
	}

	public LicenceAccessException() {
		super();
	}

}
