/*
 * Fills the inside of Google Maps marker info windows with the marker's title and snippet, using a
 * custom layout.
 */
package com.elnotra.chinagarden.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elnotra.chinagarden.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class NearbyCalloutAdapter implements GoogleMap.InfoWindowAdapter {

    private Activity context;

    public NearbyCalloutAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame, so the map then asks getInfoContents for
        // the inner view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A fresh view is inflated on every call; if the layout lacks either TextView, the null
        // checks below skip it.
        View view = context.getLayoutInflater().inflate(R.layout.item_nearby_callout, null);

        // Getting the views to set the values
        TextView tvTitle = view.findViewById(R.id.nearbyName);
        TextView tvSnippet = view.findViewById(R.id.nearbyDescription);

        // Updating the infowindow contents
        if (tvTitle != null) {
            tvTitle.setText(marker.getTitle());
        }
        if (tvSnippet != null) {
            tvSnippet.setText(marker.getSnippet());
        }
        return view;
    }
}
