/*
 * Sorts crop demonstration records into pending, upcoming or completed. It compares each
 * demonstration timestamp with the start of today and checks which of its three crop image fields
 * are filled. It then lists the chosen group in a RecyclerView, or shows an image when the group
 * is empty. A constructor supplies the source list and the mode string listfor, onCreateView binds
 * the two views and runs updateView, and updateFragmentList later swaps the list and mode and runs
 * the same filter again. The filtered list is rebuilt from scratch on each run, and a fresh
 * adapter is set each time.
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
import com.ixrivan.adapters.UpcomingCropAdapter;
import com.ixrivan.model.GetCropDemonstrationDatum;
import com.ixrivan.model.SeedHubGeoTaggingModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UpcomingCropselectionFragment extends Fragment {

    /**
     * Bound in onCreateView and null until then, so an updateView run before that throws inside
     * its try blocks and shows nothing.
     */
    RecyclerView rvUpcomingCrop;
    /**
     * Source records to filter. Constructors and updateFragmentList store the caller's list
     * itself, so later changes by the caller show up at the next updateView.
     */
    ArrayList<GetCropDemonstrationDatum> getCropDemonstrationDatumArrayList = new ArrayList<>();
    ArrayList<SeedHubGeoTaggingModel> seedHubGeoTaggingList = new ArrayList<>();
    /**
     * These three hold the result of the last run of the matching branch. Each run replaces its
     * list with a new one before filling it, so an adapter from an earlier run keeps the old list.
     */
    ArrayList<GetCropDemonstrationDatum> allCropDemonstrationDatumArrayListpending = new ArrayList<>();
    ArrayList<GetCropDemonstrationDatum> allCropDemonstrationDatumArrayListupcoming = new ArrayList<>();
    ArrayList<GetCropDemonstrationDatum> allCropDemonstrationDatumArrayListcompleted = new ArrayList<>();
    /**
     * Set only by the four-argument constructor, to the same list object as
     * getCropDemonstrationDatumArrayList.
     */
    ArrayList<GetCropDemonstrationDatum> listToUpdateonDataChange = new ArrayList<>();
    /**
     * Selects the filter in updateView. Only the exact strings "pending", "upcoming" and
     * "completed" do anything, and the initial empty value matches none of them.
     */
    String listfor = "";
    ImageView imageview;
    /**
     * Passed to each new adapter and layout manager. updateFragmentList does not change it.
     */
    Context mContext;
    private UpcomingCropAdapter adapter;
    private boolean isseedhub;

    /**
     * When Android recreates a fragment it calls this no-argument constructor, so the list, mode
     * and context given to the other constructors are not restored, and listfor is back to empty.
     */
    public UpcomingCropselectionFragment() {
    }

    /**
     * Keeps the caller's list without copying it, together with the mode string and the Context
     * used for the adapter.
     */
    public UpcomingCropselectionFragment(ArrayList<GetCropDemonstrationDatum> getCropDemonstrationDatumArrayList, String listfor, Context mContext) {
        this.getCropDemonstrationDatumArrayList = getCropDemonstrationDatumArrayList;
        this.listfor = listfor;
        this.mContext = mContext;
    }

    /**
     * Same as the three-argument constructor, except that listToUpdateonDataChange also refers to
     * the caller's list.
     */
    public UpcomingCropselectionFragment(ArrayList<GetCropDemonstrationDatum> getCropDemonstrationDatumArrayList, String listfor, Context mContext, String tepDelete) {
        this.listToUpdateonDataChange = getCropDemonstrationDatumArrayList;
        this.getCropDemonstrationDatumArrayList = getCropDemonstrationDatumArrayList;
        this.listfor = listfor;
        this.mContext = mContext;
    }
    /**
     * Leaves getCropDemonstrationDatumArrayList as its empty initial list, so for a valid mode
     * updateView finds no records and shows the empty-state image.
     */
    public UpcomingCropselectionFragment(ArrayList<SeedHubGeoTaggingModel> seedHubGeoTaggingList, String listfor, Context mContext,boolean isseedhub) {
        this.seedHubGeoTaggingList = seedHubGeoTaggingList;
        this.listfor = listfor;
        this.mContext = mContext;
        this.isseedhub = isseedhub;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_upcoming_cropselection, container, false);
        rvUpcomingCrop = v.findViewById(R.id.rv_upcoming_crop);
        imageview = v.findViewById(R.id.imageview);

        // Both views must be bound before this call, since updateView writes to each of them.
        updateView();
        return v;
    }

    /**
     * Filters the demonstration list according to listfor and shows it, or the empty image.
     */
    public void updateView() {

        // listfor must not be null: equals is called here, outside every try block, so a null mode
        // throws out of updateView.
        if (listfor.equals("pending")) {
            allCropDemonstrationDatumArrayListpending = new ArrayList<>();
            try {

                // Only this branch checks the source list first. A null list leaves the
                // visibility of both views as it was.
                if (getCropDemonstrationDatumArrayList != null) {
                    for (int i = 0; i < getCropDemonstrationDatumArrayList.size(); i++) {
                        // Both formatters are rebuilt for each record. sdf parses the record and
                        // formats the current time, and sdf1 reads back only the date.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        // Dates must match "yyyy-MM-dd HH:mm:ss". An entry with a null or
                        // malformed value is skipped.
                        Date strDate;
                        try {
                            strDate = sdf.parse(getCropDemonstrationDatumArrayList.get(i).getDateOfDemonstration());
                        } catch (Exception ex) {
                            continue;
                        }
                        Date strDate1 = new Date(System.currentTimeMillis());
                        String dateT = sdf.format(strDate1);
                        // Only the date part is parsed, giving the start of today
                        Date strDate12 = sdf1.parse(dateT + " 00:00:00");
                        Log.d("TAG", "onCreateView: !!!!!!!!!!!" + getCropDemonstrationDatumArrayList.get(i).getDateOfDemonstration() + " <<<<<<<<<<<<<<" + dateT);

                        String crop_image_1 = getCropDemonstrationDatumArrayList.get(i).getCrop_image_1();
                        String crop_image_2 = getCropDemonstrationDatumArrayList.get(i).getCrop_image_2();
                        String crop_image_3 = getCropDemonstrationDatumArrayList.get(i).getCrop_image_3();

                        // Worked case: a record dated yesterday at 18:00:00 is before midnight
                        // today, so it joins pending while all three images are empty. A record at
                        // 00:00:00 today equals the start of today rather than preceding it, so it
                        // is left to upcoming or completed.
                        if (TextUtils.isEmpty(crop_image_1) && TextUtils.isEmpty(crop_image_2) && TextUtils.isEmpty(crop_image_3) && strDate12.getTime() > strDate.getTime() && !TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getDateOfDemonstration())) {
                            allCropDemonstrationDatumArrayListpending.add(getCropDemonstrationDatumArrayList.get(i));
                        }
                    }

                    Log.d("TAG", "onCreateView: !!!!!!!!!!!SIZE__pending" + allCropDemonstrationDatumArrayListpending.size());

                    // A new adapter and a vertical LinearLayoutManager are set on each run instead
                    // of updating the existing adapter.
                    if (allCropDemonstrationDatumArrayListpending != null && allCropDemonstrationDatumArrayListpending.size() > 0) {
                        adapter = new UpcomingCropAdapter(allCropDemonstrationDatumArrayListpending, mContext);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                        rvUpcomingCrop.setLayoutManager(mLayoutManager);
                        rvUpcomingCrop.setItemAnimator(new DefaultItemAnimator());
                        rvUpcomingCrop.setAdapter(adapter);
                        imageview.setVisibility(View.GONE);
                        rvUpcomingCrop.setVisibility(View.VISIBLE);
                    } else {
                        // No matching records: the list is hidden and the image is shown instead.
                        rvUpcomingCrop.setVisibility(View.GONE);
                        imageview.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // Any failure here, such as views not yet bound, leaves both views as they were.
                e.printStackTrace();
                Log.d("TAG", "onCreateView: " + e.getLocalizedMessage());
            }
        } else if (listfor.equals("upcoming")) {
            try {
                allCropDemonstrationDatumArrayListupcoming = new ArrayList<>();
                // A null source list throws on size() here, and the outer catch leaves both views
                // unchanged.
                for (int i = 0; i < getCropDemonstrationDatumArrayList.size(); i++) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date strDate;
                    try {
                        strDate = sdf.parse(getCropDemonstrationDatumArrayList.get(i).getDateOfDemonstration());
                    } catch (Exception ex) {
                        continue;
                    }
                    Date strDate1 = new Date(System.currentTimeMillis());
                    String dateT = sdf.format(strDate1);
                    // Same start-of-today value as in the pending branch.
                    Date strDate12 = sdf1.parse(dateT + " 00:00:00");

                    Log.d("TAG", "onCreateView: !!!!!!!!!!!" + getCropDemonstrationDatumArrayList.get(i).getDateOfDemonstration() + " >>>>>>>>>>>>>" + dateT);
                    // Anything after midnight today is upcoming whatever its images. A record
                    // today at 09:15:00, or on any later day, lands here.
                    if (strDate12.getTime() < strDate.getTime()) {
                        if (!TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getDateOfDemonstration()))
                            allCropDemonstrationDatumArrayListupcoming.add(getCropDemonstrationDatumArrayList.get(i));

                    } else {


                        // A record at exactly 00:00:00 today stays upcoming while at least one
                        // image is empty. The else-if chain adds it at the first empty image it
                        // finds, so it is added once. Earlier records fall through this test and
                        // are not added.
                        if (strDate12.getTime() == strDate.getTime()) {

                            if (TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getCrop_image_1())) {
                                if (!TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getDateOfDemonstration()))
                                    allCropDemonstrationDatumArrayListupcoming.add(getCropDemonstrationDatumArrayList.get(i));

                            } else if (TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getCrop_image_2())) {
                                if (!TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getDateOfDemonstration()))
                                    allCropDemonstrationDatumArrayListupcoming.add(getCropDemonstrationDatumArrayList.get(i));
                            } else if (TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getCrop_image_3())) {
                                if (!TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getDateOfDemonstration()))
                                    allCropDemonstrationDatumArrayListupcoming.add(getCropDemonstrationDatumArrayList.get(i));

                            }

                        }
                    }
                }

                Log.d("TAG", "onCreateView: !!!!!!!!!!!SIZE__upcoming" + allCropDemonstrationDatumArrayListupcoming.size());

                // Same display step as the pending branch, using the upcoming list.
                if (allCropDemonstrationDatumArrayListupcoming != null && allCropDemonstrationDatumArrayListupcoming.size() > 0) {
                    adapter = new UpcomingCropAdapter(allCropDemonstrationDatumArrayListupcoming, mContext);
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
                allCropDemonstrationDatumArrayListcompleted = new ArrayList<>();
                for (int i = 0; i < getCropDemonstrationDatumArrayList.size(); i++) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    Date strDate;
                    try {
                        strDate = sdf.parse(getCropDemonstrationDatumArrayList.get(i).getDateOfDemonstration());
                    } catch (Exception ex) {
                        continue;
                    }
                    Date strDate1 = new Date(System.currentTimeMillis());
                    String dateT = sdf.format(strDate1);
                    Date strDate12 = sdf1.parse(dateT + " 00:00:00");

                    Log.d("TAG", "onCreateView: !!!!!!!!!!!" + getCropDemonstrationDatumArrayList.get(i).getDateOfDemonstration() + " <<<<<<<<<<<<<<" + dateT);

                    // A past demonstration counts as completed once any of its images is set. A past
                    // entry therefore appears either here or under pending, which
                    // needs all three images empty.
                    if (strDate12.getTime() > strDate.getTime() && (!TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getCrop_image_1())
                            || !TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getCrop_image_2())
                            || !TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getCrop_image_3()))) {
                        if (!TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getDateOfDemonstration()))
                            allCropDemonstrationDatumArrayListcompleted.add(getCropDemonstrationDatumArrayList.get(i));

                    } else {


                        // At exactly 00:00:00 today a record counts as completed only with all
                        // three images set, the opposite of the upcoming test, so it shows in
                        // exactly one of those two lists. Records after midnight today never reach
                        // completed.
                        if (strDate12.getTime() == strDate.getTime()) {

                            //code to filter complted list
                            if (!TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getCrop_image_1()) &&
                                    !TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getCrop_image_2())
                                    && !TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getCrop_image_3())) {
                                if (!TextUtils.isEmpty(getCropDemonstrationDatumArrayList.get(i).getDateOfDemonstration()))
                                    allCropDemonstrationDatumArrayListcompleted.add(getCropDemonstrationDatumArrayList.get(i));

                            }

                        }
                    }
                }

                Log.d("TAG", "onCreateView: !!!!!!!!!!!SIZE__completed" + allCropDemonstrationDatumArrayListcompleted.size());

                // Same display step as the other branches, using the completed list.
                if (allCropDemonstrationDatumArrayListcompleted != null && allCropDemonstrationDatumArrayListcompleted.size() > 0) {
                    adapter = new UpcomingCropAdapter(allCropDemonstrationDatumArrayListcompleted, mContext);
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
                e.getLocalizedMessage();

            }
        }
    }


    /**
     * Sets a new list and list type, then refreshes the view.
     */
    public void updateFragmentList(ArrayList<GetCropDemonstrationDatum> cropDemonstrationList, String listfor) {
        // Call only after onCreateView has bound the views. Before that, updateView hits a null
        // view reference, the exception is caught, and nothing is shown.
        // The field now shares the caller's list, and no copy is made.
        this.getCropDemonstrationDatumArrayList = cropDemonstrationList;
        // listfor must be non-null. Any value other than the three modes makes updateView do
        // nothing, so the previous list stays on screen.
        this.listfor = listfor;
        updateView();
    }


}
