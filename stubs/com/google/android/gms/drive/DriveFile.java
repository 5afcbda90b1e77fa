// Stand-in for Google Drive, which no registry serves: a Drive file is a file on this machine.
package com.google.android.gms.drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file in Drive, opened for reading.
 */
public class DriveFile {

    private final File file;

    DriveFile(File file) {
        this.file = file;
    }

    /**
     * The file's contents; fails when the file is gone.
     */
    public InputStream open() throws IOException {
        return new FileInputStream(file);
    }
}
