/*
 * Shows the weather report in a RecyclerView: onCreateViewHolder inflates one
 * adapter_weather_report row per holder, and onBindViewHolder copies entry position of dateList
 * and of weatherList into that row's two text views. The constructor keeps the caller's lists by
 * reference, so later changes to them appear once the adapter is told to rebind.
 */
package com.ixrivan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrivan.R;

import java.util.ArrayList;

/**
 * The farmer's weather report: one row per day, its date and its weather, from two parallel
 * lists (index i of one matches index i of the other).
 */
public class WeatherReportAdapter extends RecyclerView.Adapter<WeatherReportAdapter.MyViewHolder> {
    private ArrayList<String> dateList;
    private ArrayList<String> weatherList;
    private Context context;

    public WeatherReportAdapter(ArrayList<String> dateList, ArrayList<String> weatherList, Context context) {
        this.dateList = dateList;
        this.weatherList = weatherList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent is passed only so the row gets the right layout params; attachToRoot is false
        // because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_weather_report, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position indexes both lists, so weatherList needs at least as many entries as dateList.
        holder.txtDate.setText(dateList.get(position));
        holder.txtWeather.setText(weatherList.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count comes from dateList alone; with 7 dates there are 7 rows, and rows 0 to 6
        // each read weatherList at the same index.
        return dateList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDate;
        private TextView txtWeather;

        public MyViewHolder(View view) {
            super(view);
            // Both views are found once per holder, so binding a recycled row does not search the
            // view tree again.
            txtDate = view.findViewById(R.id.txt_date);
            txtWeather = view.findViewById(R.id.txt_weather);
        }
    }
}
