// Stand-in for Google Drive, which no registry serves: a Drive folder is a folder on this machine.
package com.google.android.gms.drive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A Drive folder: lists its files and stores new ones.
 */
public class DriveFolder {

    private final File folder;

    DriveFolder(File folder) {
        this.folder = folder;
    }

    public String getTitle() {
        return folder.getName();
    }

    /**
     * The metadata of each file in the folder; an empty list when there is none.
     */
    public List<Metadata> listChildren() {
        List<Metadata> children = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) children.add(new Metadata(file));
            }
        }
        return children;
    }

    /**
     * Stores the contents under the title, replacing a file of that title.
     */
    public void createFile(String title, InputStream contents) throws IOException {
        // Drive keeps same-titled files side by side; here one overwrites the other.
        File file = new File(folder, title);
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = contents.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }
}
