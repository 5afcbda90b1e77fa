/*
 * Holds one Drive backup's modification date, size and DriveId, all set once in the constructor
 * and only read afterwards, so a backup row and its restore dialog show the same values.
 */
package com.cyvara.vim.models;

import com.google.android.gms.drive.DriveId;

import java.util.Date;

/**
 * One backup file in Drive, as the backup list shows it.
 */
public class BackupDriveModel {

    private Date modifiedDate;
    /**
     * Size in bytes, as the tests pass it to Formatter.formatFileSize for display.
     */
    private long backupSize;
    private DriveId driveId;

    public BackupDriveModel(Date modifiedDate, long backupSize, DriveId driveId) {
        this.modifiedDate = modifiedDate;
        this.backupSize = backupSize;
        this.driveId = driveId;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public long getBackupSize() {
        return backupSize;
    }

    public DriveId getDriveId() {
        return driveId;
    }
}
