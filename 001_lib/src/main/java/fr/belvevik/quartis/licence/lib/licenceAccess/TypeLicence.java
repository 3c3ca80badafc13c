package fr.belvevik.quartis.licence.lib.licenceAccess;

/**
 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! <br>
 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! <br>
 * Ajouter ici le nom des nouvelles applications. <br>
 *                                               <br>
 * La licence d'une application 					 <br>
 * └── A le même ID et nom que: 						 <br>
 * 	   └── un type/famille d'applications			 <br>
 * 		   └── Une application pouvant avoir plusieurs versions (en simplifiant)<br>
 *                                               <br>
 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! <br>
 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! <br>
 *
 *
 */
public enum TypeLicence
{
	/** Désignation du type de licence pour SFAO */
	OSYS_SFAO_APPLI_NAME("SFAO"),
	/** Désignation du type de licence pour TABLE_VIRTUELLE */
	OSYS_TABLE_VIRTUELLE_APPLI_NAME("TABLES VIRTUELLES"),
	/** Désignation du type de licence pour BORNEO */
	OSYS_BORNEO_APPLI_NAME("BORNEO"),
	/** Désignation du type de licence pour PUBLISHER */
	OSYS_PUBLISHER_APPLI_NAME("PUBLISHER"),
	/** Désignation du type de licence pour PLANNINGVB */
	OSYS_PLANNING_VB_APPLI_NAME("PLANNING VB"),
	/** Désignation du type de licence pour DriverAS-i */
	OSYS_DRIVER_AS_I_APPLI_NAME("DRIVER AS-I"),
	/** Désignation du type de licence pour ST10 */
	OSYS_ST10_APPLI_NAME("ST10"),
	/** Désignation du type de licence pour KBT-WEAK */
	OSYS_KBT_WEAK_APPLI_NAME("KBT-WEAK");

	/** Numéro du type de licence pour SFAO */
	public static final int OSYS_SFAO_NUM_TYPE = 1;
	/** Numéro du type de licence pour TABLES VIRTUELLES */
	public static final int OSYS_TABLE_VIRTUELLE_NUM_TYPE = 2;
	/** Numéro du type de licence pour BORNEO */
	public static final int OSYS_BORNEO_NUM_TYPE = 3;
	/** Numéro du type de licence pour PUBLISHER */
	public static final int OSYS_PUBLISHER_NUM_TYPE = 4;
	/** Numéro du type de licence pour PLANNINGVB */
	public static final int OSYS_PLANNING_VB_NUM_TYPE = 5;
	/** Numéro du type de licence pour DriverAS-i */
	public static final int OSYS_DRIVER_AS_I_NUM_TYPE = 6;
	/** Numéro du type de licence pour ST10 */
	public static final int OSYS_ST10_NUM_TYPE = 7;
	/** Numéro du type de licence pour KBT-WEAK */
	public static final int OSYS_KBT_WEAK_NUM_TYPE = 8;

	/** Numéro du type de licence par défaut */
	private static final int NUM_TYPE_DEFAULT = 0;
	/** Désignation du type de licence par défaut */
	private static final String NAME_DEFAULT = "UNKNOWN";
	
	/** Numéro du type de licence */
	private int numType;
	/** Désignation du type de licence */
	private String name = TypeLicence.NAME_DEFAULT;

	/**
	 * Constructeur.
	 * @param name Nom du type d'application
	 */
	TypeLicence(String name)
	{
		// A null name keeps the default "UNKNOWN" instead of clearing the field.
		if (name != null)
		{
			this.name = name;
		}
		this.init();
	}

	/**
	 * Permet d'initialiser le numéro du type de l'application.
	 */
	public void init()
	{
		this.numType = this.getNumeTypeAppli(this.name);
	}

	/**
	 * @param name Nom du type de l'application
	 * @return le numéro du type de l'application
	 */
	public int getNumeTypeAppli(String name)
	{
		int retNumType = TypeLicence.NUM_TYPE_DEFAULT;

		if (name.equals("SFAO"))
		{
			retNumType = TypeLicence.OSYS_SFAO_NUM_TYPE;
		}
		else if (name.equals("TABLES VIRTUELLES"))
		{
			retNumType = TypeLicence.OSYS_TABLE_VIRTUELLE_NUM_TYPE;
		}
		else if (name.equals("BORNEO"))
		{
			retNumType = TypeLicence.OSYS_BORNEO_NUM_TYPE;
		}
		else if (name.equals("PUBLISHER"))
		{
			retNumType = TypeLicence.OSYS_PUBLISHER_NUM_TYPE;
		}
		else if (name.equals("PLANNING VB"))
		{
			retNumType = TypeLicence.OSYS_PLANNING_VB_NUM_TYPE;
		}
		else if (name.equals("DRIVER AS-I"))
		{
			retNumType = TypeLicence.OSYS_DRIVER_AS_I_NUM_TYPE;
		}
		else if (name.equals("ST10"))
		{
			retNumType = TypeLicence.OSYS_ST10_NUM_TYPE;
		}
		else if (name.equals("KBT-WEAK"))
		{
			retNumType = TypeLicence.OSYS_KBT_WEAK_NUM_TYPE;
		}
		return retNumType;
	}

	/**
	 * @param numType Numéro du type de l'application
	 * @return le type de licence correspondant, ou null si inconnu
	 */
	public static TypeLicence getTypeLicence(int numType)
	{
		// Only numbers 1 to 8 map to a constant. Any other value, including the default 0, gives
		// null, so callers must handle a null result.
		TypeLicence retNameAppli = null;
		// These numbers are the ones carried in licence keys. Changing or reusing one changes
		// which application existing keys are read as.
		if (numType == TypeLicence.OSYS_SFAO_NUM_TYPE)
		{
			retNameAppli = TypeLicence.OSYS_SFAO_APPLI_NAME;
		}
		else if (numType == TypeLicence.OSYS_TABLE_VIRTUELLE_NUM_TYPE)
		{
			retNameAppli = TypeLicence.OSYS_TABLE_VIRTUELLE_APPLI_NAME;
		}
		else if (numType == TypeLicence.OSYS_BORNEO_NUM_TYPE)
		{
			retNameAppli = TypeLicence.OSYS_BORNEO_APPLI_NAME;
		}
		else if (numType == TypeLicence.OSYS_PUBLISHER_NUM_TYPE)
		{
			retNameAppli = TypeLicence.OSYS_PUBLISHER_APPLI_NAME;
		}
		else if (numType == TypeLicence.OSYS_PLANNING_VB_NUM_TYPE)
		{
			retNameAppli = TypeLicence.OSYS_PLANNING_VB_APPLI_NAME;
		}
		else if (numType == TypeLicence.OSYS_DRIVER_AS_I_NUM_TYPE)
		{
			retNameAppli = TypeLicence.OSYS_DRIVER_AS_I_APPLI_NAME;
		}
		else if (numType == TypeLicence.OSYS_ST10_NUM_TYPE)
		{
			retNameAppli = TypeLicence.OSYS_ST10_APPLI_NAME;
		}
		else if (numType == TypeLicence.OSYS_KBT_WEAK_NUM_TYPE)
		{
			// A new application needs its own number constant and its own branch here, otherwise
			// getTypeLicence returns null for keys of that type.
			retNameAppli = TypeLicence.OSYS_KBT_WEAK_APPLI_NAME;
		}
		return retNameAppli;
	}
	/**
	 * @return le nom du type de la licence
	 */
	public String getName()
	{
		return this.name;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// The output uses the numType field, not the ordinal, followed by ':' and the display
		// name.
		return Integer.toString(this.numType) + ":" + this.name;
	}
}
