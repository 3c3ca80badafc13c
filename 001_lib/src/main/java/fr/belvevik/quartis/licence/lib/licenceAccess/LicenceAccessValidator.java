package fr.belvevik.quartis.licence.lib.licenceAccess;

import fr.belvevik.quartis.licence.lib.LicenceStatus;
import fr.belvevik.quartis.licence.lib.LicenceValidatorCommun;
import fr.belvevik.quartis.licence.lib.utils.constants.Constants;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Permet de gérer la licence de la librairie licenceAccess.
 *
 */
public class LicenceAccessValidator extends LicenceValidatorCommun
{
	/** LOGGER de la classe */
	private final static Logger LOGGER = LoggerFactory.getLogger(LicenceAccessValidator.class);

	/** Delegate de lecture des licences */
	private LicenceAccessDelegate lad = LicenceAccessDelegate.getInstance();

	/** Message d'erreur de la validation */
	private String errorValidation = null;

	/**
	 * Permet de valider une licence :
	 * <ul>
	 * <li>LICENCE_STATUS_VALID            Validation OK</li>
	 * <li>LICENCE_STATUS_TYPE_ERROR       Le Type de licence ne correspond pas au module</li>
	 * <li>LICENCE_STATUS_CHECK_SUM_ERROR  Le checkSum n'est pas valide</li>
	 * <li>LICENCE_STATUS_ID_POST_ERROR    L'ID POST ne correspond pas à la clé</li>
	 * <li>LICENCE_STATUS_DATE_VALID_ERROR La date de la validité de la clé est dépassée</li>
	 *</ul>
	 *
	 * @param cleLicence la Licence à Valider
	 *
	 */
	public LicenceStatus getLicenceStatus(String cleLicence) throws LicenceAccessException
	{
		LicenceStatus retStatus = null;
		boolean valid = false;
		// Checks run in a fixed order: checksum, then type, then due date, then post. The first
		// failure stops the chain, so the status and message describe that failure only.
		boolean continueChecking = true;
		// Cleared on every call, so getErrorValidation only ever reports the outcome of the most
		// recent validation on this instance.
		this.errorValidation = null;

		// The key is decoded before any check, but its fields are only read once the checksum
		// check has passed.
		InfoLicenceAccess infoLicence = lad.retrieveInfoLicence(cleLicence);

		// Vérifie si le checkSum de la licence est correct
		if (continueChecking)
		{
			valid = this.isCheckSumValid(cleLicence);
			if(!valid)
			{
				retStatus = LicenceStatus.LICENCE_STATUS_CHECK_SUM_ERROR;
				continueChecking = false;
				// Détail de l'erreur
				this.errorValidation = new StringBuilder() 
				.append("Cl\u00e9 de licence invalide :")
				.append(" Le checksum de la cl\u00e9 est incorrect pour la cl\u00e9.")
				.append(" (cl\u00e9=").append(cleLicence).append(")")
				.toString();
			}
		}

		// Vérifie si le type de licence est correct
		if (continueChecking)
		{
			int numType = infoLicence.getNumTypeApplication();
			valid = this.isNumTypeValid(numType);
			if(!valid)
			{
				continueChecking = false;
				// Détail de l'erreur
				this.errorValidation = new StringBuilder() 
				.append("Type d'application invalide :")
				.append(" la cl\u00e9 de licence n'est pas destin\u00e9 \u00e0 cette application")
				.append(" (cl\u00e9=").append(cleLicence).append(")")
				.toString();
				retStatus = LicenceStatus.LICENCE_STATUS_TYPE_ERROR;
			}
		}

		// Vérifie si la date de validité n'est pas dépassée
		if (continueChecking)
		{
			Date dueDate = infoLicence.getDueDate();
			valid = this.isDueDateValid(dueDate);
			if(!valid)
			{
				retStatus = LicenceStatus.LICENCE_STATUS_DATE_VALID_ERROR;
				continueChecking = false;
				// Détail de l'erreur
				this.errorValidation = new StringBuilder() 
				.append("Cl\u00e9 de licence invalide :")
				.append(" La licence est expir\u00e9e depuis le ").append(dueDate).append(".")
				.append(" (cl\u00e9=").append(cleLicence).append(")")
				.toString();
			}
		}

		// Vérifie si l'id poste est correct
		if (continueChecking)
		{
			String idPost = infoLicence.getIdPost();
			int numType = infoLicence.getNumTypeApplication();
			valid = isPostValid(idPost, numType);
			if(!valid)
			{
				continueChecking = false;
				// Détail de l'erreur
				this.errorValidation = new StringBuilder()
				.append("Cl\u00e9 de licence invalide :")
				.append(" la cl\u00e9 de licence n'est pas destin\u00e9 au poste localhost mais au poste dont l'adresse mac est ").append(idPost).append(".")
				.append(" (cl\u00e9=").append(cleLicence).append(")")
				.toString();
				retStatus = LicenceStatus.LICENCE_STATUS_ID_POST_ERROR;
			}
		}

		// The message is logged once, at error level, and it contains the full licence key.
		if (this.errorValidation != null)
		{
			String strError = this.errorValidation; 
			LOGGER.error(strError);
		}

		// valid can only still be true here if all four checks ran and passed, because every
		// failure both sets it false and stops the remaining checks.
		if (valid)
		{
			retStatus = LicenceStatus.LICENCE_STATUS_VALID;
		}

		return retStatus;
	}

	/**
	 * @return le message d'erreur
	 */
	public String getErrorValidation()
	{
		return this.errorValidation;
	}

	/**
	 * Vérifier le checkSum de la clé de licence.
	 * @param cleLicence : Clé de licence encodée
	 * @return isCheckSumValid validité du checkSum
	 * */
	private boolean isCheckSumValid(String cleLicence)
	{
		boolean valid = false;

		// The last 3 characters are the checksum. For example, a 40-character key leaves a
		// 37-character prefix. A null key throws here, and so does a key shorter than 3
		// characters.
		String cleLicenceWithoutCheckSum = cleLicence.substring(0, cleLicence.length() - 3);

		// Calcule checkSum.
		String cleLicenceRecalculated = lad.checkSumming(cleLicenceWithoutCheckSum);

		// On compare les 2 clés
		if(cleLicence.equals(cleLicenceRecalculated))
		{
			valid = true;
		}

		String strTrace = new StringBuilder() 
		.append("\r\n\tcleLicenceWithoutCheckSum=").append(cleLicenceWithoutCheckSum).append("\r\n\t")
		.append("cleLicence               =").append(cleLicence).append("\r\n\t")
		.append("cleLicenceRecalculated   =").append(cleLicenceRecalculated).append("\r\n\t")
		.append("\r\n\tvalid =").append(valid)
		.toString();

		LOGGER.trace(strTrace);

		String strDebug = "\r\n\tisCheckSumValid=" + valid;
		LOGGER.debug(strDebug);

		return valid;
	}

	/**
	 * Vérifier que le poste de la clé de licence correspond au poste sur lequel tourne le programme. <br>
	 * Pour BORNEO, l'ID de poste universel est aussi accepté.
	 * @param idPost : ID du poste contenu dans la clé de licence.
	 * @param numTypeAppli : Type de l'application
	 * @return validité du poste
	 * */
	private boolean isPostValid(String idPost, int numTypeAppli)
	{
		boolean isPostValid = false;
		String numId = idPost;

		// On calcule l'ID par l'adresse MAC de la carte réseau,
		// et par le numéro de série du volume C:

		String numIdCalc = lad.calcNumID();
		String numIdCalcByNumSerieVolC = lad.calcNumIDByNumSerieVolC();

		// On vérifie que l'un des numéros d'ID calculés correspond à celui de la licence
		if(numId.equals(numIdCalc)) 
		{
			isPostValid = true;
		}
		else if (numId.equals(numIdCalcByNumSerieVolC)) 
		{
			isPostValid = true;
		}
		else if (numTypeAppli == TypeLicence.OSYS_BORNEO_NUM_TYPE &&
				(numId.equals(Constants.ID_POST_UNIVERSAL_ACCESS_BORNEO)))
		{
			isPostValid = true;
		}

		String strDebug = "\r\n\tisPostValid=" + isPostValid;
		LOGGER.debug(strDebug);

		return isPostValid;
	}

	/**
	 * @param dateCle
	 * @return la validité de la date
	 */
	private boolean isDueDateValid(Date dateCle)
	{
		boolean valid = false;
		Date now = new Date();

		// A null date is always invalid. A date in the future is valid. DUE_DATE_INFINITE is
		// accepted by equality, whatever the current time.
		if((dateCle!= null && now.before(dateCle)) || (dateCle!= null && dateCle.equals(Constants.DUE_DATE_INFINITE)))
		{
			valid = true;
		}

		String strDebug = "\r\n\tisDueDateValid=" + valid;
		LOGGER.debug(strDebug);
		return valid;
	}

	/**
	 * @return La validité de la taille de la clé
	 */
	public boolean isKeyLengthValid(String key)
	{
		boolean retValid = false;
		boolean continueControle = true;

		// Only the length is checked, and a null key gives false. A key of the right length can
		// still fail getLicenceStatus.
		if (key != null && key.length() == Constants.LENGHT_LICENCE_ACCESS_BORNEO_KEY)
		{
			retValid = true;
		}

		return retValid;
	}

	/**
	 * @return si le type de licence correspond à BORNEO
	 */
	private boolean isNumTypeValid(int numType)
	{
		boolean valid = false;

		TypeLicence typeLicenceFromKey = TypeLicence.getTypeLicence(numType);
		// An unknown type number maps to null here, so it is rejected like any other non-BORNEO
		// type.
		if(typeLicenceFromKey == TypeLicence.OSYS_BORNEO_APPLI_NAME)
		{
			valid = true;
		}

		String strDebug = "\r\n\tisNumTypeValid=" + valid;
		LOGGER.debug(strDebug);

		return valid;
	}

	/**
	 * @return si la licence est valide
	 */
	public boolean isValidLicence(String cleLicence) throws LicenceAccessException
	{
		boolean valid = false;
		LicenceStatus statusLicence = this.getLicenceStatus(cleLicence);
		// Every status other than LICENCE_STATUS_VALID gives false.
		if (statusLicence == LicenceStatus.LICENCE_STATUS_VALID)
		{
			valid = true;
		}

		return valid;
	}
}
