// Stand-in for Google Play services' SupportMapFragment (Play services, which renders the map, is
// not available here); written from the app's calls. Its view is an empty frame holding only a
// hidden-able "my location" button (the app looks it up by its tag "GoogleMapMyLocationButton"
// and hides its parent); getMapAsync hands out a GoogleMap once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());

        FrameLayout controls = new FrameLayout(inflater.getContext());
        ImageView myLocationButton = new ImageView(inflater.getContext());
        myLocationButton.setTag("GoogleMapMyLocationButton");
        myLocationButton.setContentDescription("My Location");
        controls.addView(myLocationButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        root.addView(controls, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnMapReadyCallback> ready = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : ready) {
            postMapReady(callback);
        }
    }

    /**
     * Calls back with this fragment's map on the main looper: soon if the view already exists,
     * otherwise once it has been created.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) {
            postMapReady(callback);
        } else {
            pending.add(callback);
        }
    }

    private void postMapReady(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    pending.add(callback); // view went away meanwhile; wait for the next one
                    return;
                }
                if (map == null) {
                    map = new GoogleMap();
                }
                callback.onMapReady(map);
            }
        });
    }
}
