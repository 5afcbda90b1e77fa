// Stand-in for Google Drive, which no registry serves: a folder on this machine plays the user's
// Drive. Sign-in is not rebuilt; the folders are always there.
package com.google.android.gms.drive;

import android.content.Context;

import java.io.File;

/**
 * Opens the Drive folders the backup screens use; each is a folder under the app's files dir.
 */
public class Drive {

    /**
     * The folder with the given title, made if it is not there yet.
     */
    public static DriveFolder getFolder(Context context, String title) {
        File folder = new File(new File(context.getFilesDir(), "drive"), title);
        folder.mkdirs();
        return new DriveFolder(folder);
    }
}
