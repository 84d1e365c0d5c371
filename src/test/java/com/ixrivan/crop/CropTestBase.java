package com.ixrivan.crop;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrivan.AppTestBase;
import com.ixrivan.R;
import com.ixrivan.activities.CropCardDemonstrationActivity;
import com.ixrivan.sqlite.DatabaseHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * What login and MainActivity leave for the crop screens (preferences of a seed officer, the
 * stored financial years), and the steps a user takes on them.
 */
public abstract class CropTestBase extends AppTestBase {

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in as a seed officer and stores the financial years as MainActivity does (prompt first). */
    protected static void login(String userId) {
        Map<String, String> officer = server.store.first("officers", "USER_ID", userId);
        app().getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit()
                .putString("LOGINSTATUS", "1").putString("USER_ID", userId)
                .putString("USER_NAME", officer.get("UserName")).putString("Mobile", officer.get("Mobile"))
                .putString("Email", officer.get("Email")).putString("USER_POSTED", officer.get("Posted"))
                .putString("LG_STATECODE", officer.get("LG_STATECODE")).putString("LG_DISTRICTCODE", officer.get("LG_DISTRICTCODE"))
                .putString("LG_BLOCKCODE", officer.get("LG_BLOCKCODE")).putString("OrganizationId", officer.get("OrganizationId"))
                .commit();
        new DatabaseHandler(app()).insertdata_financialyearTablemodel(new ArrayList<>(Arrays.asList("Select Financial Year", "2026-27", "2025-26", "2027-28")));
    }

    /** Opens the crop card (which stores every year's demonstrations) and the screen behind one of its tiles. */
    protected static <T extends Activity> T openFromCard(int tile, Class<T> type) {
        CropCardDemonstrationActivity card = Robolectric.buildActivity(CropCardDemonstrationActivity.class).setup().get();
        waitForLoads();
        card.findViewById(tile).performClick();
        Intent intent = shadowOf(card).getNextStartedActivity();
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        waitForLoads();
        return screen;
    }


    /** The showing dialog that holds this view id (the newest first). */
    protected static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Hands back a photo from the camera app that the activity just started. */
    protected static void takePhoto(Activity activity) {
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(camera);
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, data);
        waitForLoads();
    }

    /** Takes the device off the network (ConnectivityReceiver.isConnected() becomes false). */
    protected static void disconnect() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The rows of a list, laid out. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The row whose date line reads this date ("Date : dd/MM/yyyy"). */
    protected static View rowDated(RecyclerView list, String ddMMyyyy) {
        for (View row : rows(list)) {
            if (((TextView) row.findViewById(R.id.txt_date)).getText().toString().equals("Date : " + ddMMyyyy)) {
                return row;
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
