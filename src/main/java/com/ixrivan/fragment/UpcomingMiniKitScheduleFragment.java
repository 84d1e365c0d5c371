/*
 * Shows minikit distribution records in a RecyclerView, filtered by the mode string listfor.
 * Pending and upcoming both take records whose status is "Pending" and split them by whether the
 * distribution date falls before today. Completed picks records by status alone. onCreateView
 * binds the list and empty-state image and runs updateView, and updateFragmentList swaps in a new
 * list and mode and runs it again. An empty result hides the list and shows the image.
 */
package com.ixrivan.fragment;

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
import com.ixrivan.adapters.KitDistributionAdapter;
import com.ixrivan.model.MinikitDetailModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UpcomingMiniKitScheduleFragment extends Fragment {



    /**
     * Bound in onCreateView from the same layout resource the crop demonstration fragment
     * inflates.
     */
    RecyclerView rvUpcomingCrop;
    /**
     * Source records filtered by updateView. It holds the caller's list itself, not a copy.
     */
    ArrayList<MinikitDetailModel> minikitDistributionList = new ArrayList<>();
    /**
     * Set by updateFragmentList to the same list object as minikitDistributionList.
     */
    ArrayList<MinikitDetailModel> allMinikitDistributionList = new ArrayList<>();
    /**
     * Results of the last run of each branch, each replaced by a new list at the start of its
     * branch.
     */
    ArrayList<MinikitDetailModel> allminikitDatumArrayListpending = new ArrayList<>();
    ArrayList<MinikitDetailModel> allminikitDatumArrayListupcoming = new ArrayList<>();
    ArrayList<MinikitDetailModel> allminikitDatumArrayListcompleted = new ArrayList<>();
    /**
     * Mode for updateView. Only "pending", "upcoming" and "completed" match, compared
     * case-sensitively, and the initial empty value matches none.
     */
    String listfor = "";
    ImageView imageview;
    /**
     * Passed to each new adapter and layout manager.
     */
    Context mContext;
    private KitDistributionAdapter adapter;

    /**
     * Android uses this constructor when it recreates the fragment, so the list and mode from the
     * other constructor are not restored.
     */
    public UpcomingMiniKitScheduleFragment() {
    }

    /**
     * Stores the caller's list without copying it, along with the mode string.
     */
    public UpcomingMiniKitScheduleFragment(ArrayList<MinikitDetailModel> minikitList, String listfor, Context mContext) {
        this.minikitDistributionList = minikitList;
        this.listfor = listfor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_upcoming_cropselection, container, false);
        rvUpcomingCrop = v.findViewById(R.id.rv_upcoming_crop);
        imageview = v.findViewById(R.id.imageview);

        // Views must be bound before updateView runs, since it writes to both of them.
        updateView();
        return v;
    }



    /**
     * Sets a new list and list type, then refreshes the view.
     */
    public void updateFragmentList(ArrayList<MinikitDetailModel> minikitList, String listfor) {
        this.allMinikitDistributionList = minikitList;
        // updateView filters minikitDistributionList, so this is the assignment that makes the
        // new list appear.
        this.minikitDistributionList = minikitList;
        this.listfor = listfor;
        // For the new list to appear, listfor must be one of the three modes. Any other non-null
        // value leaves the old list on screen.
        updateView();
    }
    private void updateView() {
        // listfor must not be null: equals is called outside every try block.
        if (listfor.equals("pending")) {
            allminikitDatumArrayListpending = new ArrayList<>();
            try {

                // A null source list leaves both views as they were; an empty one shows the
                // empty-state image.
                if (minikitDistributionList != null) {
                    for (int i = 0; i < minikitDistributionList.size(); i++) {
                        // The per-record try lets a bad record, such as one with a null date or
                        // status, be skipped without stopping the loop.
                        try {

                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                        // Distribution dates use "dd/MM/yyyy", and any trailing time is ignored,
                        // so each date becomes midnight of its day. A null or malformed value
                        // throws, and that entry is skipped.
                        Date strDate = sdf.parse(minikitDistributionList.get(i).getDISTRIBUTIONDATE());
                        Date strDate1 = new Date(System.currentTimeMillis());
                        String dateT = sdf.format(strDate1);
                        // Start of today
                        Date strDate12 = sdf1.parse(dateT + " 00:00:00");

                        // Pending needs status exactly "Pending" and a date before today. A record
                        // dated yesterday parses to midnight yesterday, which is less than
                        // midnight today. A record dated today is equal, not earlier, so it goes
                        // to upcoming.
                        if (strDate12.getTime() > strDate.getTime() && minikitDistributionList.get(i).getSTATUS().equals("Pending")  && !TextUtils.isEmpty(minikitDistributionList.get(i).getDISTRIBUTIONDATE())) {
                            allminikitDatumArrayListpending.add(minikitDistributionList.get(i));
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A new adapter and a vertical LinearLayoutManager are built on each run.
                    if (allminikitDatumArrayListpending != null && allminikitDatumArrayListpending.size() > 0) {
                        adapter = new KitDistributionAdapter(allminikitDatumArrayListpending, mContext);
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
                allminikitDatumArrayListupcoming = new ArrayList<>();
                // A null source list throws on size() here, and the outer catch leaves both views
                // unchanged.
                for (int i = 0; i < minikitDistributionList.size(); i++) {
                    try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Date strDate = sdf.parse(minikitDistributionList.get(i).getDISTRIBUTIONDATE());
                    Date strDate1 = new Date(System.currentTimeMillis());
                    String dateT = sdf.format(strDate1);
                    // Same start-of-today computation as in the pending branch.
                    Date strDate12 = sdf1.parse(dateT + " 00:00:00");

                    // Upcoming takes "Pending" records dated today or later. Dates parse to
                    // midnight, so a record dated today equals the start of today and passes the
                    // <= test. Together with the pending branch, each parseable "Pending" record
                    // lands in exactly one of the two lists.
                    if (strDate12.getTime() <= strDate.getTime() && minikitDistributionList.get(i).getSTATUS().equals("Pending")  && !TextUtils.isEmpty(minikitDistributionList.get(i).getDISTRIBUTIONDATE())) {
                            allminikitDatumArrayListupcoming.add(minikitDistributionList.get(i));
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                if (allminikitDatumArrayListupcoming != null && allminikitDatumArrayListupcoming.size() > 0) {
                    adapter = new KitDistributionAdapter(allminikitDatumArrayListupcoming, mContext);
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
                allminikitDatumArrayListcompleted = new ArrayList<>();
                for (int i = 0; i < minikitDistributionList.size(); i++) {
                    try {
                    // Completed checks no date order and only requires the date string to be
                    // non-empty, so a date that would not parse still qualifies. A null status
                    // throws, and the record is skipped.
                    if (minikitDistributionList.get(i).getSTATUS().equals("Completed")  && !TextUtils.isEmpty(minikitDistributionList.get(i).getDISTRIBUTIONDATE())) {
                            allminikitDatumArrayListcompleted.add(minikitDistributionList.get(i));
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (allminikitDatumArrayListcompleted != null && allminikitDatumArrayListcompleted.size() > 0) {
                    adapter = new KitDistributionAdapter(allminikitDatumArrayListcompleted, mContext);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                    rvUpcomingCrop.setLayoutManager(mLayoutManager);
                    rvUpcomingCrop.setItemAnimator(new DefaultItemAnimator());
                    rvUpcomingCrop.setAdapter(adapter);
                    imageview.setVisibility(View.GONE);
                    rvUpcomingCrop.setVisibility(View.VISIBLE);
                } else {
                    // No matching records: the list is hidden and the image is shown.
                    rvUpcomingCrop.setVisibility(View.GONE);
                    imageview.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                e.getLocalizedMessage();

            }
        }
    }



}
