// Part of the stand-in back end (the real back end cannot be had here): officers' log in, account
// verification by OTP, password change, feedback and profile; the farmers' sign-in by mobile OTP;
// the read-me PDF. Officers are rows of "officers" (Password_MD5 = MD5 hex of the password; an
// officer with IsVerified "0" must verify the account by OTP first). The OTPs it "sends" go into
// "otps" (UserName, Mobile, Email, Purpose "account" or "weather", OTP, SentAt in ms), where a run
// reads them as a user reads the SMS. Feedback goes into "feedbacks". Farmers are the rows of
// "weather_farmers" (Farmer_Mobileno).
package stubserver;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static stubserver.StubServer.arg;
import static stubserver.StubServer.json;
import static stubserver.StubServer.status;

public final class HomeOps {
    /** An OTP is good for three minutes, as long as the app's resend timer runs. */
    static final long OTP_LIFETIME_MS = 180_000;

    private HomeOps() { }

    public static void register(StubServer s) throws Exception {
        Store st = s.store;

        // Log in (LoginActivity): UserName, MD5_Password, MD5_MD5PasswordAndRandomno, Randomno_withEncrypt
        // (the app's constant, accepted unread). [{ResponseCode "1", the officer's details}],
        // "2" with Email and Mobile for an account not yet verified, "0" for a wrong pair.
        s.soap("GetUserLoginDetails", p -> {
            Map<String, String> o = st.first("officers", "UserName", arg(p, "UserName"));
            if (o == null || !o.get("Password_MD5").equalsIgnoreCase(String.valueOf(arg(p, "MD5_Password"))))
                return status("0", "Invalid Username or Password");
            boolean verified = !"0".equals(o.get("IsVerified"));
            Map<String, String> r = Store.row("ResponseCode", verified ? "1" : "2",
                    "Response", verified ? "Login successfully" : "Your account is not verified. Please verify it with the OTP.");
            for (String k : new String[]{"USER_ID", "UserName", "Name", "Mobile", "Email", "Posted", "LG_STATECODE",
                    "LG_DISTRICTCODE", "LG_BLOCKCODE", "OrganizationId"}) r.put(k, o.get(k));
            return json(List.of(r));
        });

        // Username, Mobile_withEncrypt, Email_withEncrypt (made by GetEncryptQueryString).
        s.soap("PostSendEmailMobileOTP", p -> {
            Map<String, String> o = st.first("officers", "UserName", arg(p, "Username"));
            String mobile = StubServer.decode(arg(p, "Mobile_withEncrypt")), email = StubServer.decode(arg(p, "Email_withEncrypt"));
            if (o == null || !o.get("Mobile").equals(mobile) || !o.get("Email").equalsIgnoreCase(String.valueOf(email)))
                return status("0", "User details not found");
            st.delete("otps", "Purpose", "account", "UserName", o.get("UserName"));
            st.insert("otps", Store.row("Purpose", "account", "UserName", o.get("UserName"), "Mobile", mobile, "Email", email,
                    "OTP", newOtp(), "SentAt", String.valueOf(System.currentTimeMillis())));
            return status("1", "OTP has been sent to your registered mobile number and e-mail");
        });

        // Username, OTP_withEncrypt, Mobile_withEncrypt, Email_withEncrypt, loginId_withEncrypt and
        // loginpwd_withEncrypt (the app's constants, accepted unread).
        s.soap("PostVerifyOTP", p -> {
            Map<String, String> sent = st.first("otps", "Purpose", "account", "UserName", arg(p, "Username"));
            if (sent == null || expired(sent)) return status("0", "OTP has expired. Please resend the OTP");
            if (!sent.get("OTP").equals(StubServer.decode(arg(p, "OTP_withEncrypt")))) return status("0", "Invalid OTP");
            st.table("otps").remove(sent);
            st.first("officers", "UserName", sent.get("UserName")).put("IsVerified", "1");
            return status("1", "Your account has been verified successfully. Please login");
        });

        // LoginUserId, MD5_OldPassword, MD5_NewPassword (+ their salted MD5s and the app's constant, unread).
        s.soap("PostChangePassword", p -> {
            Map<String, String> o = st.first("officers", "USER_ID", arg(p, "LoginUserId"));
            if (o == null) return status("0", "User not found");
            if (!o.get("Password_MD5").equalsIgnoreCase(String.valueOf(arg(p, "MD5_OldPassword"))))
                return status("0", "Old password is incorrect");
            o.put("Password_MD5", arg(p, "MD5_NewPassword"));
            return status("1", "Password changed successfully");
        });

        s.soap("PostSaveFeedback", p -> {
            if (arg(p, "Feedback") == null || arg(p, "Feedback").trim().isEmpty()) return status("0", "Please enter your feedback");
            st.insert("feedbacks", "FeedbackId", Store.row("IPAddress", arg(p, "IPAddress"), "UserName", arg(p, "UserName"),
                    "Mobile", arg(p, "Mobile"), "Email", arg(p, "Email"), "Feedback", arg(p, "Feedback")));
            return status("1", "Thank you for your feedback");
        });

        // UserID: the officer with the names of the state, district and block; a "0" code gives the name "0".
        s.soap("GetUserProfileDetails", p -> {
            Map<String, String> o = st.first("officers", "USER_ID", arg(p, "UserID"));
            if (o == null) return "[]";
            return json(List.of(Store.row("Name", o.get("Name"), "Email", o.get("Email"), "Phoneno", o.get("Phoneno"),
                    "Mobile", o.get("Mobile"), "LG_State", o.get("LG_STATECODE"), "LG_DistrictCode", o.get("LG_DISTRICTCODE"),
                    "LG_BlockCode", o.get("LG_BLOCKCODE"), "Posted", o.get("Posted"), "DesignationCode", o.get("DesignationCode"),
                    "Designationname", o.get("Designationname"), "Address", o.get("Address"), "IMAGE_URL", o.get("IMAGE_URL"),
                    "Statename", name(st, "states", "LG_STATECODE", o.get("LG_STATECODE"), "STATENAME"),
                    "Districtname", name(st, "districts", "LG_DISTRICTCODE", o.get("LG_DISTRICTCODE"), "DISTRICTNAME"),
                    "Blockname", name(st, "blocks", "LG_BLOCKCODE", o.get("LG_BLOCKCODE"), "BLOCKNAME"),
                    "Levelname", o.get("Levelname"), "IMAGE_URL_1", o.get("IMAGE_URL"))));
        });

        // Farmer sign-in: Mobile_withEncrypt of a farmer registered for weather messages.
        s.soap("PostWeatherSendMobileOTP", p -> {
            String mobile = StubServer.decode(arg(p, "Mobile_withEncrypt"));
            if (st.first("weather_farmers", "Farmer_Mobileno", mobile) == null)
                return status("0", "This mobile number is not registered");
            st.delete("otps", "Purpose", "weather", "Mobile", mobile);
            st.insert("otps", Store.row("Purpose", "weather", "Mobile", mobile, "OTP", newOtp(),
                    "SentAt", String.valueOf(System.currentTimeMillis())));
            return status("1", "OTP has been sent to your mobile number");
        });

        // OTP_withEncrypt, Mobile_withEncrypt: the screen compares the Response texts.
        s.soap("PostWeatherVerifyOTP", p -> {
            Map<String, String> sent = st.first("otps", "Purpose", "weather", "Mobile", StubServer.decode(arg(p, "Mobile_withEncrypt")));
            if (sent == null || expired(sent)) return status("0", "Session expired");
            if (!sent.get("OTP").equals(StubServer.decode(arg(p, "OTP_withEncrypt")))) return status("0", "Invalid OTP");
            st.table("otps").remove(sent);
            return status("1", "User successfully verified");
        });

        // The read-me MainActivity downloads (plain http).
        try (InputStream in = HomeOps.class.getResourceAsStream("/mobileappreadme.pdf")) {
            s.servePlain("/documents/mobileappreadme.pdf", in.readAllBytes(), "application/pdf");
        }
    }

    private static String newOtp() {
        return String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
    }

    private static boolean expired(Map<String, String> sent) {
        return System.currentTimeMillis() - Long.parseLong(sent.get("SentAt")) > OTP_LIFETIME_MS;
    }

    private static String name(Store st, String table, String codeColumn, String code, String nameColumn) {
        Map<String, String> r = st.first(table, codeColumn, code);
        return r == null ? "0" : r.get(nameColumn);
    }
}
