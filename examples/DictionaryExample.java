import fr.belvevik.quartis.multilanguage.manager.MultiLanguageManager;
import fr.belvevik.quartis.multilanguage.manager.WebRessources;

import java.util.Locale;

/**
 * The multi-language manager against a Quartis-Dictionary server (see README):
 *   SERVER PORT KEY CONTEXT LANGUAGE=VALUE...
 * records the values, reads one back, all of them, the whole context, then deletes
 * the first language and then the key in all languages.
 */
public class DictionaryExample {

    public static void main(String[] args) {
        MultiLanguageManager manager = MultiLanguageManager.INSTANCE;
        manager.setWebRessources(new WebRessources(args[0], args[1]));
        String key = args[2];
        String context = args[3];
        String firstLanguage = args[4].substring(0, args[4].indexOf('='));
        manager.setLocale(new Locale(firstLanguage));

        for (int i = 4; i < args.length; i++) {
            String language = args[i].substring(0, args[i].indexOf('='));
            String value = args[i].substring(args[i].indexOf('=') + 1);
            System.out.println("record " + language + "=" + value + ": "
                    + manager.setValueLanguage(key, value, language, context));
        }
        System.out.println("value in " + manager.getLocale() + ": " + manager.getValueLanguage(key));
        System.out.println("all languages: " + manager.getAllValueLanguage(key));
        System.out.println("context " + context + ": " + manager.getContextValueLanguage(context));
        System.out.println("delete in " + firstLanguage + ": " + manager.deleteValueLanguage(key, firstLanguage));
        System.out.println("all languages: " + manager.getAllValueLanguage(key));
        System.out.println("delete in all languages: " + manager.deleteAllValueLanguage(key));
        System.out.println("all languages: " + manager.getAllValueLanguage(key));
    }
}
