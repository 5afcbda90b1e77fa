/*
 * Lets the user back the message database up to a Drive folder and restore one of the backups
 * listed there. onCreate resolves the folder once and fills the list from it. backupNow and
 * restoreBackup both run on the calling thread and report the outcome with a toast, logging an
 * IOException instead of throwing it.
 */
package com.cyvara.vim.activities.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyvara.vim.R;
import com.cyvara.vim.adapters.recyclerView.BackupAdapter;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.helpers.Files.backup.RealmBackupRestore;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;

import java.io.IOException;

/**
 * Backup settings: backs the messages up to Drive now, and lists the backups there to restore one.
 */
public class BackupActivity extends AppCompatActivity {

    private BackupAdapter backupAdapter;
    private DriveFolder folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);

        // The folder is looked up once, then reused for every backup and listing.
        folder = RealmBackupRestore.getBackupFolder(this);
        RecyclerView backupRecyclerView = findViewById(R.id.backupRecyclerView);
        backupAdapter = new BackupAdapter(this, true);
        backupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        backupRecyclerView.setAdapter(backupAdapter);
        backupAdapter.setBackups(RealmBackupRestore.getBackups(folder));

        findViewById(R.id.backupNowButton).setOnClickListener(view -> backupNow());
    }

    private void backupNow() {
        try {
            RealmBackupRestore.backup(this, folder);
            AppHelper.showToast(this, getString(R.string.backup_saved));
        } catch (IOException e) {
            AppHelper.logError();
            AppHelper.showToast(this, getString(R.string.backup_failed));
        }
        // Relisted after success and failure alike, so the list shows whatever the folder holds
        // now.
        backupAdapter.setBackups(RealmBackupRestore.getBackups(folder));
    }

    /**
     * Replaces the messages database with the backup; the user stays in the settings.
     */
    public void restoreBackup(DriveFile driveFile) {
        // Runs on the calling thread; a failure leaves the user here with a toast, and the error
        // is only logged.
        try {
            RealmBackupRestore.restore(this, driveFile);
            AppHelper.showToast(this, getString(R.string.backup_restored));
        } catch (IOException e) {
            AppHelper.logError();
            AppHelper.showToast(this, getString(R.string.backup_restore_failed));
        }
    }
}
