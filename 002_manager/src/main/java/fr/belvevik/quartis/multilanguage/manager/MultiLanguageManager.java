package fr.belvevik.quartis.multilanguage.manager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Single shared instance, so locale, site and webRessources are global. The two-argument getters
 * replace the locale for every later call.
 */
public enum MultiLanguageManager {

    INSTANCE;
    private String site;
    private Locale locale;
    private WebRessources webRessources;

    /**
     * Deletes the translations of a key in all languages
     *
     * @param key the key value
     * @return the Boolean value of the operation result
     */
    public Boolean deleteAllValueLanguage(String key) {
        // A key is sent only when it is non-null, longer than 10 characters and starts with the
        // 8-character "@LANGBDD". The length test runs before substring, so short keys never
        // throw. "@LANGBDD_a" (10 characters) is rejected and "@LANGBDD_ab" (11) is accepted.
        if (key != null && key.length() > 10 && DataConst.LANGUAGE_KEY_PREFIX_BBD.equals(key.substring(0, 8))) {
                return deleteAllDataValueLanguage(key);
        }
        return false;
    }

    /**
     * a deletion of a defined key using a specific language
     *
     * @param key the key value
     * @param locale the locale value
     * @return the Boolean value of the operation result
     */
    public Boolean deleteValueLanguage(String key, String locale) {
        // A null locale passes this guard and reaches URLEncoder.encode, which throws
        // NullPointerException, so callers must supply one.
        if (key != null && key.length() > 10 && DataConst.LANGUAGE_KEY_PREFIX_BBD.equals(key.substring(0, 8))) {
            return deleteDataValueLanguage(key, locale);
        }
        return false;
    }

    /**
     * Initializes the keyword and its value in the specified language
     *
     * @param key the key value
     * @param value the value
     * @param locale the locale value
     * @param group the group value
     * @return the Boolean value of the operation result
     */
    public Boolean setValueLanguage(String key, String value, String locale, String group) {
        // value and group must also be non-null, since each is URL-encoded into the request body.
        if (key != null && value != null && group != null && key.length() > 10 && DataConst.LANGUAGE_KEY_PREFIX_BBD.equals(key.substring(0, 8))) {
            // A null locale falls back to the language code only, e.g. "fr" for Locale.FRANCE.
            // This throws NullPointerException if no locale was ever set.
            if(locale == null){
                locale = getLocale();
            }
            return insertDataLanguage(key, value, locale, group);
        }
        return false;
    }

    /**
     * Method for reading a value by keyword in the translation table in the current language
     *
     * @param key the key value
     * @return the String object of the search value
     */
    public String getValueLanguage(String key) {
        // Uses the shared locale as last set by setLocale or a two-argument getter.
        if (key != null && key.length() > 10 && DataConst.LANGUAGE_KEY_PREFIX_BBD.equals(key.substring(0, 8))) {
            return loadDataLanguage(key);
        }
        // Anything not shaped like a dictionary key is returned unchanged, so plain text can pass
        // through.
        return key;
    }

    /**
     * Method for reading a value by keyword in the translation table by using a specific language
     *
     * @param key the key value
     * @param locale the locale value
     * @return the String object of the search value
     */
    public String getValueLanguage(String key, String locale) {
        // The locale is replaced before the key is checked and stays in place for later
        // single-argument calls. new Locale(null) throws NullPointerException.
        this.locale = new Locale(locale);
        if (key != null && key.length() > 10 && DataConst.LANGUAGE_KEY_PREFIX_BBD.equals(key.substring(0, 8))) {
            return loadDataLanguage(key);
        }
        return key;
    }

    /**
     * Method for reading the translations of a keyword in all languages
     *
     * @param key value
     * @return the translations indexed by language
     */
    public HashMap<String, String> getAllValueLanguage(String key) {
        if (key != null && key.length() > 10 && DataConst.LANGUAGE_KEY_PREFIX_BBD.equals(key.substring(0, 8))) {
            return loadAllDataLanguage(key);
        }
        // A rejected key gives null, not an empty map. A failed request gives an empty map.
        return null;
    }

    /**
     * Method for reading the translations of a keyword in all languages, after setting the current language
     *
     * @param key the key value
     * @param locale the locale value
     * @return the translations indexed by language
     */
    public HashMap<String, String> getAllValueLanguage(String key, String locale) {
        this.locale = new Locale(locale);
        if (key != null && key.length() > 10 && DataConst.LANGUAGE_KEY_PREFIX_BBD.equals(key.substring(0, 8))) {
            return loadAllDataLanguage(key);
        }
        return null;
    }

    /**
     * Method of loading all the keys and values in the current context
     *
     * @param context the context value
     * @return a table of all key-value pairs
     */
    public HashMap<String, String> getContextValueLanguage(String context) {
        HashMap<String, String> hashMapValueContext = new HashMap<String, String>();
        // A null context returns an empty map without contacting the server.
        if (context != null) {
            return loadContextDataLanguage(context);
        }
        return hashMapValueContext;
    }

    /**
     * Method of loading all the keys and values in a specific context
     *
     * @param context the context value
     * @param locale the locale value
     * @return a table of all key-value pairs
     */
    public HashMap<String, String> getContextValueLanguage(String context, String locale) {
        // The locale is set even when context is null, so it changes although no request is made.
        this.locale = new Locale(locale);
        HashMap<String, String> hashMapValueContext = new HashMap<String, String>();
        if (context != null) {
            return loadContextDataLanguage(context);
        }
        return hashMapValueContext;
    }

    /**
     * Records a key-value pair, using a specific locale, in the translation table
     *
     * @param key the key value
     * @param value the value value
     * @param locale the locale value
     * @param group the group value
     * @return the Boolean value of the operation result
     */
    private Boolean insertDataLanguage(String key, String value, String locale, String group) {
        // Posts a form-encoded create request to the application URL followed by
        // /RequestTranslation and reads an XML reply. The result is the text of the last
        // requestSuccess element. A missing element, any text other than "true" (ignoring case),
        // or a caught exception gives false.
        OutputStreamWriter osw = null;
        InputStream in = null;
        boolean success = false;

        try {
            /*
             * Construction du message
             */
            StringBuilder sUrl = new StringBuilder("");
            sUrl.append(WebRessources.getWebApplicationURL());
            sUrl.append("/");
            sUrl.append(DataConst.QUARTIS_DICTIONNARY_SERVLET);
            StringBuilder data = new StringBuilder("");
            data.append("action=").append(DataConst.QUARTIS_DICTIONNARY_CREATE_ACTION);
            // Each value is URL-encoded in UTF-8, so an '&' or '=' inside a key or translation
            // cannot split the form fields.
            data.append("&key=").append(URLEncoder.encode(key, "UTF-8"));
            data.append("&value=").append(URLEncoder.encode(value, "UTF-8"));
            data.append("&language=").append(URLEncoder.encode(locale, "UTF-8"));
            data.append("&context=").append(URLEncoder.encode(group, "UTF-8"));
            /*
             * Connexion au serveur
             */
            URL url = new URL(sUrl.toString());
            //Ouverture de la connexion avec la servlette
            URLConnection conn = url.openConnection();
            // Initialisation des propriétés de la connexion
            conn.setDoOutput(true);
            //Envoi des données au serveur
            osw = new OutputStreamWriter(conn.getOutputStream());
            // After URL encoding the body is pure ASCII, so the platform-default charset of the
            // writer does not alter it.
            osw.write(data.toString());
            // Flushing pushes the buffered text into the connection before the reply is read.
            // Without it the buffered body may never reach the server.
            osw.flush();

            /*
             * Lecture de la réponse serveur
             */
            in = conn.getInputStream();
            DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
            DocumentBuilder constructeur = fabrique.newDocumentBuilder();
            // external entities are never resolved
            constructeur.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            /*
             * Récupération de la réponse XML
             */
            Document dom = constructeur.parse(in);
            // getElementsByTagName searches the whole document. If several elements match, the
            // loop keeps the last one.
            NodeList xmlSuccessValue = dom.getElementsByTagName(DataConst.QUARTIS_DICTIONNARY_TAG_XML_SUCCESS);
            // traitement des données
            for (int i = 0; i < xmlSuccessValue.getLength(); i++) {
                Element xmlValue = (Element) xmlSuccessValue.item(i);
                success = Boolean.parseBoolean(xmlValue.getTextContent());
            }
            return success;
        } catch (ParserConfigurationException ex) {
            ex.printStackTrace();
        } catch (SAXException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // This is reached only after a caught exception, when success is still false.
        return success;
    }

    /**
     * Delete all key-value pairs for a given key
     *
     * @param key the key value
     * @return the Boolean value of the operation result
     */
    private Boolean deleteAllDataValueLanguage(String key) {
        // Sends action=delete with allTranslations=true and no language, removing the key in every
        // language. The reply is read the same way as in insertDataLanguage.
        OutputStreamWriter osw = null;
        InputStream in = null;
        boolean success = false;

        try {
            /*
             * Construction du message
             */
            StringBuilder sUrl = new StringBuilder("");
            sUrl.append(WebRessources.getWebApplicationURL());
            sUrl.append("/");
            sUrl.append(DataConst.QUARTIS_DICTIONNARY_SERVLET);
            StringBuilder data = new StringBuilder("");
            data.append("action=").append(DataConst.QUARTIS_DICTIONNARY_DELETE_ACTION);
            data.append("&key=").append(URLEncoder.encode(key, "UTF-8"));
            data.append("&allTranslations=").append(URLEncoder.encode(DataConst.TRUE, "UTF-8"));
            /*
             * Connexion au serveur
             */
            URL url = new URL(sUrl.toString());
            //Ouverture de la connexion avec la servlette
            URLConnection conn = url.openConnection();
            // Initialisation des propriétés de la connexion
            conn.setDoOutput(true);
            //Envoi des données au serveur
            osw = new OutputStreamWriter(conn.getOutputStream());
            osw.write(data.toString());
            osw.flush();

            /*
             * Lecture de la réponse serveur
             */
            in = conn.getInputStream();
            DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
            DocumentBuilder constructeur = fabrique.newDocumentBuilder();
            // external entities are never resolved
            constructeur.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            /*
             * Récupération de la réponse XML
             */
            Document dom = constructeur.parse(in);
            NodeList xmlSuccessValue = dom.getElementsByTagName(DataConst.QUARTIS_DICTIONNARY_TAG_XML_SUCCESS);
            // traitement des données
            for (int i = 0; i < xmlSuccessValue.getLength(); i++) {
                Element xmlValue = (Element) xmlSuccessValue.item(i);
                success = Boolean.parseBoolean(xmlValue.getTextContent());
            }
            return success;
        } catch (ParserConfigurationException ex) {
            ex.printStackTrace();
        } catch (SAXException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Deleting a key-value pair for a given key and language
     *
     * @param key the key value
     * @param locale the locale value
     * @return the Boolean value of the operation result
     */
    private Boolean deleteDataValueLanguage(String key, String locale) {
        // Deletes one language. The locale string is sent as given, with no fallback to the
        // current locale, unlike setValueLanguage.
        OutputStreamWriter osw = null;
        InputStream in = null;
        boolean success = false;

        try {
            /*
             * Construction du message
             */
            StringBuilder sUrl = new StringBuilder("");
            sUrl.append(WebRessources.getWebApplicationURL());
            sUrl.append("/");
            sUrl.append(DataConst.QUARTIS_DICTIONNARY_SERVLET);
            StringBuilder data = new StringBuilder("");
            data.append("action=").append(DataConst.QUARTIS_DICTIONNARY_DELETE_ACTION);
            data.append("&key=").append(URLEncoder.encode(key, "UTF-8"));
            data.append("&language=").append(URLEncoder.encode(locale, "UTF-8"));
            /*
             * Connexion au serveur
             */
            URL url = new URL(sUrl.toString());
            //Ouverture de la connexion avec la servlette
            URLConnection conn = url.openConnection();
            // Initialisation des propriétés de la connexion
            conn.setDoOutput(true);
            //Envoi des données au serveur
            osw = new OutputStreamWriter(conn.getOutputStream());
            osw.write(data.toString());
            osw.flush();

            /*
             * Lecture de la réponse serveur
             */
            in = conn.getInputStream();
            DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
            DocumentBuilder constructeur = fabrique.newDocumentBuilder();
            // external entities are never resolved
            constructeur.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            /*
             * Récupération de la réponse XML
             */
            Document dom = constructeur.parse(in);
            NodeList xmlSuccessValue = dom.getElementsByTagName(DataConst.QUARTIS_DICTIONNARY_TAG_XML_SUCCESS);
            // traitement des données
            for (int i = 0; i < xmlSuccessValue.getLength(); i++) {
                Element xmlValue = (Element) xmlSuccessValue.item(i);
                success = Boolean.parseBoolean(xmlValue.getTextContent());
            }
            return success;
        } catch (ParserConfigurationException ex) {
            ex.printStackTrace();
        } catch (SAXException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Retrieving the value for a given key based on the current locale
     *
     * @param key the key value
     * @return the String of message
     */
    private String loadDataLanguage(String key) {
        OutputStreamWriter osw = null;
        InputStream in = null;
        // Selects one key in the current locale. The empty string is returned when the reply has
        // no value element or the request fails, so callers get "" rather than the key.
        String value = "";

        try {
            /*
             * Construction du message
             */
            StringBuilder sUrl = new StringBuilder("");
            sUrl.append(WebRessources.getWebApplicationURL());
            sUrl.append("/");
            sUrl.append(DataConst.QUARTIS_DICTIONNARY_SERVLET);
            StringBuilder data = new StringBuilder("");
            data.append("action=").append(DataConst.QUARTIS_DICTIONNARY_SELECT_ACTION);
            data.append("&key=").append(URLEncoder.encode(key, "UTF-8"));
            // Sends the full locale string, e.g. "fr_FR" for Locale.FRANCE, whereas
            // setValueLanguage defaults to the language code "fr". A locale must have been set.
            data.append("&language=").append(URLEncoder.encode(locale.toString(), "UTF-8"));
            /*
             * Connexion au serveur
             */
            URL url = new URL(sUrl.toString());
            // Ouverture de la connexion avec la servlette
            URLConnection conn = url.openConnection();
            // Initialisation des propriétés de la connexion
            conn.setDoOutput(true);
            // Envoi des données au serveur
            osw = new OutputStreamWriter(conn.getOutputStream());
            osw.write(data.toString());
            osw.flush();

            /*
             * Lecture de la réponse serveur
             */
            in = conn.getInputStream();
            DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
            DocumentBuilder constructeur = fabrique.newDocumentBuilder();
            // external entities are never resolved
            constructeur.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            /*
             * Récupération de la réponse XML
             */
            Document dom = constructeur.parse(in);
            // With several value elements, the last one wins.
            NodeList xmlKeyValue = dom.getElementsByTagName(DataConst.QUARTIS_DICTIONNARY_TAG_XML_VALUE);
            // traitement des données
            for (int i = 0; i < xmlKeyValue.getLength(); i++) {
                Element xmlValue = (Element) xmlKeyValue.item(i);
                value = xmlValue.getTextContent();
            }
            return value;
        } catch (ParserConfigurationException ex) {
            ex.printStackTrace();
        } catch (SAXException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Retrieving the value for a translation into all the languages of a given key
     *
     * @param key the key value
     * @return the translations indexed by language
     */
    private HashMap<String, String> loadAllDataLanguage(String key) {
        // Builds a map from language to translation using every trans element. An empty map is
        // returned when nothing matches or the request fails.
        OutputStreamWriter osw = null;
        InputStream in = null;
        String lang = null;
        String value = null;
        HashMap<String, String> values = new HashMap<String, String>();

        try {
            /*
             * Construction du message
             */
            StringBuilder sUrl = new StringBuilder("");
            sUrl.append(WebRessources.getWebApplicationURL());
            sUrl.append("/");
            sUrl.append(DataConst.QUARTIS_DICTIONNARY_SERVLET);
            StringBuilder data = new StringBuilder("");
            data.append("action=").append(DataConst.QUARTIS_DICTIONNARY_SELECT_ACTION);
            data.append("&key=").append(URLEncoder.encode(key, "UTF-8"));
            // allTranslations=true takes the place of the language field, so the current locale is
            // not needed here.
            data.append("&allTranslations=").append(URLEncoder.encode(DataConst.TRUE, "UTF-8"));
            /*
             * Connexion au serveur
             */
            URL url = new URL(sUrl.toString());
            //Ouverture de la connexion avec la servlette
            URLConnection conn = url.openConnection();
            // Initialisation des propriétés de la connexion
            conn.setDoOutput(true);
            //Envoi des données au serveur
            osw = new OutputStreamWriter(conn.getOutputStream());
            osw.write(data.toString());
            osw.flush();

            /*
             * Lecture de la réponse serveur
             */
            in = conn.getInputStream();
            DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
            DocumentBuilder constructeur = fabrique.newDocumentBuilder();
            // external entities are never resolved
            constructeur.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            /*
             * Récupération de la réponse XML
             */
            Document dom = constructeur.parse(in);
            NodeList xmlListTrans = dom.getElementsByTagName(DataConst.QUARTIS_DICTIONNARY_TAG_XML_TRANS);
            // traitement des données
            for (int i = 0; i < xmlListTrans.getLength(); i++) {
                Element xmlTrans = (Element) xmlListTrans.item(i);
                NodeList xmlListLang = xmlTrans.getElementsByTagName(DataConst.QUARTIS_DICTIONNARY_TAG_XML_LANGUAGE);
                // Each trans element must contain a language child and a value child. Otherwise
                // item(0) is null and getTextContent throws a NullPointerException that is not
                // caught here.
                Element xmlLang = (Element) xmlListLang.item(0);
                lang = xmlLang.getTextContent();
                NodeList xmlListValue = xmlTrans.getElementsByTagName(DataConst.QUARTIS_DICTIONNARY_TAG_XML_VALUE);
                Element xmlValue = (Element) xmlListValue.item(0);
                value = xmlValue.getTextContent();
                // A repeated language overwrites the earlier entry.
                values.put(lang, value);
            }
            return values;
        } catch (ParserConfigurationException ex) {
            ex.printStackTrace();
        } catch (SAXException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return values;
    }

    /**
     * Loading of all the key-value pairs for a given context and in the current language
     *
     * @param context the context value
     * @return the list of all pairs
     */
    private HashMap<String, String> loadContextDataLanguage(String context) {
        // Returns every key of the context in the full string form of the current locale. The map
        // is empty when nothing matches or the request fails.
        OutputStreamWriter osw = null;
        InputStream in = null;
        String key = null;
        String value = null;
        HashMap<String, String> hashMapValueContext = new HashMap<String, String>();

        try {
            /*
             * Construction du message
             */
            StringBuilder sUrl = new StringBuilder("");
            sUrl.append(WebRessources.getWebApplicationURL());
            sUrl.append("/");
            sUrl.append(DataConst.QUARTIS_DICTIONNARY_SERVLET);
            StringBuilder data = new StringBuilder("");
            data.append("action=").append(DataConst.QUARTIS_DICTIONNARY_SELECT_ACTION);
            data.append("&context=").append(URLEncoder.encode(context, "UTF-8"));
            data.append("&language=").append(URLEncoder.encode(locale.toString(), "UTF-8"));
            /*
             * Connexion au serveur
             */
            URL url = new URL(sUrl.toString());
            // Ouverture de la connexion avec la servlette
            URLConnection conn = url.openConnection();
            // Initialisation des propriétés de la connexion
            conn.setDoOutput(true);
            //Envoi des données au serveur
            osw = new OutputStreamWriter(conn.getOutputStream());
            osw.write(data.toString());
            osw.flush();

            /*
             * Lecture de la réponse serveur
             */
            in = conn.getInputStream();
            DocumentBuilderFactory fabrique = DocumentBuilderFactory.newInstance();
            DocumentBuilder constructeur = fabrique.newDocumentBuilder();
            // external entities are never resolved
            constructeur.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            /*
             * Récupération de la réponse XML
             */
            Document dom = constructeur.parse(in);
            NodeList xmlListTrans = dom.getElementsByTagName(DataConst.QUARTIS_DICTIONNARY_TAG_XML_TRANS);
            // traitement des données
            for (int i = 0; i < xmlListTrans.getLength(); i++) {
                Element xmlTrans = (Element) xmlListTrans.item(i);
                NodeList xmlListKey = xmlTrans.getElementsByTagName(DataConst.QUARTIS_DICTIONNARY_TAG_XML_KEY);
                Element xmlKey = (Element) xmlListKey.item(0);
                key = xmlKey.getTextContent();
                NodeList xmlListValue = xmlTrans.getElementsByTagName(DataConst.QUARTIS_DICTIONNARY_TAG_XML_VALUE);
                Element xmlValue = (Element) xmlListValue.item(0);
                value = xmlValue.getTextContent();
                // A repeated key keeps the last value. Each trans element must carry a key child
                // and a value child.
                hashMapValueContext.put(key, value);
            }
            return hashMapValueContext;
        } catch (ParserConfigurationException ex) {
            ex.printStackTrace();
        } catch (SAXException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return hashMapValueContext;
    }

    /**
     * Setting the locale value
     *
     * @param locale the current locale
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Getting the language of the current locale
     *
     * @return the current locale language
     */
    public String getLocale() {
        // Returns only the language part, e.g. "fr" for "fr_FR". Throws NullPointerException if no
        // locale has been set.
        return locale.getLanguage();
    }

    /**
     * Retrieving the value of Web resources.
     *
     * @return the current Web resources
     */
    public WebRessources getWebRessources() {
        return webRessources;
    }

    /**
     * Assign the value of Web resources.
     *
     * @param webRessources the current webRessources value
     */
    public void setWebRessources(WebRessources webRessources) {
        // The instance is only stored here. Requests read the static state of WebRessources, which
        // constructing the instance already set.
        this.webRessources = webRessources;
    }

    /**
     * Retrieving the value of site.
     *
     * @return the current site value
     */
    public String getSite() {
        return site;
    }

    /**
     * Assign the value of site.
     *
     * @param site the site value
     */
    public void setSite(String site) {
        this.site = site;
    }
}
