/*
 * Tests backing up and restoring the message store through the backup screen, using helpers from
 * PreMainActivityTest. writeMessages sets the stored messages and messages returns them joined
 * with commas. openRow opens a backup's row dialog. The first test saves "kept", overwrites it,
 * checks that cancel changes nothing and that restore brings back the saved state without leaving
 * the screen.
 */
package com.cyvara.vim.activities.settings;

import static com.cyvara.vim.activities.main.PreMainActivityTest.messages;
import static com.cyvara.vim.activities.main.PreMainActivityTest.openRow;
import static com.cyvara.vim.activities.main.PreMainActivityTest.writeMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.cyvara.vim.R;
import com.cyvara.vim.helpers.Files.backup.RealmBackupRestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {

    @Test
    public void backsUpThenRestoresAndStaysInSettings() {
        writeMessages("kept");
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.backupRecyclerView);
        // No backup exists yet, so the list is empty.
        assertEquals(0, list.getAdapter().getItemCount());

        activity.findViewById(R.id.backupNowButton).performClick();
        assertEquals(activity.getString(R.string.backup_saved), ShadowToast.getTextOfLatestToast());
        writeMessages("lost", "too");

        // Only one backup exists, so index 0 is the one just made.
        Dialog dialog = openRow(activity, list, RealmBackupRestore.getBackups(RealmBackupRestore.getBackupFolder(activity)).get(0));
        dialog.findViewById(R.id.cancelLayout).performClick();
        // Cancel leaves the later writes in place.
        assertEquals("lost,too", messages());
        openRow(activity, list, RealmBackupRestore.getBackups(RealmBackupRestore.getBackupFolder(activity)).get(0))
                .findViewById(R.id.restoreLayout).performClick();
        assertEquals(activity.getString(R.string.backup_restored), ShadowToast.getTextOfLatestToast());
        // Restoring replaces "lost,too" with the saved "kept".
        assertEquals("kept", messages());
        assertFalse(activity.isFinishing());
        // After a restore the screen stays open and starts no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nothingToBackUpFailsAndListsNothing() {
        // With no messages written, the backup attempt fails and the list still shows no rows.
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        activity.findViewById(R.id.backupNowButton).performClick();
        assertEquals(activity.getString(R.string.backup_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.backupRecyclerView)).getAdapter().getItemCount());
    }
}
