package app.network2;

/**
 * Each constant is turned into a request URL together with the "iclass_android" key.
 */
public enum UrlType {
    CS_APP_URL_TYPE_HONORED("honored"),
    CS_APP_URL_TYPE_VERSION("version"),
    CS_APP_URL_TYPE_DEVICE_TOKEN("device_token"),
    CS_APP_URL_TYPE_FEEDBACK("feedback"),
    CS_APP_URL_TYPE_PRIVACY("privacy"),
    CS_APP_URL_TYPE_USER_AGENT("user_agreement"),
    CS_APP_URL_TYPE_INTRO_FILE("intro");

    /**
     * Last path segment on the backend, after the app key.
     */
    public final String path;

    UrlType(String path) {
        this.path = path;
    }

    /**
     * Full URL of this kind for the app key, e.g. https://static.backend.example/api/iclass_android/version
     * (the backend base goes through ServerUrls, like every base URL).
     */
    public String url(String appKey) {
        return ServerUrls.base(AppUpdateManager.BASE_URL) + appKey + "/" + path;
    }
}
