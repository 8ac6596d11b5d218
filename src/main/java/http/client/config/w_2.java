/*
 * a() returns field b, false by default; b() returns field a, initially true.
 */
package http.client.config;

public final class w_2 {

    public final boolean a() {
        return this.b;
    }

    public final boolean b() {
        return this.a;
    }

    private boolean b;

    private boolean a = true;
}
