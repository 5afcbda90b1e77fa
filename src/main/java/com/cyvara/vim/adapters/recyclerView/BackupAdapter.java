/*
 * Shows Drive backups as rows with a formatted modification date and a readable size, and opens a
 * restore dialog when a row is tapped. setBackups replaces the list and rebinds every row; until
 * it is called the list is null and getItemCount reports zero. Each BackupViewHolder reads the
 * list, activity and date formatter from its enclosing adapter. A restore is handed to the
 * activity, which is cast to a type chosen by the fromSettings flag given at construction.
 */
package com.cyvara.vim.adapters.recyclerView;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvara.vim.R;
import com.cyvara.vim.activities.main.PreMainActivity;
import com.cyvara.vim.activities.settings.BackupActivity;
import com.cyvara.vim.helpers.Files.backup.FormatDateTime;
import com.cyvara.vim.models.BackupDriveModel;
import com.google.android.gms.drive.DriveId;

import java.util.List;

public class BackupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Package-private so the inner view holder reads the same list and helpers. It stays null
     * until setBackups runs.
     */
    List<BackupDriveModel> backups;
    /**
     * True makes a restore click cast the activity to BackupActivity, false to PreMainActivity.
     * The activity passed to the constructor must match the flag, or the cast throws
     * ClassCastException.
     */
    boolean fromSettings;
    Activity activity;
    FormatDateTime dateFormatter;

    public final void setBackups(List<BackupDriveModel> backups) {
        this.backups = backups;
        // notifyDataSetChanged rebinds every visible row, because no per-item difference is
        // computed.
        this.notifyDataSetChanged();
    }

    public BackupAdapter(@NonNull Activity activity, boolean fromSettings) {
        this.activity = activity;
        this.dateFormatter = new FormatDateTime(activity);
        this.fromSettings = fromSettings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The parent is passed so the row's layout params apply, but attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.item_drive_backup, parent, false);
        return new BackupViewHolder(view);
    }

    @Override
    @TargetApi(21)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BackupViewHolder viewHolder = (BackupViewHolder) holder;

        String modified, size;

        BackupDriveModel backupDriveModel = backups.get(position);

        modified = dateFormatter.formatDate(backupDriveModel.getModifiedDate());
        // formatFileSize turns the byte count into a unit string, so 2048 bytes shows as about 2
        // kB.
        size = Formatter.formatFileSize(activity, backupDriveModel.getBackupSize());

        //For Modified Date
        viewHolder.modifiedTextView.setText(modified);
        //For File Size
        viewHolder.typeTextView.setText(size);
    }

    @Override
    public int getItemCount() {
        // The null guard covers the time before setBackups is first called.
        return backups != null ? backups.size() : 0;
    }

    public class BackupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.modifiedTextView) TextView modifiedTextView;
        @BindView(R.id.typeTextView) TextView typeTextView;

        BackupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The listener is set once per holder, so it reads the row's current item through
            // getAdapterPosition when clicked instead of keeping the bind-time position.
            itemView.setOnClickListener(view -> {

                BackupDriveModel backupDriveModel = backups.get(getAdapterPosition());
                final DriveId driveId = backupDriveModel.getDriveId();
                String modified = dateFormatter.formatDate(backupDriveModel.getModifiedDate());
                String size = Formatter.formatFileSize(activity, backupDriveModel.getBackupSize());

                // A new dialog is built on each click and shows the same date and size strings as
                // the row.
                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_restore);
                AppCompatTextView modifiedTextView = dialog.findViewById(R.id.modifiedTextView);
                TextView typeTextView = dialog.findViewById(R.id.typeTextView);
                LinearLayout restoreLayout = dialog.findViewById(R.id.restoreLayout);
                LinearLayout cancelLayout = dialog.findViewById(R.id.cancelLayout);

                modifiedTextView.setText(modified);
                typeTextView.setText(size);

                // The restore is handled by whichever activity opened the backup list
                restoreLayout.setOnClickListener(view1 -> {
                    // Both branches close the dialog after handing the DriveFile to the activity's
                    // restoreBackup.
                    if(fromSettings) {
                        ((BackupActivity) activity).restoreBackup(driveId.asDriveFile());
                        dialog.dismiss();
                    } else {
                        ((PreMainActivity) activity).restoreBackup(driveId.asDriveFile());
                        dialog.dismiss();
                    }
                });
                // Cancel only closes the dialog and restores nothing.
                cancelLayout.setOnClickListener(view1 -> {
                    dialog.dismiss();
                });

                dialog.show();

            });

        }
    }

}
