package com.cyvara.vim.helpers.Files.backup;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Writes a backup's date as the user's locale and clock setting show a date and time.
 */
public class FormatDateTime {

    private Context context;

    public FormatDateTime(Context context) {
        this.context = context;
    }

    public String formatDate(Date date) {
        // The locale's medium date and the user's 12- or 24-hour time, joined by one space.
        return DateFormat.getMediumDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }
}
