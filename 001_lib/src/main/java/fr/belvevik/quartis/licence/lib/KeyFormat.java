/*
 * Upper-cases a key and strips spaces and hyphens; null is returned unchanged.
 */
package fr.belvevik.quartis.licence.lib;

public class KeyFormat {
	public String format(String key) {
		if (key!=null) {
			key = key.toUpperCase(); 
			key = key.replaceAll(" ", "");
			key = key.replaceAll("-", "");
		}
		
		return key;
	} 
}
