/*
 * Gives the home tests a logged-in state without the login screen. prefs() opens the
 * crop_demonstrate preference file, and logIn copies one officers row from the server's store into
 * the keys a real login writes.
 */
package com.ixrivan.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrivan.AppTestBase;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The preferences a log in leaves, filled from a seed officer of the stand-in. */
abstract class HomeTestBase extends AppTestBase {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE);
    }

    /**
     * Column names differ from preference keys, for example Name goes to USER_NAME and Posted to
     * USER_POSTED; LOGINSTATUS "1" marks the session as logged in.
     */
    static void logIn(String userId) {
        Map<String, String> o = server.store.first("officers", "USER_ID", userId);
        prefs().edit().putString("LOGINSTATUS", "1").putString("USER_ID", userId).putString("USER_NAME", o.get("Name"))
                .putString("Mobile", o.get("Mobile")).putString("Email", o.get("Email")).putString("USER_POSTED", o.get("Posted"))
                .putString("LG_STATECODE", o.get("LG_STATECODE")).putString("LG_DISTRICTCODE", o.get("LG_DISTRICTCODE"))
                .putString("LG_BLOCKCODE", o.get("LG_BLOCKCODE")).putString("OrganizationId", o.get("OrganizationId")).commit();
    }
}
