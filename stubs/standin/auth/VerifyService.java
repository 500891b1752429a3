/*
 * Stand-in for the real-name verification service, a sign-in service that cannot be had here.
 * It checks nothing against any register: every name and ID number handed to it is accepted.
 */
package standin.auth;

import android.util.Log;

public final class VerifyService {
    public static boolean verify(String name, String idNumber) {
        Log.d("VerifyService", "verify " + name + " -> true");
        return true;
    }
}
