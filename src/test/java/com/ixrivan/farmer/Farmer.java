package com.ixrivan.farmer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;

/** The farmer of these tests: registered by officer 103 for weather messages, signed in by OTP. */
final class Farmer {
    static final String MOBILE = "9812345670";

    private Farmer() { }

    /** The row the weather officer's registration leaves (no field location yet). */
    static Map<String, String> row() {
        return Store.row("farmerId", "1", "Farmer_Name", "Mohan Lal", "Farmer_Mobileno", MOBILE,
                "LG_DISTRICTCODE", "396", "DISTRICTNAME", "SEHORE", "LG_BLOCKCODE", "3501", "BLOCKNAME", "ASHTA",
                "LG_VILLAGECODE", "482101", "VILLAGENAME", "KOTRI", "Latitude", "", "Longitude", "",
                "UpdatedBy", "0", "LoginUserID", "103", "Surveyno", "45/2", "Landmark", "Near the pond");
    }

    /** The prefs the OTP sign-in (MOBILE_NO) and then the farmer home's profile fetch leave. */
    static void signIn(String blockCode) {
        RuntimeEnvironment.getApplication().getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).edit()
                .putString("MOBILE_NO", MOBILE).putString("NAME", "Mohan Lal")
                .putString("Statename", "MADHYA PRADESH").putString("R_Statename", "MADHYA PRADESH")
                .putString("DISTRICT", "396").putString("R_DISTRICT", "SEHORE")
                .putString("VILLAGE", "482101").putString("R_VILLAGE", "KOTRI")
                .putString("BLOCk", blockCode).putString("R_BLOCk", "ASHTA").commit();
    }

    static String pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("crop_demonstrate", Context.MODE_PRIVATE).getString(key, null);
    }

    /** The shown texts of each row of a list, bound as the list binds them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<List<String>> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            List<String> texts = new ArrayList<>();
            shown(holder.itemView, texts);
            rows.add(texts);
        }
        return rows;
    }

    private static void shown(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), texts);
    }
}
