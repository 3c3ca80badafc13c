/*
 * Holds the shared strings that MultiLanguageManager and WebRessources use to build request URLs
 * and form parameters and to read the translation service's XML replies.
 */
package fr.belvevik.quartis.multilanguage.manager;

public final class DataConst {

    // common constants
    public static final String DASHSIGN = "-";
    public static final String UNDERSCORE = "_";
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    // constants dedicated to the Quartis-Dictionary translation service
    public static final String LANGUAGE_KEY_PREFIX_BBD = "@LANGBDD";
    /**
     * Appended after server and port, then the servlet name, to form each request URL.
     */
    public static final String QUARTIS_DICTIONNARY = "Quartis-Dictionary";
    public static final String QUARTIS_DICTIONNARY_SERVLET = "RequestTranslation";
    public static final String QUARTIS_DICTIONNARY_SELECT_ACTION = "select";
    public static final String QUARTIS_DICTIONNARY_CREATE_ACTION = "create";
    public static final String QUARTIS_DICTIONNARY_DELETE_ACTION = "delete";
    public static final String QUARTIS_DICTIONNARY_TAG_XML_TRANSLATIONS = "translations";
    /**
     * Each trans element in a reply is read for its key or language child plus its value child.
     */
    public static final String QUARTIS_DICTIONNARY_TAG_XML_TRANS = "trans";
    public static final String QUARTIS_DICTIONNARY_TAG_XML_KEY = "key";
    public static final String QUARTIS_DICTIONNARY_TAG_XML_VALUE = "value";
    public static final String QUARTIS_DICTIONNARY_TAG_XML_LANGUAGE = "language";
    public static final String QUARTIS_DICTIONNARY_TAG_XML_SUCCESS = "requestSuccess";
}
