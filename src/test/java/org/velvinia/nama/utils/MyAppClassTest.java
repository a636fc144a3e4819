/*
 * Checks the values that a fresh Robolectric run of the application finds in AppConfig and Hawk:
 * the server address, the free flag, the login requirement and the text size. It also checks two
 * Hawk settings, which are stored as the strings "true" and "false" rather than as booleans.
 */
package org.velvinia.nama.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppClassTest {

    @Test
    public void freshStartPutsTheDefaultSettingsInPlace() {
        AppConfig appConfig = new AppConfig(MyAppClass.getContext());
        assertEquals("http://127.0.0.1:8080/", appConfig.getString("SERVER_URL"));
        assertEquals("0", appConfig.getString("IS_APP_FREE"));
        assertFalse(appConfig.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN"));
        assertEquals(18, appConfig.getInt("TXT_SIZE"));
        assertEquals("true", Hawk.get("SHARE_VISIBLE"));
        assertEquals("false", Hawk.get("LITE_MODE"));
    }
}
