/*
 * Computes a short hash for each signing certificate of the running package and returns the hashes
 * in a list. The hash input is the package name and the signature's character string joined by one
 * space. Any failure in the package lookup or the digest is logged, and the method returns
 * whatever it collected before the failure, which may be an empty list.
 */
package garvidor.companyapp.training.Component.sms_google_api.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The 11-character app hashes that an SMS Retriever message must end with: SHA-256 of
 * "package signature", first 9 bytes, Base64. They are logged for the server side.
 */
public class AppSignatureHelper extends ContextWrapper {

    private static final String TAG = "AppSignatureHelper";

    public AppSignatureHelper(Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> codes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null) return codes;
            for (Signature signature : signatures) {
                // A new digest for each signature, so each hash covers only its own input.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update((packageName + " " + signature.toCharsString()).getBytes(StandardCharsets.UTF_8));
                // Nine bytes are 72 bits, which Base64 writes as exactly 12 characters without
                // padding; the first 11 are kept.
                String hash = Base64.encodeToString(Arrays.copyOfRange(digest.digest(), 0, 9),
                        Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 11);
                Log.d(TAG, "pkg: " + packageName + " -- hash: " + hash);
                codes.add(hash);
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to find the app hash", e);
        }
        return codes;
    }
}
