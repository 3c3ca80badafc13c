/*
 * Queries a licence answers: validity and status, client and post identifiers, connection limits,
 * authorised modules, expiry and whether it is unlimited.
 */
package fr.belvevik.quartis.licence.lib;

import java.util.Date;
import java.util.List;

public interface LicenceInteface {
	
 public boolean        isValid();
 public int            getIdClient();
 public String         getIdPost();
 public int            getNbConnAtelier();
 public int            getNbConnWeb();
 public List<Module>   getListModulesAuthorized();
 public Date           getDueDate();
 public boolean        isUnlimitedTime();
 
 public LicenceStatus  getLicenceStatus();
	
}
