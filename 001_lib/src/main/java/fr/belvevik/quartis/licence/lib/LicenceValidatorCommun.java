/*
 * Checks that a key is non-null and exactly forty upper-case hexadecimal characters.
 */
package fr.belvevik.quartis.licence.lib;

public abstract class LicenceValidatorCommun {
	public boolean isKeyFormatValid(String key) {
		if (key == null) {
			return false;
		}
		
		if (key.matches("^[A-F0-9]{40}") == false) {
			return false;
		}
		return true;

	}
}
