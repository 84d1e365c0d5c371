/*
 * Walks an unverified account through login, the OTP screen and a second login. The login screen
 * finishes and hands the OTP screen the user name and the encoded email and mobile. The test reads
 * the code from the server's otps table, tries an empty code and a wrong one, and then verifies
 * with the right code.
 */
package com.ixrivan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixrivan.R;
import com.ixrivan.activities.LoginActivity;
import com.ixrivan.activities.VerifiedOTpScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Job 3: an account not yet verified gets an OTP, is verified with it and logs in again. */
public class OtpVerificationTest extends HomeScreenTestBase {

    private static void verify(VerifiedOTpScreen screen, String otp) {
        ((EditText) screen.findViewById(R.id.otp_view)).setText(otp);
        screen.findViewById(R.id.varify_otp).performClick();
    }

    @Test
    public void theSentOtpVerifiesTheAccountAndLeadsBackToLogin() {
        LoginActivity login = openLogin(startHome());
        typeLogin(login, "newofficer", "New@1234");
        waitUntil(login::isFinishing);
        Intent toOtp = shadowOf(login).getNextStartedActivity();
        assertEquals(VerifiedOTpScreen.class.getName(), toOtp.getComponent().getClassName());
        assertEquals("newofficer", toOtp.getStringExtra("UserName"));
        // The contact extras arrive encoded, so they are compared after StubServer.decode.
        assertEquals("newofficer@nfsm.example", StubServer.decode(toOtp.getStringExtra("EncryptionKey_Email")));
        assertEquals("9876500004", StubServer.decode(toOtp.getStringExtra("EncryptionKey_Mobile")));
        // An empty login status shows the unverified login did not log the user in.
        assertTrue(prefs().getString("LOGINSTATUS", "").isEmpty());

        VerifiedOTpScreen screen = Robolectric.buildActivity(VerifiedOTpScreen.class, toOtp).setup().get();
        verify(screen, "");
        assertEquals("Please enter Varification Code", ShadowToast.getTextOfLatestToast());
        String otp = server.store.first("otps", "UserName", "newofficer").get("OTP");   // the SMS
        // Whichever of the two codes differs from the real one is sent, so this code is always
        // wrong.
        verify(screen, otp.equals("111111") ? "222222" : "111111");
        waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open for another try.
        assertFalse(screen.isFinishing());

        verify(screen, otp);
        waitUntil(screen::isFinishing);
        assertEquals("Your account has been verified successfully. Please login", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(screen));
        // Verification sets the officer's IsVerified field on the server to 1.
        assertEquals("1", server.store.first("officers", "USER_ID", "104").get("IsVerified"));

        logInFromHome("newofficer", "New@1234");
        assertEquals("104", prefs().getString("USER_ID", ""));
        assertEquals("3502", prefs().getString("LG_BLOCKCODE", ""));
    }
}
