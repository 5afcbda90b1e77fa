package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvara.vim.models.messages.MessagesModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Realm rules the app's code relies on. */
@RunWith(RobolectricTestRunner.class)
public class RealmTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static MessagesModel message(int id, String text) {
        MessagesModel message = new MessagesModel();
        message.setId(id);
        message.setMessage(text);
        return message;
    }

    private static void save(Realm realm, int id, String text) {
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(message(id, text)));
    }

    private static void expect(Class<? extends Exception> type, Runnable action) {
        try {
            action.run();
            fail("no " + type.getSimpleName());
        } catch (Exception e) {
            assertTrue(e.toString(), type.isInstance(e));
        }
    }

    @Test
    public void asyncTransactionsReportOnTheCallersLooperAndFailedOnesKeepNothing() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        List<Object> outcomes = new ArrayList<>();
        realm.executeTransactionAsync(r -> r.copyToRealmOrUpdate(message(1, "hi")), () -> outcomes.add("done"), outcomes::add);
        realm.executeTransactionAsync(r -> {
            r.copyToRealmOrUpdate(new MessagesModel());
            r.where(MessagesModel.class).equalTo("id", 7).findFirst().setMessage("x");
        }, () -> outcomes.add("done"), outcomes::add);
        Thread.sleep(300);
        assertTrue(outcomes.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("done", outcomes.get(0));
        assertTrue(outcomes.get(1) instanceof NullPointerException);
        assertEquals(1, realm.where(MessagesModel.class).count());
        assertEquals("hi", realm.where(MessagesModel.class).findFirst().getMessage());
        realm.close();
    }

    @Test
    public void writesNeedATransactionAndQueriesNeedRealFields() {
        Realm realm = Realm.getDefaultInstance();
        save(realm, 1, "hi");
        MessagesModel message = realm.where(MessagesModel.class).equalTo("id", 1).findFirst();
        expect(IllegalStateException.class, () -> realm.copyToRealmOrUpdate(new MessagesModel()));
        expect(IllegalStateException.class, message::deleteFromRealm);
        expect(IllegalArgumentException.class, () -> realm.where(MessagesModel.class).equalTo("conversationId", 1));
        expect(IllegalArgumentException.class, () -> realm.where(MessagesModel.class).equalTo("id", "1"));

        realm.executeTransaction(r -> message.deleteFromRealm());
        assertNull(realm.where(MessagesModel.class).equalTo("id", 1).findFirst());
        realm.close();
    }

    @Test
    public void instancesAreCountedPerThreadAndUnusableAfterTheLastClose() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        assertSame(realm, Realm.getDefaultInstance());
        realm.close();
        realm.where(MessagesModel.class).count();
        List<Exception> errors = new ArrayList<>();
        Thread other = new Thread(() -> {
            try {
                realm.where(MessagesModel.class);
            } catch (IllegalStateException e) {
                errors.add(e);
            }
        });
        other.start();
        other.join();
        assertEquals(1, errors.size());
        realm.close();
        expect(IllegalStateException.class, () -> realm.where(MessagesModel.class));
    }

    @Test
    public void theFileKeepsCommittedDataAndAReplacedFileIsReadOnTheNextOpen() throws Exception {
        File file = new File(context.getFilesDir(), "default.realm");
        File backup = new File(context.getFilesDir(), "backup.realm");
        Realm realm = Realm.getDefaultInstance();
        save(realm, 1, "kept");
        realm.close();
        Files.copy(file.toPath(), backup.toPath());
        realm = Realm.getDefaultInstance();
        save(realm, 2, "later");
        realm.close();

        Files.copy(backup.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        realm = Realm.getDefaultInstance();
        assertEquals(1, realm.where(MessagesModel.class).count());
        realm.close();

        Realm.init(context);
        realm = Realm.getDefaultInstance();
        assertEquals("kept", realm.where(MessagesModel.class).findFirst().getMessage());
        realm.close();
    }
}
