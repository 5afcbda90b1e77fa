/*
 * Robolectric tests of the backup restore screen: each backs up the Realm messages into the app's
 * backup folder, changes the stored messages, then uses the listed backup row and its dialog to
 * cancel or restore. The static helpers are public so other tests can reuse them: writeMessages
 * replaces all messages, messages joins their texts in id order, and openRow also checks the date
 * and size that row and dialog show. A restore brings the backed-up messages back and goes on to
 * MainActivity; a cancel or a failed restore changes neither the messages nor the screen.
 */
package com.cyvara.vim.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.cyvara.vim.R;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.helpers.Files.backup.FormatDateTime;
import com.cyvara.vim.helpers.Files.backup.RealmBackupRestore;
import com.cyvara.vim.models.BackupDriveModel;
import com.cyvara.vim.models.messages.MessagesModel;

import io.realm.Realm;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreMainActivityTest {

    /** Replaces the stored messages with these texts. */
    public static void writeMessages(String... texts) {
        Realm realm = WhatsCloneApplication.getRealm();
        realm.executeTransaction(r -> {
            // Clearing all messages first leaves exactly the given texts, with ids 1, 2, 3 in
            // argument order.
            r.where(MessagesModel.class).findAll().deleteAllFromRealm();
            for (int i = 0; i < texts.length; i++) {
                MessagesModel message = new MessagesModel();
                message.setId(i + 1);
                message.setMessage(texts[i]);
                r.copyToRealmOrUpdate(message);
            }
        });
        realm.close();
    }

    public static String messages() {
        Realm realm = WhatsCloneApplication.getRealm();
        List<String> texts = new ArrayList<>();
        // Sorting on id makes writeMessages("hello", "see you") read back as hello,see you; with
        // no messages the result is an empty string.
        for (MessagesModel message : realm.where(MessagesModel.class).findAllSorted("id", Sort.ASCENDING)) {
            texts.add(message.getMessage());
        }
        realm.close();
        return String.join(",", texts);
    }

    /** Taps the backup row and returns the restore dialog, checking that row and dialog show its date and size. */
    public static Dialog openRow(Activity activity, RecyclerView list, BackupDriveModel backup) {
        // Runs pending main-looper work so the list has laid out its row before it is counted and
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // The expected texts are built with the same formatter and date helper the screen is
        // checked against, so the comparison holds in any locale.
        String date = new FormatDateTime(activity).formatDate(backup.getModifiedDate());
        String size = Formatter.formatFileSize(activity, backup.getBackupSize());
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which is why
        // the looper is idled first.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Row and dialog use the same view ids for date and size, so one loop checks both.
        for (View view : new View[] {row, dialog.getWindow().getDecorView()}) {
            assertEquals(date, ((TextView) view.findViewById(R.id.modifiedTextView)).getText().toString());
            assertEquals(size, ((TextView) view.findViewById(R.id.typeTextView)).getText().toString());
        }
        return dialog;
    }

    @Test
    public void restoresTheBackedUpMessagesThenOpensHome() throws Exception {
        writeMessages("hello", "see you");
        // The backup holds hello and see you; writing changed afterwards makes a successful
        // restore show up as a change back.
        RealmBackupRestore.backup(RuntimeEnvironment.getApplication(), RealmBackupRestore.getBackupFolder(RuntimeEnvironment.getApplication()));
        writeMessages("changed");
        PreMainActivity activity = Robolectric.buildActivity(PreMainActivity.class).setup().get();
        // The folder label shows the app name, the same name the backups' Drive folder carries.
        assertEquals(activity.getString(R.string.app_name), activity.folderTextView.getText().toString());
        BackupDriveModel backup = RealmBackupRestore.getBackups(RealmBackupRestore.getBackupFolder(activity)).get(0);

        Dialog dialog = openRow(activity, activity.backupRecyclerView, backup);
        // Cancel has to close the dialog, keep changed as the only message and start no activity.
        dialog.findViewById(R.id.cancelLayout).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("changed", messages());
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog = openRow(activity, activity.backupRecyclerView, backup);
        // Restore has to close the dialog, bring back both backed-up texts, start MainActivity and
        // finish this screen.
        dialog.findViewById(R.id.restoreLayout).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("hello,see you", messages());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFolderListsNothingAndSkipGoesOn() {
        PreMainActivity activity = Robolectric.buildActivity(PreMainActivity.class).setup().get();
        // This test makes no backup, so the list is expected to be empty, and skipping still goes
        // on to MainActivity.
        assertEquals(0, activity.backupRecyclerView.getAdapter().getItemCount());
        activity.skipBackupBtn.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBackupGoneFromDriveLeavesTheMessagesAndStays() throws Exception {
        writeMessages("old");
        // The backup files sit in a folder named after the app inside drive under the app's files
        // directory.
        File drive = new File(RuntimeEnvironment.getApplication().getFilesDir(), "drive");
        RealmBackupRestore.backup(RuntimeEnvironment.getApplication(), RealmBackupRestore.getBackupFolder(RuntimeEnvironment.getApplication()));
        writeMessages("new");
        PreMainActivity activity = Robolectric.buildActivity(PreMainActivity.class).setup().get();
        BackupDriveModel backup = RealmBackupRestore.getBackups(RealmBackupRestore.getBackupFolder(activity)).get(0);
        Dialog dialog = openRow(activity, activity.backupRecyclerView, backup);
        // Deleting the backup files after the dialog is open makes the restore find nothing while
        // the row is still listed.
        for (File file : new File(drive, activity.getString(R.string.app_name)).listFiles()) file.delete();

        dialog.findViewById(R.id.restoreLayout).performClick();
        // The failure shows the backup_restore_failed toast, keeps new as the only message and
        // starts no activity.
        assertEquals(activity.getString(R.string.backup_restore_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("new", messages());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
