/*
 * Shows one of three filtered views of a machinery distribution list, chosen by the listfor
 * string: pending, upcoming or completed. The list arrives through a constructor or
 * updateFragmentList, and updateView filters it into a fresh list on each call, hands that to a
 * new MachinariesDistributionAdapter on the RecyclerView, and switches to the empty-state image
 * when nothing matches. Pending and upcoming split Pending records by whether their dd/MM/yyyy
 * distribution date falls before today's midnight; completed takes Completed records with any
 * non-empty date. Only listfor and financialYear survive state saving, so a recreated fragment
 * filters an empty list until updateFragmentList supplies one.
 */
package com.ixrivan.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrivan.R;
import com.ixrivan.adapters.MachinariesDistributionAdapter;
import com.ixrivan.model.MachinariesDistributionDetailModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("ValidFragment")
public class MachineriesScheduleFragment extends Fragment {
    RecyclerView rvUpcomingCrop;
    /**
     * Every assignment sets this and allMachineryDistributionList to the same list; only this one
     * is read while filtering.
     */
    ArrayList<MachinariesDistributionDetailModel> machineryDistributionList = new ArrayList<>();
    ArrayList<MachinariesDistributionDetailModel> allMachineryDistributionList = new ArrayList<>();
    /**
     * Each of these three result lists is rebuilt from scratch in its branch of updateView, so
     * results never accumulate across refreshes.
     */
    ArrayList<MachinariesDistributionDetailModel> allMachineryDistributionListpending = new ArrayList<>();
    ArrayList<MachinariesDistributionDetailModel> allMachineryDistributionListupcoming = new ArrayList<>();
    ArrayList<MachinariesDistributionDetailModel> allMachineryDistributionListcompleted = new ArrayList<>();
    private MachinariesDistributionAdapter adapter;
    String TAG = MachineriesScheduleFragment.class.getName();
    /**
     * listfor picks the branch in updateView and must be non-null when the view is created, since
     * equals is called on it outside any try block; financialYear is only stored and saved here.
     */
    String listfor, financialYear;
    /**
     * Taken from a constructor; onCreate falls back to getContext() when it is absent, as after
     * recreation through the no-argument constructor.
     */
    Context mContext;
    ImageView imageview;

    /**
     * Used when the framework recreates the fragment; listfor then comes only from saved state.
     */
    public MachineriesScheduleFragment() {
    }

    @SuppressLint("ValidFragment")
    public MachineriesScheduleFragment(String listfor, Context mContext, String financialYear) {
        this.listfor = listfor;
        this.financialYear = financialYear;
        this.mContext = mContext;
    }

    /**
     * The given list is kept by reference, so later changes to it appear on the next updateView.
     */
    @SuppressLint("ValidFragment")
    public MachineriesScheduleFragment(ArrayList<MachinariesDistributionDetailModel> machineryList, String list, Context mContext) {
        this.allMachineryDistributionList = machineryList;
        this.machineryDistributionList = machineryList;
        this.listfor = list;
        this.mContext = mContext;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the two strings are restored; the record list is not part of the saved state.
        if (savedInstanceState != null) {
            listfor = savedInstanceState.getString("listfor");
            financialYear = savedInstanceState.getString("financialYear");
        }
        // Keeps a context passed to a constructor, otherwise uses the host's.
        if (mContext == null) {
            mContext = getContext();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("listfor", listfor);
        outState.putString("financialYear", financialYear);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_upcoming_cropselection, container, false);
        rvUpcomingCrop = (RecyclerView) v.findViewById(R.id.rv_upcoming_crop);
        imageview = (ImageView) v.findViewById(R.id.imageview);
        // Runs after the lookups above, because updateView writes to both views directly.
        updateView();
        return v;
    }

    /**
     * Swaps in a new source list and mode and refreshes at once; the views must already exist,
     * otherwise the null-view exception is caught inside updateView and nothing is shown.
     */
    public void updateFragmentList(ArrayList<MachinariesDistributionDetailModel> machineryList, String list) {
        allMachineryDistributionList = machineryList;
        machineryDistributionList = machineryList;
        this.listfor = list;
        updateView();

    }

    private void updateView() {

        // Each branch follows the same path: filter into a fresh list, then show it through a new
        // adapter and layout manager, or show the empty-state image.
        if (listfor.equals("pending")) {
            allMachineryDistributionListpending = new ArrayList<>();
            try {
                // A null source list leaves both views' visibility as it was; an empty one shows
                // the empty-state image.
                if (machineryDistributionList != null) {
                    for (int i = 0; i < machineryDistributionList.size(); i++) {
                        // Entries without a distribution date cannot be parsed; skip them
                        if (TextUtils.isEmpty(machineryDistributionList.get(i).getDistributionDate())) {
                            continue;
                        }
                        // Both formats are created per record; SimpleDateFormat is lenient by
                        // default, so a day past the end of a month rolls into the next month.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");


                        // Dates must read dd/MM/yyyy. An entry whose date does not parse is
                        // skipped.
                        Date strDate;
                        try {
                            strDate = sdf.parse(machineryDistributionList.get(i).getDistributionDate());
                        } catch (Exception ex) {
                            continue;
                        }
                        Date strDate1 = new Date(System.currentTimeMillis());

                        // Formatting now as dd/MM/yyyy and reparsing it with a midnight time drops
                        // the clock time, giving the start of today in the device's time zone.
                        String dateT = sdf.format(strDate1);

                        Date strDate12 = sdf1.parse(dateT + " 00:00:00");


                        // Pending keeps records dated strictly before today: one dated yesterday
                        // passes, while one dated today fails because both values are the same
                        // midnight.
                        if (strDate12.getTime() > strDate.getTime()) {

                            // Only the exact status Pending matches; a null status throws, and the
                            // outer catch then ends the whole refresh with visibility unchanged.
                            if (machineryDistributionList.get(i).getStatus().equals("Pending") && !TextUtils.isEmpty(machineryDistributionList.get(i).getDistributionDate())) {
                                allMachineryDistributionListpending.add(machineryDistributionList.get(i));
                            }
                        }
                    }
                    if (allMachineryDistributionListpending != null && allMachineryDistributionListpending.size() > 0) {
                        // A new adapter and layout manager are installed on every refresh instead
                        // of updating the previous adapter's data.
                        adapter = new MachinariesDistributionAdapter(allMachineryDistributionListpending, mContext);

                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                        rvUpcomingCrop.setLayoutManager(mLayoutManager);
                        rvUpcomingCrop.setItemAnimator(new DefaultItemAnimator());
                        rvUpcomingCrop.setAdapter(adapter);
                        imageview.setVisibility(View.GONE);
                        rvUpcomingCrop.setVisibility(View.VISIBLE);
                    } else {
                        rvUpcomingCrop.setVisibility(View.GONE);
                        imageview.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TAG", "onCreateView: " + e.getLocalizedMessage());
            }
        } else if (listfor.equals("upcoming")) {
            try {
                allMachineryDistributionListupcoming = new ArrayList<>();
                // Unlike the pending branch, there is no null check here; a null source list
                // throws on size() and the catch leaves the views as they were.
                for (int i = 0; i < machineryDistributionList.size(); i++) {
                    // Entries without a distribution date cannot be parsed; skip them
                    if (TextUtils.isEmpty(machineryDistributionList.get(i).getDistributionDate())) {
                        continue;
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                    Date strDate;
                    try {
                        strDate = sdf.parse(machineryDistributionList.get(i).getDistributionDate());
                    } catch (Exception ex) {
                        continue;
                    }
                    java.util.Date strDate1 = new Date(System.currentTimeMillis());

                    String dateT = sdf.format(strDate1);

                    // Same midnight-of-today value as in the pending branch.
                    Date strDate12 = sdf1.parse(dateT + " 00:00:00");


                    // Upcoming is the complement of pending for Pending records: a date of today
                    // or any later day passes.
                    if (strDate12.getTime() <= strDate.getTime()) {
                        if (machineryDistributionList.get(i).getStatus().equals("Pending") && !TextUtils.isEmpty(machineryDistributionList.get(i).getDistributionDate())) {
                            allMachineryDistributionListupcoming.add(machineryDistributionList.get(i));
                        }
                    }
                }
                if (allMachineryDistributionListupcoming != null && allMachineryDistributionListupcoming.size() > 0) {
                    adapter = new MachinariesDistributionAdapter(allMachineryDistributionListupcoming, mContext);

                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                    rvUpcomingCrop.setLayoutManager(mLayoutManager);
                    rvUpcomingCrop.setItemAnimator(new DefaultItemAnimator());
                    rvUpcomingCrop.setAdapter(adapter);
                    imageview.setVisibility(View.GONE);
                    rvUpcomingCrop.setVisibility(View.VISIBLE);
                } else {
                    rvUpcomingCrop.setVisibility(View.GONE);
                    imageview.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (listfor.equals("completed")) {
            try {
                allMachineryDistributionListcompleted = new ArrayList<>();
                // Completed ignores the date's value and needs only the status Completed and a
                // non-empty date string, so unparsable dates are kept here.
                for (int i = 0; i < machineryDistributionList.size(); i++) {
                    if (machineryDistributionList.get(i).getStatus().equals("Completed") && !TextUtils.isEmpty(machineryDistributionList.get(i).getDistributionDate())) {
                        allMachineryDistributionListcompleted.add(machineryDistributionList.get(i));
                    }
                }
                if (allMachineryDistributionListcompleted != null && allMachineryDistributionListcompleted.size() > 0) {
                    adapter = new MachinariesDistributionAdapter(allMachineryDistributionListcompleted, mContext);

                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                    rvUpcomingCrop.setLayoutManager(mLayoutManager);
                    rvUpcomingCrop.setItemAnimator(new DefaultItemAnimator());
                    rvUpcomingCrop.setAdapter(adapter);
                    imageview.setVisibility(View.GONE);
                    rvUpcomingCrop.setVisibility(View.VISIBLE);
                } else {
                    rvUpcomingCrop.setVisibility(View.GONE);
                    imageview.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Errors here are printed but not logged, and the views keep their previous state.
                e.printStackTrace();
                e.getLocalizedMessage();
            }
        }
    }
}
