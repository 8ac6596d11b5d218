/*
 * Checks and requests the coarse location runtime permission for one Activity through the AndroidX
 * compatibility helpers.
 */
package app.device;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class LocationPermissionHelper {

    /**
     * Used as the context for the permission check and as the target of the request.
     */
    Activity activity;


    public LocationPermissionHelper(Activity activity){
        this.activity = activity;

    }

    /**
     * Returns true only when ContextCompat.checkSelfPermission reports PERMISSION_GRANTED for coarse
     * location.
     */
    public boolean hasLocationPermission(){
        int access_permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

        //noinspection SimplifiableIfStatement
        if (access_permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;

    }


    /**
     * The system reports the user's answer to the activity's onRequestPermissionsResult with
     * request code 3, which the activity uses to match the reply.
     */
    public void requestLocationPermission(){
        ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION},
                3);

    }
}
