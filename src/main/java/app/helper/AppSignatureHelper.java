package app.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Computes an 11-character hash for each signing certificate of this app's package.
 */
public class AppSignatureHelper extends ContextWrapper {
    public static final String TAG = "a";

    /**
     * Constructor
     *
     * @param base Context of your application or activity
     */
    public AppSignatureHelper(Context base) {
        super(base);

    }

    /**
     * Get all the app signatures for the current package
     *
     * @return the hashes of the app signatures
     */
    public ArrayList getAppSignatures() {
        // Stays empty if the package lookup throws, because the exception is only logged.
        ArrayList appSignatures = new ArrayList<>();
        try {
            // Get all package signatures for the current package
            String packageName = getPackageName();
            PackageManager packageManager = getPackageManager();
            Signature[] signatures = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures;

            // For each signature create a compatible hash
            for (Signature signature : signatures) {
                String hash = hashSignature(packageName, signature.toCharsString());
                if (hash != null) {
                    appSignatures.add(String.format("%s", hash));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Package not found", e);
        }

        return  appSignatures;
    }


    private static String hashSignature (String packageName, String signature) {
        // The single space between package name and signature is part of the hashed input, so
        // changing it changes every hash.
        String appInfo = packageName + " " + signature;
        try {
            // Create an SHA-256 hash
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
            byte[] hashSignature = messageDigest.digest();

            // truncated into 9 bytes
            // Encode into Base64
            hashSignature = Arrays.copyOfRange(hashSignature, 0, 9);

            // 9 bytes are 72 bits, which Base64 encodes as exactly 12 characters. NO_PADDING
            // therefore adds nothing, and NO_WRAP keeps newlines out.
            String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);

            // trim to 11 characters
            base64Hash = base64Hash.substring(0, 11);

            return base64Hash;
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "No Such Algorithm Exception", e);
        }
        // Reached only when SHA-256 is unavailable. getAppSignatures skips null results.
        return null;
    }
}
