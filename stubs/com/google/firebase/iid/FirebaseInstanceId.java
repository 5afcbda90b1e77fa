/*
 * Stand-in for Firebase's instance id, which is not served here: it keeps the push token the push
 * service issued, and on a new token starts the app's registered FirebaseInstanceIdService, which
 * calls onTokenRefresh.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;

public class FirebaseInstanceId {

    /** The action the app's FirebaseInstanceIdService registers for in the manifest. */
    public static final String INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private volatile String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * The current push token, or null before the push service issued one.
     */
    public String getToken() {
        return token;
    }

    /**
     * The push service issuing a token: keeps it and, when it changed, tells the app's service.
     */
    public void setToken(Context context, String token) {
        if (token != null && !token.equals(this.token)) {
            this.token = token;
            context.startService(new Intent(INSTANCE_ID_EVENT).setPackage(context.getPackageName()));
        }
    }
}
