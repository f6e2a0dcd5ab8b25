/*
 * Wires AddressLocationActivity to its layout. The constructor finds each required view in source
 * and assigns it to the activity's fields. It attaches click listeners that all forward to
 * target.OnClick, and a text watcher that forwards to OnTextChanged. Every view that gets a
 * listener is also kept in a field of this class, so unbind can detach it later. Create the
 * binding once per layout and call unbind once; a second call throws.
 */
package app.zalletix.zpage.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;

import io.rong.imkit.R;

public class AddressLocationActivity_ViewBinding<T extends AddressLocationActivity> implements Unbinder {
    /**
     * Held until unbind, where null marks that the bindings have been cleared.
     */
    protected T target;

    /**
     * One field per view that has a listener. They exist only so unbind can detach those
     * listeners.
     */
    private View view2131820930;
    private TextWatcher view2131820930TextWatcher;
    private View view2131820935;
    private View view2131820931;
    private View view2131820901;
    private View view2131820903;
    private View view2131820928;

    @UiThread
    public AddressLocationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The title id comes from the imported R class, while every other id names app.zalletix.R
        // explicitly.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The search field gets two bindings: clicks go to OnClick and text edits go to
        // OnTextChanged. The description string is used in the error raised when the view is
        // missing.
        view = Utils.findRequiredView(source, app.zalletix.R.id.et_address_search_activity_input, "field 'mSearchContent', method 'OnClick', and method 'OnTextChanged'");
        target.mSearchContent = Utils.castView(view, app.zalletix.R.id.et_address_search_activity_input, "field 'mSearchContent'", EditText.class);
        view2131820930 = view;
        // Uses ButterKnife's debouncing listener, which drops rapid repeat clicks before they
        // reach OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Only afterTextChanged forwards to the activity, so OnTextChanged sees the whole text
        // after each edit.
        view2131820930TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2,
                                          int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.OnTextChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(view2131820930TextWatcher);
        // The map, lists, layouts and labels only need field assignment; none of them gets a
        // listener here.
        target.mMapView = Utils.findRequiredViewAsType(source, app.zalletix.R.id.mv_address_location_activity_map, "field 'mMapView'", MapView.class);
        view = Utils.findRequiredView(source, app.zalletix.R.id.iv_address_location_activity_location, "field 'ivLocation' and method 'OnClick'");
        target.ivLocation = Utils.castView(view, app.zalletix.R.id.iv_address_location_activity_location, "field 'ivLocation'", ImageView.class);
        view2131820935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mRecycleView = Utils.findRequiredViewAsType(source, app.zalletix.R.id.rv_address_location_activity_addressList, "field 'mRecycleView'", RecyclerView.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, app.zalletix.R.id.activity_address_rl, "field 'mRelativeLayout'", RelativeLayout.class);
        target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, app.zalletix.R.id.activity_address_search_recycler, "field 'mRecyclerViewSearch'", RecyclerView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_address_search_activity_city, "field 'tvCity'", TextView.class);
        view = Utils.findRequiredView(source, app.zalletix.R.id.iv_address_search_activity_clear, "field 'ivAddressClear' and method 'OnClick'");
        target.ivAddressClear = Utils.castView(view, app.zalletix.R.id.iv_address_search_activity_clear, "field 'ivAddressClear'", ImageView.class);
        view2131820931 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.llEmpty = Utils.findRequiredViewAsType(source, app.zalletix.R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        target.tvSelectCity = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tvSelectCity, "field 'tvSelectCity'", TextView.class);
        // The back button and the two rows get click bindings only, with no activity field, but
        // their views are still kept for unbind.
        view = Utils.findRequiredView(source, app.zalletix.R.id.ibt_back, "method 'OnClick'");
        view2131820901 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, app.zalletix.R.id.ll_address_search_activity_input, "method 'OnClick'");
        view2131820903 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, app.zalletix.R.id.ll_address_search_activity_location, "method 'OnClick'");
        view2131820928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind once the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.mSearchContent = null;
        target.mMapView = null;
        target.ivLocation = null;
        target.mRecycleView = null;
        target.mRelativeLayout = null;
        target.mRecyclerViewSearch = null;
        target.tvCity = null;
        target.ivAddressClear = null;
        target.llEmpty = null;
        target.tvSelectCity = null;

        // Each stored view has its click listener removed, and the search field also loses its
        // text watcher, before its reference is dropped.
        view2131820930.setOnClickListener(null);
        ((TextView) view2131820930).removeTextChangedListener(view2131820930TextWatcher);
        view2131820930TextWatcher = null;
        view2131820930 = null;
        view2131820935.setOnClickListener(null);
        view2131820935 = null;
        view2131820931.setOnClickListener(null);
        view2131820931 = null;
        view2131820901.setOnClickListener(null);
        view2131820901 = null;
        view2131820903.setOnClickListener(null);
        view2131820903 = null;
        view2131820928.setOnClickListener(null);
        view2131820928 = null;

        // Clearing the target makes any later unbind call throw.
        this.target = null;
    }
}
