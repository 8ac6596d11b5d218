package http.client.config;

/**
 * getAllowHttpsDowngrade() defaults to false, and getCheckHttpMethod() to true.
 */
public final class HttpRedirectConfig {

    public final boolean getAllowHttpsDowngrade() {
        return this.allowHttpsDowngrade;
    }

    public final boolean getCheckHttpMethod() {
        return this.checkHttpMethod;
    }

    private boolean allowHttpsDowngrade;

    private boolean checkHttpMethod = true;
}
