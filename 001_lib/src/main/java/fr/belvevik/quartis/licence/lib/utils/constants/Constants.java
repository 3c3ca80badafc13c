package fr.belvevik.quartis.licence.lib.utils.constants;

import java.util.Date;

/**
 * Listing des constantes communes aux livraisons clients et développement
 * 
 */
public class Constants 
{
	//----------------------------------------------------------------
	// Date de validité infinie (valeur repère)
	//    (--> 680450103000L ms depuis le 1er janvier 1970)
	//----------------------------------------------------------------
	public static final Date DUE_DATE_INFINITE = new Date(680450103000L);

	//----------------------------------------------------------------
	// Id poste "universel" (ID reconnu par le logiciel comme 
	//    valide quel que soit le poste)
	//----------------------------------------------------------------
	public static final String ID_POST_UNIVERSAL = "5C260A26C38D";

	//----------------------------------------------------------------
	// Date de validité infinie: 28 juillet 4720
	// (constructeur Date(année - 1900, mois 0-11, jour, ...))
	//----------------------------------------------------------------
	public static final Object DUE_DATE_INFINITE_ACCESS = new Date(2820, 6, 28, 0, 0, 0);



	//----------------------------------------------------------------
	// Id poste reconnu comme valide quel que soit le poste
	// pour les licences BORNEO
	//----------------------------------------------------------------
	public static final String ID_POST_UNIVERSAL_ACCESS_BORNEO = "C30D56EA4";


	//----------------------------------------------------------------
	// INFORMATIONS BORNEO
	//----------------------------------------------------------------
	public static final int LENGHT_LICENCE_ACCESS_BORNEO_KEY = 40;

}
