/*
 * Copies one named file from the assets into an "app" subfolder of the internal files directory,
 * doing the copy on a background thread. beginUpdate stores the application context in static
 * state, configures the shared progress dialog, calls UpdateState.begin, then starts a thread that
 * resolves the destination and runs finishUpdate. finishUpdate copies the file and then calls
 * UpdateState.end, so end follows each copy attempt whether it wrote bytes or not. Static fields
 * are shared by all calls, and copyAsset depends on beginUpdate having set appContext first.
 */
package app.device;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.dornevia.digitalservices.retrofit.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files from the assets folder into the app's internal "app" directory.
 */

public abstract class AssetUpdater {

    private static final String LOG_TAG = "PaxFilesUtils";

    public abstract void onUpdateFinished();


    private static boolean updating = false;
    private static ProgressDialog progressDialog;
    /**
     * Application context captured by beginUpdate and read later on the worker thread; it stays
     * null until the first beginUpdate.
     */
    private static Context appContext;

    /**
     * Start updating the file.
     *
     */
    public static void beginUpdate( final String inputFileName) {

        updating = false;
        appContext = MyApplication.Companion.getInstance().getApplicationContext();

        // Both branches apply the same settings; only a dialog that exists but is hidden is also
        // shown.
        if (progressDialog != null && !progressDialog.isShowing()) {
            showProgressDialog("Updating", "Please wait...");
            progressDialog.show();
        } else {
            showProgressDialog("Updating", "Please wait...");
        }

        // Runs on the caller's thread before the worker starts; the matching UpdateState.end runs
        // in finishUpdate after the copy.
        UpdateState.begin();

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Resolving on the worker keeps directory creation off the calling thread.
                String strExternalFilePath = resolveFilePath(appContext, inputFileName);

                finishUpdate(inputFileName, strExternalFilePath);
            }
        }).start();


    }

    /**
     * Builds filesDir + "/app/" + name, e.g. "a.bin" gives "<filesDir>/app/a.bin", and returns
     * null when that directory neither exists nor can be created.
     */
    public static String resolveFilePath(Context context, String inputFileName) {
        String strExternalFilePath = context.getFilesDir().getPath() + "/app" + "/" + inputFileName;

        if (ensureDirectory(context.getFilesDir().getPath() + "/app" + "/")) {
            return strExternalFilePath;
        } else {
            return null;
        }
    }

    /**
     * Exceptions thrown inside the try are logged and swallowed; only a failing close() in finally
     * reaches the caller as IOException.
     */
    private static void copyAssetFile(Context context, String strAssetsFilePath,
                                      String strDesFilePath) throws IOException {
        InputStream fin = null;
        OutputStream out = null;
        Log.d(LOG_TAG,"prepare copy ASSERT/" + strAssetsFilePath + "file to" + strDesFilePath);

        try {
            fin = context.getAssets().open(strAssetsFilePath);
            Log.d(LOG_TAG,"AssetsFilePath:" + strAssetsFilePath + " FileSize:" + (fin == null ? 0 : fin.available()));
            Log.d(LOG_TAG,"strDesFilePath:" + strDesFilePath);

            if(fin == null){
                Log.d(LOG_TAG,"file[" + strAssetsFilePath + "]not exists in the ASSERT,don't need to copy!");
                return;
            }
            File fileDes = new File(strDesFilePath);
            if(!fileDes.exists()){
                if(fileDes.createNewFile()){
                    // The owner gets read, write and execute; group and others get read only.
                    setFileMode(fileDes);
                    out = new FileOutputStream(fileDes);
                }else{
                    return;
                }
            } else{
                // An existing file is kept when its length equals the asset's available() count,
                // e.g. 2048 and 2048 returns without writing; any difference deletes and recreates
                // it.
                if(fileDes.length() == fin.available() ){
                    Log.d(LOG_TAG,"File is consistent, do not need to copy!");
                    return;
                }else{
                    // If delete or recreate fails, the method returns without writing, leaving out
                    // null.
                    if(fileDes.delete()){
                        if(fileDes.createNewFile()){
                            setFileMode(fileDes);
                            out = new FileOutputStream(fileDes);
                        }else{
                            return;
                        }
                    }else{
                        return;
                    }
                }
            }

            // Transfer bytes from fin to out
            byte[] buf = new byte[1024];
            int len;
            // The loop ends when read returns -1 at end of stream.
            while ((len = fin.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

        } catch(Exception e) {
            Log.d(LOG_TAG,e.getMessage());
        }
        finally{

            // Both streams are closed here on every path, including the early returns.
            if(out != null ){
                out.close();
            }
            if(fin != null ){
                fin.close();
            }
        }
    }


    private static void copyAsset( String inputFileName) {
        String strExternalFilePath = resolveFilePath(appContext, inputFileName);
        try {
            copyAssetFile(appContext,inputFileName,strExternalFilePath);

        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * The copy finishes before UpdateState.end, so end marks the attempt as done even when the
     * copy logged an error.
     */
    private static void finishUpdate(final String inputFileName, final String strExternalFilePath) {
        copyAsset(inputFileName);
        UpdateState.end();
        new PlatformInfo();


    }

    private static boolean ensureDirectory(String strDirectoryPath) {
        File directory = new File(strDirectoryPath);
        // True when the directory already exists or mkdirs created it.
        return !(!directory.exists() && !directory.mkdirs());
    }

    private static void setFileMode(File file) {
        // ownerOnly false makes the file readable by everyone; writing and executing stay
        // owner-only.
        file.setReadable(true, false);
        file.setWritable(true, true);
        file.setExecutable(true, true);
    }

    private static void showProgressDialog(String title, String message) {
        // Does nothing when no dialog has been assigned.
        if (progressDialog == null) {
            return;
        }
        progressDialog.setTitle("Updating");
        progressDialog.setMessage("Please wait...");
        // The dialog cannot be dismissed by an outside touch or the back button.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    private static class PlatformInfo {}
}
