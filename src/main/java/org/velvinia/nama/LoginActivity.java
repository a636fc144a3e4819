/*
 * Collects a user name and records it in AppConfig as the signed-in user, then closes the screen;
 * a blank entry only shows an error.
 */
package org.velvinia.nama;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.velvinia.nama.utils.AppConfig;
import org.velvinia.nama.utils.MessageDialog;

/**
 * Sign-in stand-in: the real sign-in service is not rebuilt here. The entered user name becomes
 * the logged-in user (LOGGED and USER_COLUMN_USER_ID), so that the app's logged-in paths can run.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText userName = findViewById(R.id.user_name);
        findViewById(R.id.login_button).setOnClickListener(view -> {
            // Trimming means surrounding spaces are never stored and an all-space entry counts as
            // empty; for example, "  ab " is saved as "ab".
            String name = userName.getText().toString().trim();
            if (name.isEmpty()) {
                new MessageDialog(this).showError(getString(R.string.login_user_name));
                return;
            }
            // The id is written before LOGGED is set true, and the screen closes only after both
            // writes.
            AppConfig appConfig = new AppConfig(this);
            appConfig.putString("USER_COLUMN_USER_ID", name);
            appConfig.putBoolean("LOGGED", true);
            finish();
        });
    }
}
