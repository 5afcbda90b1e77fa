/*
 * Checks that a new push token reaches the server only when a login token is saved. The token is
 * issued through FirebaseInstanceId, the started service intent is resolved against the manifest,
 * and RegistrationIntentService is run with that intent. Its REFRESH_TOKEN_FCM Pusher event is
 * heard by MainService, which gets the token to the local AppServer, and the test waits for the
 * server's record of the user to change.
 */
package com.cyvara.vim.services.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.models.users.Pusher;
import com.cyvara.vim.services.MainService;
import com.google.firebase.iid.FirebaseInstanceId;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final List<Pusher> events = new ArrayList<>();

    public void onEvent(Pusher pusher) {
        events.add(pusher);
    }

    /** The push service issues a new token; the service the manifest registers hears it. */
    private void newPushToken(String token) {
        FirebaseInstanceId.getInstance().setToken(context, token);
        Intent started = shadowOf(context).getNextStartedService();
        // Resolving through the package manager proves the manifest declares the service for this
        // intent, not just that some intent was started.
        assertEquals(RegistrationIntentService.class.getName(), context.getPackageManager().resolveService(started, 0).serviceInfo.name);
        Robolectric.buildService(RegistrationIntentService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void postsTheNewTokenOnlyWhenATokenIsSavedAndMainServiceSendsIt() throws Exception {
        AppServer server = AppServer.start();
        AppServer.User me = server.addUser("+15550001", "me");
        MainService main = Robolectric.buildService(MainService.class).create().get();
        EventBus.getDefault().register(this);
        newPushToken("push-1");
        // No login token is saved yet, so the first push token posts nothing.
        assertTrue(events.isEmpty());
        PreferenceManager.setToken(context, me.token);
        newPushToken("push-2");
        EventBus.getDefault().unregister(this);
        assertEquals("REFRESH_TOKEN_FCM", events.get(0).getAction());
        assertEquals("push-2", events.get(0).getData());
        // The server records the token later, so this polls for up to about 5 s.
        for (int i = 0; i < 250 && me.fcmToken == null; i++) {
            Thread.sleep(20);
        }
        // The service and server are shut down before the last assertion, so a failure does not
        // leave them running.
        main.onDestroy();
        server.stop();
        assertEquals("push-2", me.fcmToken);
    }
}
