/*
 * Lists the backups held in a Drive folder and lets the user either restore one or skip to the
 * home screen. The folder is looked up once in onCreate and kept in a field, and the list is
 * filled from it at once. The folder row refills the list from that same folder when tapped. A
 * chosen file goes to restoreBackup, and both a successful restore and a skip end in goToMain,
 * which also finishes this screen.
 */
package com.cyvara.vim.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvara.vim.R;
import com.cyvara.vim.adapters.recyclerView.BackupAdapter;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.helpers.Files.backup.RealmBackupRestore;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;

import java.io.IOException;

/**
 * First start: lists the backups in Drive; restoring one or skipping goes on to the home screen.
 */
public class PreMainActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.skipBackupBtn)
    AppCompatTextView skipBackupBtn;
    @BindView(R.id.selectFolderButton)
    LinearLayout selectFolderButton;
    @BindView(R.id.backupRecyclerView)
    RecyclerView backupRecyclerView;
    @BindView(R.id.folderTextView)
    TextView folderTextView;

    private BackupAdapter backupAdapter;
    /**
     * Fetched once in onCreate; the folder button lists this same folder again rather than
     * choosing another.
     */
    private DriveFolder folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has its own toolbar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pre_main);
        ButterKnife.bind(this);

        folder = RealmBackupRestore.getBackupFolder(this);
        folderTextView.setText(folder.getTitle());
        backupAdapter = new BackupAdapter(this, false);
        backupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        backupRecyclerView.setAdapter(backupAdapter);
        // Filled here as well as by the folder button, so the list shows without a tap.
        backupAdapter.setBackups(RealmBackupRestore.getBackups(folder));

        selectFolderButton.setOnClickListener(view -> backupAdapter.setBackups(RealmBackupRestore.getBackups(folder)));
        skipBackupBtn.setOnClickListener(view -> goToMain());
    }

    /**
     * Replaces the messages database with the backup, then goes on; on failure the user stays here.
     */
    public void restoreBackup(DriveFile driveFile) {
        try {
            RealmBackupRestore.restore(this, driveFile);
        } catch (IOException e) {
            AppHelper.logError();
            AppHelper.showToast(this, getString(R.string.backup_restore_failed));
            // Returning here keeps the success toast and the move to the home screen from running
            // after a failed restore.
            return;
        }
        AppHelper.showToast(this, getString(R.string.backup_restored));
        goToMain();
    }

    private void goToMain() {
        // finish() removes this screen from the back stack, so Back on the home screen does not
        // come back here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
