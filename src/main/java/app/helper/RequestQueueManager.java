/*
 * Keeps one Volley request queue for the process. It is created on the first getInstance call,
 * with the application context of the context passed then and the HTTP stack from BackendHost.
 */
package app.helper;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueManager {
    private RequestQueue requestQueue;
    private static RequestQueueManager instance;
    private static Context appContext;

    private RequestQueueManager(Context context) {
        appContext = context;
        requestQueue = getQueue();
    }

    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            // Later calls return this instance and ignore their context argument.
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    private RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext(), app.network.BackendHost.httpStack());
        }
        return requestQueue;
    }

    public void addToRequestQueue(Request request) {
        // The queue is never built twice, since the constructor already filled requestQueue.
        getQueue().add(request);
    }
}
