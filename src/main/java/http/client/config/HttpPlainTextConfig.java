package http.client.config;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;


/**
 * The linked collections keep insertion order.
 */
public final class HttpPlainTextConfig {

    public HttpPlainTextConfig() {
    }

    private final Map charsetQuality = new LinkedHashMap<>();

    public final Map getCharsetQuality() {
        return this.charsetQuality;
    }

    private final Set charsets = new LinkedHashSet<>();

    public final Set getCharsets() {
        return this.charsets;
    }

    /**
     * Defaults to UTF-8, whereas sendCharset stays null until it is assigned.
     */
    private Charset responseCharsetFallback = kotlin.text.Charsets.UTF_8;

    public final Charset getResponseCharsetFallback() {
        return this.responseCharsetFallback;
    }

    private Charset sendCharset;

    public final Charset getSendCharset(){
        return sendCharset;
    }
}
