package com.ixrivan.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;

import com.ixrivan.MainActivity;
import com.ixrivan.R;
import com.ixrivan.activities.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starting the home screen as the launcher does, its drawer items, and logging in through LoginActivity. */
abstract class HomeScreenTestBase extends HomeTestBase {

    static MainActivity startHome() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))
                .setup().get();
    }

    static View drawerItem(MainActivity home, int id) {
        return ((NavigationView) home.findViewById(R.id.nav_view_drawer)).getHeaderView(0).findViewById(id);
    }

    /** The class name of the next activity the screen started (null for none). */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    static LoginActivity openLogin(MainActivity home) {
        home.findViewById(R.id.btn_login).performClick();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static void typeLogin(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.edt_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in from a logged-out home screen and returns the fresh home screen LoginActivity starts. */
    static MainActivity logInFromHome(String user, String password) {
        LoginActivity login = openLogin(startHome());
        typeLogin(login, user, password);
        waitUntil(login::isFinishing);
        Intent fresh = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, fresh).setup().get();
    }

    /** Idles the main looper for this long, for "nothing more happens" checks. */
    static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
