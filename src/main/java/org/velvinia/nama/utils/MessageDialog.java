/*
 * Wraps a Toast whose view is replaced by a padded TextView with white text on a colour chosen by
 * the public method called: info, error or success.
 */
package org.velvinia.nama.utils;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.velvinia.nama.R;

/**
 * Shows a short message to the user, coloured by its kind.
 */
public class MessageDialog {

    private final Context context;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void show(String message) {
        show(message, R.color.message_info);
    }

    public void showError(String message) {
        show(message, R.color.message_error);
    }

    public void showSuccess(String message) {
        show(message, R.color.message_success);
    }

    private void show(String message, int colorRes) {
        // makeText still supplies the long duration; the message is set again on the custom view
        // because setView replaces the toast's own text view.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        TextView text = new TextView(context);
        int padding = DimensionUtils.dpToPx(context, 12);
        text.setPadding(padding, padding, padding, padding);
        text.setText(message);
        text.setTextColor(context.getResources().getColor(R.color.white));
        text.setBackgroundColor(context.getResources().getColor(colorRes));
        toast.setView(text);
        toast.show();
    }
}
