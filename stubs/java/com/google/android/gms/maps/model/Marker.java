// Stand-in for Google Play services' Marker (Play services is not available here); written from
// the app's calls. A marker on a GoogleMap; the map that made it implements remove() and
// showInfoWindow().
package com.google.android.gms.maps.model;

public abstract class Marker {

    private LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private Object tag;

    /** Markers are made by GoogleMap.addMarker, which subclasses this to link it to the map. */
    protected Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** Takes the marker off its map. */
    public abstract void remove();

    /** Shows this marker's info window on its map. */
    public abstract void showInfoWindow();

    @Override
    public String toString() {
        return "Marker{position=" + position + ", title=" + title + ", icon=" + icon + "}";
    }
}
