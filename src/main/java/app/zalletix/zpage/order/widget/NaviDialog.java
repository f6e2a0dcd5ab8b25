/*
 * A DialogFragment built through newInstance, which stores lat and lon in its arguments so they
 * survive re-creation of the fragment. onCreateView reads them back and wires the close button and
 * the two map buttons. Each map button builds a deep-link URI from the coordinates and passes it
 * to open, which starts it as ACTION_VIEW. ButterKnife binds the views, and onDestroyView unbinds
 * them.
 */
package app.zalletix.zpage.order.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.zalletix.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Lets the user navigate to a point (lat, lon) with the Baidu or the Gaode map app.
 */
public class NaviDialog extends DialogFragment {

    ImageView ivClose;
    Button btnBaidu;
    Button btnGaode;

    private Unbinder unbinder;

    public static NaviDialog newInstance(String lat, String lon) {
        Bundle args = new Bundle();
        args.putString("lat", lat);
        args.putString("lon", lon);
        NaviDialog dialog = new NaviDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_navi, container, false);
        unbinder = ButterKnife.bind(this, view);
        String lat = getArguments().getString("lat");
        String lon = getArguments().getString("lon");
        ivClose.setOnClickListener(v -> dismiss());
        // The Baidu link takes the destination as one "lat,lon" pair marked gcj02. The Gaode link
        // below takes the two coordinates as separate dlat and dlon parameters.
        btnBaidu.setOnClickListener(v -> open("baidumap://map/direction?destination=" + lat + "," + lon + "&coord_type=gcj02"));
        btnGaode.setOnClickListener(v -> open("androidamap://route?sourceApplication=app&dlat=" + lat + "&dlon=" + lon + "&dev=0&t=0"));
        return view;
    }

    /**
     * Opens the map app's link; without that app a toast says so.
     */
    private void open(String uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            // The dialog closes only after an app accepted the link; on ActivityNotFoundException
            // it stays open, so the other map can still be tried.
            dismiss();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "未安装该地图应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
