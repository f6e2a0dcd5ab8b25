package app.zalletix.zpage.address.view;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import app.zalletix.common.App;
import app.zalletix.zpage.address.AddressLocationActivity;

/**
 * The user's position: the device's last known fix, kept in App's current position. With a map
 * it also runs the map view and, unless setFirstLoc(false), centres the map on the user with a
 * marker. With flag 0 (the address map) the list below the map shows the places near by, and a
 * pick there is returned as a search pick is; other callers keep their own list.
 */
public class LocationView {

    private static final float ZOOM = 16;

    private AMap aMap;
    private MapView mapView;
    private LatLng latLng;
    private boolean firstLoc = true;

    public LocationView(Activity activity) {
        locate(activity);
    }

    public LocationView(Bundle savedInstanceState, AMap aMap, MapView mapView, Activity activity, RecyclerView recyclerView, int flag) {
        this(activity);
        this.aMap = aMap;
        this.mapView = mapView;
        mapView.onCreate(savedInstanceState);
        if (flag == 0) {
            new LocationPoiView(activity, App.getContext().cityName, null, recyclerView, AddressLocationActivity.FLAG_CODE, 0).searchNearby();
        }
        // posted so that a setFirstLoc(false) right after construction is seen
        mapView.post(() -> {
            if (firstLoc && this.aMap != null) {
                this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));
                this.aMap.addMarker(new MarkerOptions().position(latLng));
            }
        });
    }

    /**
     * false leaves the camera where the caller puts it.
     */
    public void setFirstLoc(boolean firstLoc) {
        this.firstLoc = firstLoc;
    }

    public AMap getAMap() {
        return aMap;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        aMap = null;
    }

    /**
     * Without a fix (or the permission to read one) the last position App holds is used.
     */
    private void locate(Context context) {
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException e) {
                    // location permission not granted
                }
            }
        }
        App app = App.getContext();
        if (best != null) {
            app.current_lat = best.getLatitude();
            app.current_lng = best.getLongitude();
        }
        latLng = new LatLng(app.current_lat, app.current_lng);
    }
}
