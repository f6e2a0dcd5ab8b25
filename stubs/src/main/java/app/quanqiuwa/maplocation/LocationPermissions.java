// Stand-in for the maker's map location library (not served here): only the members this app calls.
package app.quanqiuwa.maplocation;

import android.Manifest;

/** The Android permissions that location needs. */
public class LocationPermissions {

    /** Needed for any location fix. */
    public static final String[] BASE_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /** Asked for on top of the base ones: location while the app is in the background. */
    public static final String EXTRA_PERMISSION = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
}
