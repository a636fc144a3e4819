/*
 * Keeps a process-wide subscribed flag in a static field and shows its state as text when the
 * screen is created.
 */
package org.velvinia.nama;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Billing stand-in: the store's billing service is not rebuilt here, and payment is not
 * available. It always answers unpaid; nothing in the app marks a subscription, only a test's own
 * call to setSubscribed may.
 */
public class SubscriptionActivity extends AppCompatActivity {

    /**
     * Starts false in every new process and is never saved, so it resets when the process ends.
     */
    private static boolean subscribed;

    public static boolean isSubscribed() {
        return subscribed;
    }

    public static void setSubscribed(boolean value) {
        subscribed = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status text is chosen once in onCreate, so a later setSubscribed call does not
        // change a screen that is already open.
        setContentView(R.layout.activity_subscription);
        ((TextView) findViewById(R.id.subscription_status)).setText(subscribed ? R.string.subscription_active : R.string.subscription_none);
    }
}
