package fr.belvevik.quartis.multilanguage.manager;

public class WebRessources {

    private static String server;
    private static String port;

    /**
     * Stores the server and port, shared by all instances
     *
     * @param server the server host
     * @param port the server port
     */
    public WebRessources(String server, String port) {
        WebRessources.server = server;
        WebRessources.port = port;
    }

    /**
     * Retrieving the URL of the Quartis-Dictionary Web server.
     *
     * @return the Web server URL
     */
    public static String getWebServerURL() {
        StringBuilder sUrl = new StringBuilder("");
        sUrl.append("http://");
        sUrl.append(server);
        sUrl.append(":");
        sUrl.append(port);
        return sUrl.toString();
    }

    /**
     * Retrieving the URL of the Quartis-Dictionary Application.
     *
     * @return the Application URL
     */
    public static String getWebApplicationURL() {
        StringBuilder sUrl = new StringBuilder("");
        sUrl.append(getWebServerURL());
        sUrl.append("/");
        sUrl.append(DataConst.QUARTIS_DICTIONNARY);
        return sUrl.toString();
    }
}
