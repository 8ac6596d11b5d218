package http.client.config;

import wb.c_2;

/**
 * a takes a configure callback, b attaches an instance to a scope, and getKey returns the key.
 */
public interface r_2 {

    Object a(Yc.l_2 configure);

    void b(Object instance, c_2 scope);

    Tb.a_2 getKey();
}
