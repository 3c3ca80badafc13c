/*
 * Stand-in for the Quartis-Dictionary translation server (a web application of the maker's,
 * which can't be had here), for 002_manager's MultiLanguageManager: a small working
 * replacement on the JDK's own HTTP server. It keeps in memory the translations it is given
 * (key, language, context, value) and answers the form-encoded POSTs of the client at
 * /Quartis-Dictionary/RequestTranslation, action select, create or delete, in XML (UTF-8).
 *
 * Start: java stubs/QuartisDictionary.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class QuartisDictionary {

    /** A stored translation: its context and its value */
    private static final class Translation {
        final String context;
        final String value;

        Translation(String context, String value) {
            this.context = context;
            this.value = value;
        }
    }

    /** key, then language, then the translation */
    private final Map<String, Map<String, Translation>> dictionary = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        QuartisDictionary dictionary = new QuartisDictionary();
        server.createContext("/Quartis-Dictionary/RequestTranslation", dictionary::handle);
        server.start();
        System.out.println("Quartis-Dictionary stand-in listening on port " + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        String action = String.valueOf(form.get("action"));
        String body;
        synchronized (dictionary) {
            if (action.equals("create")) {
                body = success(create(form));
            } else if (action.equals("delete")) {
                body = success(delete(form));
            } else if (action.equals("select")) {
                body = select(form);
            } else {
                body = success(false);
            }
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private boolean create(Map<String, String> form) {
        String key = form.get("key");
        String value = form.get("value");
        String language = form.get("language");
        if (key == null || value == null || language == null) {
            return false;
        }
        dictionary.computeIfAbsent(key, k -> new LinkedHashMap<>())
                .put(language, new Translation(form.get("context"), value));
        return true;
    }

    private boolean delete(Map<String, String> form) {
        String key = form.get("key");
        if ("true".equals(form.get("allTranslations"))) {
            return dictionary.remove(key) != null;
        }
        Map<String, Translation> translations = dictionary.get(key);
        if (translations == null || translations.remove(form.get("language")) == null) {
            return false;
        }
        if (translations.isEmpty()) {
            dictionary.remove(key);
        }
        return true;
    }

    private String select(Map<String, String> form) {
        String key = form.get("key");
        String language = form.get("language");
        StringBuilder xml = new StringBuilder("<translations>");
        if (key != null && "true".equals(form.get("allTranslations"))) {
            for (Map.Entry<String, Translation> t : dictionary.getOrDefault(key, new HashMap<>()).entrySet()) {
                xml.append("<trans>").append(element("language", t.getKey()))
                        .append(element("value", t.getValue().value)).append("</trans>");
            }
        } else if (key != null) {
            Translation t = dictionary.getOrDefault(key, new HashMap<>()).get(language);
            if (t != null) {
                xml.append(element("value", t.value));
            }
        } else if (form.get("context") != null) {
            for (Map.Entry<String, Map<String, Translation>> entry : dictionary.entrySet()) {
                Translation t = entry.getValue().get(language);
                if (t != null && form.get("context").equals(t.context)) {
                    xml.append("<trans>").append(element("key", entry.getKey()))
                            .append(element("value", t.value)).append("</trans>");
                }
            }
        }
        return xml.append("</translations>").toString();
    }

    private static String success(boolean success) {
        return "<response>" + element("requestSuccess", String.valueOf(success)) + "</response>";
    }

    private static String element(String tag, String text) {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
        return "<" + tag + ">" + escaped + "</" + tag + ">";
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equal = pair.indexOf('=');
            if (equal > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equal), "UTF-8"),
                        URLDecoder.decode(pair.substring(equal + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
