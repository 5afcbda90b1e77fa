package com.cyvara.vim.helpers.Files.backup;

import android.content.Context;

import com.cyvara.vim.R;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.models.BackupDriveModel;
import com.cyvara.vim.models.messages.ConversationsModel;
import com.cyvara.vim.models.messages.MessagesModel;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.Metadata;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages database: its next free ids, and its backups in Drive.
 */
public class RealmBackupRestore {

    /**
     * The Drive folder of the backups, named after the app.
     */
    public static DriveFolder getBackupFolder(Context context) {
        return Drive.getFolder(context, context.getString(R.string.app_name));
    }

    /**
     * The backups in the folder, newest first.
     */
    public static List<BackupDriveModel> getBackups(DriveFolder folder) {
        List<BackupDriveModel> backups = new ArrayList<>();
        for (Metadata metadata : folder.listChildren()) {
            backups.add(new BackupDriveModel(metadata.getModifiedDate(), metadata.getFileSize(), metadata.getDriveId()));
        }
        // Compares second to first, so the newest comes first.
        Collections.sort(backups, (first, second) -> second.getModifiedDate().compareTo(first.getModifiedDate()));
        return backups;
    }

    /**
     * Copies the Realm file, which holds the last committed data, into the folder as a new backup.
     */
    public static void backup(Context context, DriveFolder folder) throws IOException {
        try (InputStream input = new FileInputStream(realmFile(context))) {
            // The current time in milliseconds gives each backup its own name.
            folder.createFile("backup-" + System.currentTimeMillis() + ".realm", input);
        }
    }

    /**
     * Puts the backup in place of the Realm file; the next Realm instance reads it. The file is
     * only replaced once the whole backup is read.
     */
    public static void restore(Context context, DriveFile driveFile) throws IOException {
        File realmFile = realmFile(context);
        // Written beside the Realm file, so a failed or partial download leaves the Realm file
        // untouched.
        File temporary = new File(realmFile.getPath() + ".restore");
        try (InputStream input = driveFile.open(); OutputStream output = new FileOutputStream(temporary)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, read);
            }
        }
        if (!temporary.renameTo(realmFile)) {
            throw new IOException("Can't replace " + realmFile);
        }
    }

    private static File realmFile(Context context) {
        // The default Realm's file name in the app's files dir.
        return new File(context.getFilesDir(), "default.realm");
    }

    /**
     * The next free message id.
     */
    public static int getNextMessageId() {
        Realm realm = WhatsCloneApplication.getRealm();
        try {
            RealmResults<MessagesModel> messages = realm.where(MessagesModel.class).findAllSorted("id", Sort.DESCENDING);
            // The id is the highest one plus 1, and an empty table starts at 1. If the highest row
            // is deleted, its id is given out again.
            return messages.isEmpty() ? 1 : messages.get(0).getId() + 1;
        } finally {
            // Closed in finally, even when the query throws; the returned int doesn't depend on
            // the Realm.
            realm.close();
        }
    }

    /**
     * The next free conversation id.
     */
    public static int getNextConversationId() {
        Realm realm = WhatsCloneApplication.getRealm();
        try {
            RealmResults<ConversationsModel> conversations = realm.where(ConversationsModel.class).findAllSorted("id", Sort.DESCENDING);
            return conversations.isEmpty() ? 1 : conversations.get(0).getId() + 1;
        } finally {
            realm.close();
        }
    }
}
