// Stand-in for Google Drive, which no registry serves: a Drive id names a file on this machine.
package com.google.android.gms.drive;

import java.io.File;

/**
 * Names one file in Drive.
 */
public class DriveId {

    private final File file;

    DriveId(File file) {
        this.file = file;
    }

    public DriveFile asDriveFile() {
        return new DriveFile(file);
    }
}
