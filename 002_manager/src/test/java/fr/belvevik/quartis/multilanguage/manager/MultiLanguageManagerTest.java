/*
 * Runs MultiLanguageManager.INSTANCE against a live server. Before all tests, the server is
 * launched in its own JVM on a free port and awaited. Before each test, the manager is pointed at
 * it in French, and each test then records, reads or deletes translations over HTTP. The singleton
 * and the server's store last for the whole run, so each test uses its own keys, and what one test
 * changes (locale, server address) is reset before the next.
 */
package fr.belvevik.quartis.multilanguage.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Drives MultiLanguageManager.INSTANCE through the Quartis-Dictionary stand-in (stubs/). */
public class MultiLanguageManagerTest {

    private static final MultiLanguageManager MANAGER = MultiLanguageManager.INSTANCE;
    private static Process server;
    private static String port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed again and the port is
        // handed to the server.
        port = String.valueOf(freePort());
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Launching a .java file directly needs a JDK that runs single source files. The path is
        // relative to the working directory, and errors join the output so that a failed start
        // shows in the assertion message.
        server = new ProcessBuilder(java, "../stubs/QuartisDictionary.java", port).redirectErrorStream(true).start();
        // the stand-in says it listens once it does
        String ready = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // readLine() blocks until the server prints its first line; the message is that line, or
        // null if the process ended first.
        assertTrue(String.valueOf(ready), ready != null && ready.contains("listening"));
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Before
    public void pointAtServer() {
        MANAGER.setWebRessources(new WebRessources("localhost", port));
        MANAGER.setLocale(new Locale("fr"));
    }

    /**
     * Takes key, value pairs; an odd count of arguments throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void pointsAtTheServerInTheChosenLanguage() {
        MANAGER.setLocale(Locale.FRANCE);
        MANAGER.setSite("atelier");

        // getLocale() gives the language only, so Locale.FRANCE reads back as fr.
        assertEquals("fr", MANAGER.getLocale());
        assertEquals("atelier", MANAGER.getSite());
        assertEquals("http://localhost:" + port + "/Quartis-Dictionary", WebRessources.getWebApplicationURL());
    }

    @Test
    public void readsTranslationInCurrentOrGivenLanguage() {
        String key = "@LANGBDD_bonjour";
        // The characters &, < and > must come back unchanged through the XML answer.
        MANAGER.setValueLanguage(key, "Thé & <café>", "fr", "accueil");
        MANAGER.setValueLanguage(key, "Hello", "en", "accueil");

        assertEquals("Thé & <café>", MANAGER.getValueLanguage(key));
        assertEquals("Hello", MANAGER.getValueLanguage(key, "en"));
        // the given language stays the current one
        assertEquals("en", MANAGER.getLocale());
        assertEquals("Hello", MANAGER.getValueLanguage(key));
        assertEquals("Texte libre", MANAGER.getValueLanguage("Texte libre"));
    }

    @Test
    public void readsTranslationsInAllLanguages() {
        String key = "@LANGBDD_toutes";
        MANAGER.setValueLanguage(key, "Oui", "fr", "commun");
        MANAGER.setValueLanguage(key, "Yes", "en", "commun");

        assertEquals(map("fr", "Oui", "en", "Yes"), MANAGER.getAllValueLanguage(key));
        // The given language becomes the locale, yet every language is still returned.
        assertEquals(map("fr", "Oui", "en", "Yes"), MANAGER.getAllValueLanguage(key, "de"));
        assertEquals("de", MANAGER.getLocale());
    }

    @Test
    public void readsEveryKeyOfAContext() {
        MANAGER.setValueLanguage("@LANGBDD_ecran_titre", "Titre", "fr", "ecran");
        MANAGER.setValueLanguage("@LANGBDD_ecran_aide", "Aide", "fr", "ecran");
        MANAGER.setValueLanguage("@LANGBDD_ecran_aide", "Help", "en", "ecran");
        MANAGER.setValueLanguage("@LANGBDD_autre_cle", "Autre", "fr", "autre");

        assertEquals(map("@LANGBDD_ecran_titre", "Titre", "@LANGBDD_ecran_aide", "Aide"),
                MANAGER.getContextValueLanguage("ecran"));
        // Only keys of that context with a value in the asked language are returned, so the key in
        // context autre is left out.
        assertEquals(map("@LANGBDD_ecran_aide", "Help"), MANAGER.getContextValueLanguage("ecran", "en"));
    }

    @Test
    public void recordsTranslationInGivenOrCurrentLanguage() {
        assertTrue(MANAGER.setValueLanguage("@LANGBDD_merci", "Grazie", "it", "commun"));
        assertEquals("Grazie", MANAGER.getValueLanguage("@LANGBDD_merci", "it"));

        MANAGER.setLocale(new Locale("es"));
        // A null language records in the current locale, here es.
        assertTrue(MANAGER.setValueLanguage("@LANGBDD_merci", "Gracias", null, "commun"));
        assertEquals("Gracias", MANAGER.getValueLanguage("@LANGBDD_merci"));
    }

    @Test
    public void deletesKeyInOneLanguage() {
        String key = "@LANGBDD_supprime";
        MANAGER.setValueLanguage(key, "Effacer", "fr", "commun");
        MANAGER.setValueLanguage(key, "Delete", "en", "commun");

        assertTrue(MANAGER.deleteValueLanguage(key, "fr"));
        assertEquals(map("en", "Delete"), MANAGER.getAllValueLanguage(key));
        // Nothing is left to delete, so the same call gives false.
        assertFalse(MANAGER.deleteValueLanguage(key, "fr"));
    }

    @Test
    public void deletesKeyInAllLanguages() {
        String key = "@LANGBDD_supprime_tout";
        MANAGER.setValueLanguage(key, "Effacer", "fr", "commun");
        MANAGER.setValueLanguage(key, "Delete", "en", "commun");

        assertTrue(MANAGER.deleteAllValueLanguage(key));
        assertTrue(MANAGER.getAllValueLanguage(key).isEmpty());
        assertFalse(MANAGER.deleteAllValueLanguage(key));
    }

    @Test
    public void keysNotShapedLikeDictionaryKeysAreRefusedWithoutRequest() {
        // stored under the 10-character key, it would be found if a request were made
        MANAGER.setValueLanguage("@LANGBDD_ab", "Court", "fr", "commun");
        // These are null, a 10-character key and one with the wrong first character. For each,
        // setters and deleters give false, getValueLanguage returns the key, and
        // getAllValueLanguage returns null.
        for (String key : new String[] {null, "@LANGBDD_a", "XLANGBDD_abc"}) {
            assertFalse(MANAGER.setValueLanguage(key, "Valeur", "fr", "commun"));
            assertFalse(MANAGER.deleteValueLanguage(key, "fr"));
            assertFalse(MANAGER.deleteAllValueLanguage(key));
            assertEquals(key, MANAGER.getValueLanguage(key));
            assertEquals(key, MANAGER.getValueLanguage(key, "fr"));
            assertNull(MANAGER.getAllValueLanguage(key));
            assertNull(MANAGER.getAllValueLanguage(key, "fr"));
        }
        // The 11-character key is found, so of these keys only the 10-character one is refused for
        // its length.
        assertEquals("Court", MANAGER.getValueLanguage("@LANGBDD_ab"));
    }

    @Test
    public void nullContextGivesEmptyMapAndKeepsTheGivenLanguage() {
        // A null context gives an empty map rather than null, and the given language still becomes
        // the locale.
        assertTrue(MANAGER.getContextValueLanguage(null).isEmpty());
        assertTrue(MANAGER.getContextValueLanguage(null, "en").isEmpty());
        assertEquals("en", MANAGER.getLocale());
    }

    @Test
    public void serverThatDoesNotAnswerGivesEmptyResults() throws Exception {
        // Nothing listens on a freshly closed port, so requests fail. Setters and deleters give
        // false, getValueLanguage gives "" rather than the key, and the maps are empty.
        MANAGER.setWebRessources(new WebRessources("localhost", String.valueOf(freePort())));
        String key = "@LANGBDD_absent";

        assertFalse(MANAGER.setValueLanguage(key, "Valeur", "fr", "commun"));
        assertEquals("", MANAGER.getValueLanguage(key));
        assertTrue(MANAGER.getAllValueLanguage(key).isEmpty());
        assertTrue(MANAGER.getContextValueLanguage("commun").isEmpty());
        assertFalse(MANAGER.deleteValueLanguage(key, "fr"));
        assertFalse(MANAGER.deleteAllValueLanguage(key));
    }
}
