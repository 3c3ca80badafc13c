/*
 * Subtype of LicenceAccessException that LicenceAccess throws when a formatted key has the wrong
 * length, so callers can catch that case separately from other licence errors.
 */
package fr.belvevik.quartis.licence.lib.licenceAccess;

public class LicenceAccessLengthException extends LicenceAccessException {

	public LicenceAccessLengthException(Throwable cause) {
		super(cause);
	}

	public LicenceAccessLengthException(String message, Throwable cause) {
		super(message, cause);
	}

	public LicenceAccessLengthException(String message) {
		super(message);
	}

	public LicenceAccessLengthException() {
		super();
	}

}
