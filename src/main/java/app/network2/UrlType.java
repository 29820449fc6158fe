package app.network2;

/**
 * Each constant is turned into a request URL together with the "iclass_android" key.
 */
public enum UrlType {
    CS_APP_URL_TYPE_HONORED,
    CS_APP_URL_TYPE_VERSION,
    CS_APP_URL_TYPE_DEVICE_TOKEN,
    CS_APP_URL_TYPE_FEEDBACK,
    CS_APP_URL_TYPE_PRIVACY,
    CS_APP_URL_TYPE_USER_AGENT,
    CS_APP_URL_TYPE_INTRO_FILE
}
