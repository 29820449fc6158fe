package app.network2;

import okhttp3.HttpUrl;

/**
 * The one setting that points every backend base URL at another server, such as a stand-in on
 * this machine: the Java system property {@value #PROPERTY}, e.g. "http://127.0.0.1:8089". When it
 * is set, each base URL keeps its path and gets that scheme, host and port
 * (https://tests.example/api/ becomes http://127.0.0.1:8089/api/); unset or empty, the URLs stay
 * as written.
 */
public final class ServerUrls {
    public static final String PROPERTY = "classtable.server";

    private ServerUrls() {
    }

    /**
     * The base URL as written, or moved to the server the setting names.
     */
    public static String base(String asWritten) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return asWritten;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + HttpUrl.get(asWritten).encodedPath();
    }
}
