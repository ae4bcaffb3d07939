/*
 * Shows the restaurant's location on a Google map and lets the user start driving directions to
 * it. onCreateView sets fixed coordinates, inflates the layout and asks the embedded
 * SupportMapFragment for its map asynchronously. onMapReady then keeps the map, installs the
 * callout adapter and click listener, and calls AddMarker, which moves the camera and opens the
 * marker's callout. A tap on the callout or on the navigate button reaches onInfoWindowClick,
 * which builds a directions URL from the same coordinates.
 */
package com.elnotra.chinagarden.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elnotra.chinagarden.Diagnostic;
import com.elnotra.chinagarden.R;
import com.elnotra.chinagarden.adapters.NearbyCalloutAdapter;
import com.elnotra.chinagarden.enumflags.DiagnosticFlag;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

public class MainTabLocate extends Fragment implements OnMapReadyCallback,
        GoogleMap.OnInfoWindowClickListener {

    /**
     * Set in onCreateView and read by both AddMarker and onInfoWindowClick, so the marker and the
     * directions target always match.
     */
    private double latitude, longitude;
    /**
     * Stays null until onMapReady runs, and AddMarker is only called from there.
     */
    private GoogleMap mMap;


    //region Fragment Lifecycle Methods
    public MainTabLocate() {

    }

    //endregion

    //region Fragment Lifecycle Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Restaurant location
        latitude = 38.752121;
        longitude = -75.167125;

        try {

            View rootView = inflater.inflate(R.layout.fragment_main_locate,	container, false);

            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            // The map fragment comes from the child fragment manager, so it must be declared in
            // the layout inflated above. getMapAsync later calls onMapReady on this fragment.
            mapFragment.getMapAsync(this);

            // onInfoWindowClick ignores its marker argument, so the button passes null to reuse
            // the same directions logic.
            rootView.findViewById(R.id.btnNavigate).setOnClickListener(v -> onInfoWindowClick(null));

            return rootView;
        }catch(Exception ex){
            // Any failure while inflating or finding the map fragment leaves this tab with no
            // view.
            return null;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnInfoWindowClickListener(this);
        // Marker callouts are drawn by NearbyCalloutAdapter instead of the default bubble.
        mMap.setInfoWindowAdapter(new NearbyCalloutAdapter(getActivity()));
        // Hides the built-in toolbar that the map shows after a marker is tapped.
        mMap.getUiSettings().setMapToolbarEnabled(false);
        AddMarker();
    }
    //endregion

    //region Helper Methods
    public void AddMarker() {
        try {
            LatLng position = new LatLng(latitude, longitude);

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    .title(getString(R.string.app_name))
                    .snippet(getString(R.string.address));

            // Zoom 13 centres on the restaurant, and bearing 0 keeps north at the top.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(position)
                    .zoom(13)
                    .bearing(0)
                    .build();

            mMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));

            // showInfoWindow opens the callout at once, with no tap needed. Any failure here is
            // only logged under DiagnosticFlag.Other.
            mMap.addMarker(markerOptions).showInfoWindow();

        } catch (Exception ex) {
            Diagnostic.LogError(DiagnosticFlag.Other, "Failed");
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Locale.ENGLISH keeps "." as the decimal separator. %f prints six decimals, so a
        // longitude of -75.167125 becomes "-75.167125", and the app name in parentheses labels the
        // destination.
        String address = String.format(Locale.ENGLISH,
                "http://maps.google.com/maps?daddr=%f,%f(%s)",
                latitude, longitude, getString(R.string.app_name));
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(address));
        // setClassName sends the intent to the Google Maps app's activity itself instead of
        // letting the system pick a handler.
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
    }
    //endregion

}
