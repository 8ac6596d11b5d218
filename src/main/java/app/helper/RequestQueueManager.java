package app.helper;

import android.content.Context;

import h1.n_2;
import h1.o_2;
import i1.l_2;

/**
 * Single holder of one request queue. getInstance is synchronized, so concurrent first calls build
 * only one instance.
 */
public class RequestQueueManager {
    private o_2 requestQueue;
    private static RequestQueueManager instance;
    private static Context appContext;

    private RequestQueueManager(Context context) {
        // Only the context from the first getInstance call is stored; later arguments are ignored.
        appContext = context;
        requestQueue = getQueue();
    }

    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    private o_2 getQueue() {
        if (requestQueue == null) {
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(appContext.getApplicationContext(), app.network.BackendHost.httpStack());
        }
        return requestQueue;
    }

    public void addToRequestQueue(n_2 request) {
        getQueue().a(request);
    }
}
