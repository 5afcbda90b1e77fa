package com.cyvara.vim.services.firebase;

import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.models.users.Pusher;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import de.greenrobot.event.EventBus;

/**
 * Listen to changes in Firebase TOKEN.
 */
public class RegistrationIntentService extends FirebaseInstanceIdService {

    private static final String className = RegistrationIntentService.class.getName();

    /**
     * Called if InstanceID token is updated. Note that this is called
     * when the InstanceID token is initially generated so this is where
     * you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {

        // Publish the new token only when a token is already saved
        String SAVED_TOKEN_FCM = PreferenceManager.getToken(this);
        // A null saved token means no registered session, so a refreshed token is dropped rather
        // than published.
        if (SAVED_TOKEN_FCM != null) {
            String token = FirebaseInstanceId.getInstance().getToken();
            // getToken can still return null while the instance ID is being generated; nothing is
            // posted then.
            if (token != null)
                EventBus.getDefault().post(new Pusher("REFRESH_TOKEN_FCM", token));


        }

    }

}
