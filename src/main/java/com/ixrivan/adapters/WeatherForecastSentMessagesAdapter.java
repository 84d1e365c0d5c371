/*
 * Binds each RecyclerView row to the same index in two parallel string lists, one for the village
 * line and one for the advisory text. The row count comes from the village list, so the advisory
 * list must be at least as long.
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
 * Lists the weather messages sent to a village: row i shows the village with its count
 * (VILLAGENAME_Count i) and the advisory text i, which the two lists hold in step.
 */
public class WeatherForecastSentMessagesAdapter extends RecyclerView.Adapter<WeatherForecastSentMessagesAdapter.MyViewHolder> {
    /**
     * Held by reference, so changes the caller makes appear on the next bind after it notifies the
     * adapter.
     */
    private ArrayList<String> villageNameCountList;
    private ArrayList<String> weatherAdvisoryList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtVillageNameCount;
        private TextView txtWeatherAdvisory;

        public MyViewHolder(View view) {
            super(view);
            txtVillageNameCount = (TextView) view.findViewById(R.id.txt_village_name_count);
            txtWeatherAdvisory = (TextView) view.findViewById(R.id.txt_weather_advisory);
        }
    }

    public WeatherForecastSentMessagesAdapter(ArrayList<String> villageNameCountList, ArrayList<String> weatherAdvisoryList, Context context) {
        this.villageNameCountList = villageNameCountList;
        this.weatherAdvisoryList = weatherAdvisoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_weather_sent_message, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txtVillageNameCount.setText(villageNameCountList.get(position));
        holder.txtWeatherAdvisory.setText(weatherAdvisoryList.get(position));
    }

    @Override
    public int getItemCount() {
        // A shorter advisory list makes the bind at a missing index throw
        // IndexOutOfBoundsException.
        return villageNameCountList.size();
    }
}
