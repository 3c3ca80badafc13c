/*
 * Outcomes of licence validation, each carrying a readable label.
 */
package fr.belvevik.quartis.licence.lib;

public enum LicenceStatus {
	
	LICENCE_STATUS_VALID            ("Valid Licence"),             
	LICENCE_STATUS_ID_POST_ERROR    ("PC invalid with this licence"), 
	LICENCE_STATUS_DATE_VALID_ERROR ("Out of Date"),   
	LICENCE_STATUS_CHECK_SUM_ERROR  ("Invalid CheckSum"), 
	LICENCE_STATUS_TYPE_ERROR       ("Invalid Type"), 
	LICENCE_STATUS_ERROR            ("Invalid With UnKnown Cause");    


	
	private String value = "";
 
	LicenceStatus(String value){
		this.value=value;
	}
 
	/**
	 * Returns the label given at construction instead of the constant name, e.g. "Out of Date" for
	 * the expiry failure.
	 */
	public String toString(){
		return value;
	}
}
