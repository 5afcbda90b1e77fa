// Stand-in for Google Drive, which no registry serves: a file's metadata is read from the file.
package com.google.android.gms.drive;

import java.io.File;
import java.util.Date;

/**
 * What a Drive listing tells of one file.
 */
public class Metadata {

    private final File file;

    Metadata(File file) {
        this.file = file;
    }

    public String getTitle() {
        return file.getName();
    }

    public Date getModifiedDate() {
        return new Date(file.lastModified());
    }

    public long getFileSize() {
        return file.length();
    }

    public DriveId getDriveId() {
        return new DriveId(file);
    }
}
