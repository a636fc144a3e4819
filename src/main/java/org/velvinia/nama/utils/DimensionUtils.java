/*
 * Two static helpers: dp to pixels for the current display, and a share chooser for plain text.
 */
package org.velvinia.nama.utils;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

public class DimensionUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel, so 12 dp at density 2.625 is 31.5 and becomes 32.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the system's default title.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
