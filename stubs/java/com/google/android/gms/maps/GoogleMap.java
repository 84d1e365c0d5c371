// Stand-in for Google Play services' GoogleMap (Play services, which renders the map, is not
// available here); written from the app's calls. Draws nothing: it keeps the markers, camera,
// map type and listeners, and offers a few methods tests can use to act as the user.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    /** Supplies the view shown for a marker's info window. */
    public interface InfoWindowAdapter {
        /** The whole window, or null to use the default frame with getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The contents of the default frame, or null for the default contents. */
        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener onMapClickListener;
    private Marker infoWindowMarker;
    private View shownInfoWindow;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new MapMarker(options);
        markers.add(marker);
        return marker;
    }

    /** Removes all markers (and any open info window). */
    public void clear() {
        markers.clear();
        hideInfoWindow();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    /** Same as moveCamera: there is nothing to animate. */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    // ---- for tests: read the map's state and act as the user ----

    /** The markers currently on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /**
     * The view the InfoWindowAdapter supplied for the open info window, or null when no window
     * is open or the adapter left it to the default window.
     */
    public View getShownInfoWindow() {
        return shownInfoWindow;
    }

    /** A tap on a marker: the app sets no marker-click listener, so this opens its info window. */
    public void performMarkerClick(Marker marker) {
        marker.showInfoWindow();
    }

    /** A tap on the map away from markers: closes the info window and tells the click listener. */
    public void performMapClick(LatLng point) {
        hideInfoWindow();
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    private void hideInfoWindow() {
        infoWindowMarker = null;
        shownInfoWindow = null;
    }

    /** A marker that belongs to this map. */
    private final class MapMarker extends Marker {

        MapMarker(MarkerOptions options) {
            super(options);
        }

        @Override
        public void remove() {
            markers.remove(this);
            if (infoWindowMarker == this) {
                hideInfoWindow();
            }
        }

        @Override
        public void showInfoWindow() {
            if (!markers.contains(this)) {
                return;
            }
            View view = null;
            if (infoWindowAdapter != null) {
                view = infoWindowAdapter.getInfoWindow(this);
                if (view == null) {
                    view = infoWindowAdapter.getInfoContents(this);
                }
            }
            infoWindowMarker = this;
            shownInfoWindow = view;
        }
    }
}
