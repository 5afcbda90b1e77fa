/*
 * Checks under Robolectric what SyncService's onCreate starts: nothing without a stored token or
 * while the main service is marked disabled, and MainService once a token is set and it is
 * enabled; it also checks that AuthenticatorService returns a binder.
 */
package com.cyvara.vim.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.services.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncServicesTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Creates a fresh SyncService and takes the next intent the application recorded as started,
     * or null when none was; taking it removes it, so each call sees only what this creation
     * started.
     */
    private Intent startedOnCreate() {
        Robolectric.buildService(SyncService.class).create();
        return shadowOf(context).getNextStartedService();
    }

    @Test
    public void syncServiceStartsMainServiceOnlyWithATokenAndNotDisabled() {
        assertNull(startedOnCreate());
        PreferenceManager.setToken(context, "token");
        PreferenceManager.setMainServiceDisabled(context, true);
        assertNull(startedOnCreate());
        PreferenceManager.setMainServiceDisabled(context, false);
        assertEquals(MainService.class.getName(), startedOnCreate().getComponent().getClassName());
    }

    @Test
    public void authenticatorServiceBindsTheAuthenticator() {
        assertNotNull(Robolectric.buildService(AuthenticatorService.class).create().get().onBind(new Intent()));
    }
}
