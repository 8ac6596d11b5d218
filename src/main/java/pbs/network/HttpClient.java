/*
 * Opens one HttpURLConnection per call, writes the bytes, then reads the whole reply into memory
 * before disconnecting. Success and failure share one String result, and callers tell them apart
 * by the "Error:" prefix.
 */
package pbs.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.network.BackendHost;

/**
 * Posts a BC API request body as JSON and returns the reply text. A request that cannot be sent
 * or read returns "Error:" and the reason, which the tasks treat as a failed reply.
 */
public final class HttpClient {

    /**
     * Applied to connecting and to each read separately, so a call can outlast one minute.
     */
    private static final int TIMEOUT_MS = 60000;

    private HttpClient() {
    }

    public static String post(String url, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(BackendHost.rewrite(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Closing the output above finishes the body; getResponseCode then sends the request
            // and waits for the status.
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            // A 4xx or 5xx reply without an error body comes back as just "Error:" and the code,
            // e.g. "Error:404".
            if (in == null) {
                return "Error:" + code;
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return code < 400 ? reply.toString("UTF-8") : "Error:" + code + " " + reply.toString("UTF-8");
        } catch (IOException e) {
            // A null exception message yields "Error:null".
            return "Error:" + e.getMessage();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
