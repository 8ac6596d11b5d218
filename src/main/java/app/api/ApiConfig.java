package app.api;

/**
 * Base URLs of the shop (m2c bazaar) API. Callers read it as a field (baseUrl), as baseUrl() and
 * as getBaseUrl(); relative image paths go after getImageBaseUrl().
 */
public final class ApiConfig {

    public static final String baseUrl = "https://api.portal.example/api/Masters/";

    private static final String IMAGE_BASE_URL = "https://api.portal.example/";

    private ApiConfig() {
    }

    public static String baseUrl() {
        return baseUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getImageBaseUrl() {
        return IMAGE_BASE_URL;
    }
}
