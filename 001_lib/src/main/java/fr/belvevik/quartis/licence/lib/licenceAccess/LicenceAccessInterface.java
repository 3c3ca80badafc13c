/*
 * Read-only view of a licence: validity and status checks that may throw LicenceAccessException,
 * plus getters for client, post, connection limits, due date, unlimited-time flag and type name.
 */
package fr.belvevik.quartis.licence.lib.licenceAccess;

import fr.belvevik.quartis.licence.lib.LicenceStatus;

import java.util.Date;

public interface LicenceAccessInterface {
	
	public boolean isValid() throws LicenceAccessException;

	public int getIdClient();

	public String getIdPost();

	public int getNbConnAtelier();

	public int getNbConnWeb();
	
	public Date getDueDate();
	
	public boolean isUnlimitedTime();
	
	public LicenceStatus getLicenceStatus() throws LicenceAccessException;
	
	public String getTypeLicence();	

}
