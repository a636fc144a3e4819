/*
 * Static entry points for paid content: ask whether the user may watch, open the subscription
 * screen, or show the refusal message.
 */
package org.velvinia.nama.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.velvinia.nama.R;
import org.velvinia.nama.SubscriptionActivity;

/**
 * The purchase check: access to paid content is granted only by an active subscription, as the
 * billing screen reports it.
 */
public class AccessHelper {

    public static boolean hasAccess(Context context) {
        return SubscriptionActivity.isSubscribed();
    }

    public static void requestAccess(Activity activity) {
        activity.startActivity(new Intent(activity, SubscriptionActivity.class));
        // overridePendingTransition has to follow startActivity directly to animate that launch.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public static void showNoAccess(Activity activity) {
        new MessageDialog(activity).showError(activity.getString(R.string.access_purchase_needed));
    }
}
