/*
 * Holds an insertion-ordered map and set plus two charsets. Each getter returns the live field, so
 * callers change the collections in place.
 */
package http.client.config;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;


public final class t_2 {

    public t_2() {
    }

    private final Map b = new LinkedHashMap<>();

    /**
     * Note that the getter names cross over the field names: a() returns map b, and b() returns
     * set a.
     */
    public final Map a() {
        return this.b;
    }

    private final Set a = new LinkedHashSet<>();

    public final Set b() {
        return this.a;
    }

    /**
     * Defaults to UTF-8, whereas c stays null until it is assigned.
     */
    private Charset d = kotlin.text.Charsets.UTF_8;

    /**
     * c() returns field d, and d() returns field c.
     */
    public final Charset c() {
        return this.d;
    }

    private Charset c;

    public final Charset d(){
        return c;
    }
}
