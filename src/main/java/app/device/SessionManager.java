/*
 * Lazily creates one shared SessionManager that holds the DeviceHelper instance.
 */
package app.device;

import android.content.Context;
import storage.DeviceHelper;

public class SessionManager {

    private String tag = SessionManager.class.getSimpleName();
    private static SessionManager instance;
    private DeviceHelper settings;
    private static Context appContext;

    public SessionManager(){
        settings = DeviceHelper.getInstance();
    }

    /**
     * Replaces the stored context on every call, even after the instance exists.
     */
    public static SessionManager getInstance(Context context){
        appContext = context;
        if( instance == null){
            instance  = new SessionManager();
        }
        return instance;
    }



}
