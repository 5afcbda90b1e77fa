/*
 * Runs the contacts sync adapter against a local AppServer, with the phone's contacts replaced by
 * a fixed two-row provider. Each sync calls onPerformSync with no account or extras and then waits
 * for the PusherContacts event the adapter posts on the EventBus. The tests check the success
 * event and the stored ContactsModel rows, the failure event with its throwable, and that nothing
 * happens until a login token is saved.
 */
package com.cyvara.vim.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.models.users.contacts.ContactsModel;
import com.cyvara.vim.models.users.contacts.PusherContacts;

import de.greenrobot.event.EventBus;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

    /** The phone's contacts: one is a user of the app, one is not. */
    public static class Phones extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            rows.addRow(new Object[]{"Alice", "+1 555-0001"});
            rows.addRow(new Object[]{"Bob", "+1 555-0009"});
            return rows;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<PusherContacts> events = new ArrayList<>();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        // Registered under the contacts authority so the adapter's contact queries reach Phones.
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    public void onEvent(PusherContacts pusher) {
        events.add(pusher);
    }

    private void sync(SyncAdapter adapter) throws InterruptedException {
        // Every argument is null, so the adapter must not need the account, extras, authority,
        // client or result.
        adapter.onPerformSync(null, null, null, null, null);
        // Polls up to 250 times at 20 ms for the first event, idling the main looper so events
        // posted on it are delivered. The loop itself asserts nothing.
        for (int i = 0; i < 250 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postsAndStoresThePhoneContactsTheServerKnows() throws Exception {
        // Only the first phone contact belongs to a server user. The phone lists it as "+1
        // 555-0001", so its spaced, dashed form must match the server's "+15550001".
        server.addUser("+15550001", "alice");
        // The caller's own account is a second user, and saving its token lets the sync run.
        PreferenceManager.setToken(context, server.addUser("+15550002", "me").token);
        sync(new SyncAdapter(context));
        assertEquals("updatedContactsList", events.get(0).getAction());
        // One contact appears in the event and one is stored, because the number that belongs to
        // no user is left out.
        assertEquals(1, events.get(0).getContactsModelList().size());
        Realm realm = WhatsCloneApplication.getRealm();
        assertEquals("alice", realm.where(ContactsModel.class).equalTo("phone", "+15550001").findFirst().getUsername());
        assertEquals(1, realm.where(ContactsModel.class).count());
        realm.close();
    }

    @Test
    public void postsTheErrorWhenTheServerRefusesTheSync() throws Exception {
        // The server does not know this token, so it refuses the sync.
        PreferenceManager.setToken(context, "unknown");
        sync(new SyncAdapter(context));
        assertEquals("updatedContactsListThrowable", events.get(0).getAction());
        assertNotNull(events.get(0).getThrowable());
    }

    @Test
    public void doesNothingWithoutATokenThenSyncsOnceOneIsSaved() throws Exception {
        SyncAdapter adapter = new SyncAdapter(context);
        adapter.onPerformSync(null, null, null, null, null);
        // With no token nothing is sent. The 200 ms wait and an idle main looper give any stray
        // event time to appear.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        PreferenceManager.setToken(context, server.addUser("+15550002", "me").token);
        // The same adapter instance now syncs, so the token is read at sync time and not when the
        // adapter was made.
        sync(adapter);
        assertEquals("updatedContactsList", events.get(0).getAction());
    }
}
