/*
 * Singleton marker for a Ktor client engine capability, reached through INSTANCE; equality depends
 * only on type, so every instance matches every other.
 */
package http.client.config;

public final class HttpTimeoutCapability implements io.ktor.client.engine.HttpClientEngineCapability<Object> {

    public static final HttpTimeoutCapability INSTANCE = new HttpTimeoutCapability();

    private HttpTimeoutCapability() {
    }

    @Override
    public String toString() {
        return "HttpTimeoutCapability";
    }

    @Override
    public int hashCode() {
        // A fixed constant keeps hashCode consistent with equals, which treats all instances as
        // equal.
        return 2058496954;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {

            return true;
        }

        if (!(o instanceof HttpTimeoutCapability)) {

            return false;
        }

        return true;
    }
}
