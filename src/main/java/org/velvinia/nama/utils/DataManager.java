/*
 * A static helper over ReminderItem lists; an empty list gives 0.
 */
package org.velvinia.nama.utils;

import android.content.Context;

import java.util.ArrayList;

public class DataManager {

    /**
     * The number of followed titles that have an update, that is a date.
     */
    public static int unreadCount(Context context, ArrayList<ReminderItem> items) {
        // For three items whose dates are set, null and set, the count is 2; a null list throws
        // NullPointerException.
        int count = 0;
        for (ReminderItem item : items) {
            if (item.getDate() != null) {
                count++;
            }
        }
        return count;
    }
}
