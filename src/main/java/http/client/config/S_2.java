package http.client.config;

import Jb.f_2;

public interface S_2 {

    /**
     * Takes the request plus a continuation. The result is left untyped as Object.
     */
    Object a(f_2 request, Pc.d_2 continuation);
}
