/*
 * Holds one private boolean flag, false by default, read through a().
 */
package http.client.config;

public final class P_2 {

    public final boolean a() {
        return a;
    }

    private boolean a;
}
