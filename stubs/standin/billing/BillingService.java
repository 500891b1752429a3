/*
 * Stand-in for the billing services (the zay pay server and the Huawei PMS store), which cannot be
 * had here. It takes each order or query and answers unpaid; only a test's own call to setAnswer
 * makes it answer paid or unreachable.
 */
package standin.billing;

import android.util.Log;

public final class BillingService {
    public enum Answer { PAID, UNPAID, UNREACHABLE }

    private static volatile Answer answer = Answer.UNPAID;

    /** For tests only. */
    public static void setAnswer(Answer a) {
        answer = a;
    }

    public static Answer request(String request) {
        Answer a = answer;
        Log.d("BillingService", request + " -> " + a);
        return a;
    }
}
