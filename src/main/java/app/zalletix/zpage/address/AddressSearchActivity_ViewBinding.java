/*
 * Binds the views of an address-search screen onto fields of an AddressSearchActivity and routes
 * their events back to it. The constructor looks up each view by id in the given root view, stores
 * it on the activity, and attaches click listeners that all call the activity's single OnClick
 * method. The address input also gets a text watcher that forwards the edited text to
 * OnTextChanged. unbind reverses this: it nulls the activity's fields, detaches every listener it
 * attached, and refuses a second call.
 */
package app.zalletix.zpage.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.customeview.PlaceholderView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;

public class AddressSearchActivity_ViewBinding<T extends AddressSearchActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value here is what marks the
     * bindings as already released.
     */
    protected T target;

    /**
     * Each of these fields keeps a view that received a listener, so unbind can detach that same
     * listener later without looking the view up again.
     */
    private View ibBackView;
    private View tvAddView;
    private View tvCurrentAddressView;
    private View tvReloadView;
    private View etAddressInputView;
    /**
     * The watcher instance is kept because removeTextChangedListener needs the exact object that
     * was added; a new watcher would not match.
     */
    private TextWatcher etAddressInputTextWatcher;
    private View ivAddressClearView;
    private View ivBtnUpArrowView;
    private View tvCloseView;
    private View tvLoginView;
    private View llLocationView;
    private View btAddressAddView;
    private View llInputView;

    /**
     * Must run on the main thread, since it attaches listeners to live views. Every findRequired
     * call throws if its id is missing from source, and the quoted description names the field or
     * method in that error, so the layout has to contain all of these ids.
     */
    @UiThread
    public AddressSearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sc_address_search_activity_col, "field 'scrollView'", NestedScrollView.class);
        // The local variable view is reused for each clickable view: it is looked up once, cast
        // and stored on the target, then kept in a binding field and given a listener.
        View view = Utils.findRequiredView(source, R.id.ibt_back, "field 'ivBack' and method 'OnClick'");
        target.ivBack = Utils.castView(view, R.id.ibt_back, "field 'ivBack'", ImageView.class);
        ibBackView = view;
        // The debouncing listener drops a click that comes in while an earlier debounced click is
        // still being handled, which prevents double taps. Every clickable view sends its clicks
        // to the same target.OnClick, so that method has to tell the views apart by the View it is
        // passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The title id is read from another package's resource class rather than the app's own R,
        // so the layout must use that id.
        target.tvTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'OnClick'");
        target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
        tvAddView =  view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.llAddressList = Utils.findRequiredViewAsType(source, R.id.ll_address_search_activity_listShow, "field 'llAddressList'", LinearLayout.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_address_search_activity_city, "field 'tvCity'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_address_search_activity_address, "field 'tvCurrentAddress' and method 'OnClick'");
        target.tvCurrentAddress = Utils.castView(view, R.id.tv_address_search_activity_address, "field 'tvCurrentAddress'", TextView.class);
        tvCurrentAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address_search_activity_reload, "field 'tvReload' and method 'OnClick'");
        target.tvReload = Utils.castView(view, R.id.tv_address_search_activity_reload, "field 'tvReload'", TextView.class);
        tvReloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The input field is the only view here with two handlers, a click listener and a text
        // watcher.
        view = Utils.findRequiredView(source, R.id.et_address_search_activity_input, "field 'etAddressInput', method 'OnClick', and method 'OnTextChanged'");
        target.etAddressInput = Utils.castView(view, R.id.et_address_search_activity_input, "field 'etAddressInput'", EditText.class);
        etAddressInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Only afterTextChanged forwards anything, passing the whole Editable. The before and
        // during callbacks do nothing, so the activity sees each edit once, after it has been
        // applied.
        etAddressInputTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.OnTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(etAddressInputTextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_address_search_activity_clear, "field 'ivAddressClear' and method 'OnClick'");
        target.ivAddressClear = Utils.castView(view, R.id.iv_address_search_activity_clear, "field 'ivAddressClear'", ImageView.class);
        ivAddressClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Plain fields with no handlers are only looked up, cast to the stated type and stored. A
        // view of a different class fails the cast at bind time rather than later.
        target.llNoLogin = Utils.findRequiredViewAsType(source, R.id.ll_address_search_activity_noLogin, "field 'llNoLogin'", LinearLayout.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_address_search_activity_login, "field 'llLogin'", LinearLayout.class);
        target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_search_activity_list, "field 'rvAddressList'", RecyclerView.class);
        target.rvAddressThree = Utils.findRequiredViewAsType(source, R.id.rv_address_search_activity_list_three, "field 'rvAddressThree'", RecyclerView.class);
        target.llSearchList = Utils.findRequiredViewAsType(source, R.id.ll_address_search_activity_searchList, "field 'llSearchList'", LinearLayout.class);
        target.rl_address_location_activity_search = Utils.findRequiredViewAsType(source, R.id.rl_address_location_activity_search, "field 'rl_address_location_activity_search'", RelativeLayout.class);
        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_address_search_activity_searchList, "field 'rvSearchList'", RecyclerView.class);
        target.rl_address_location_activity = Utils.findRequiredViewAsType(source, R.id.rl_address_location_activity, "field 'rl_address_location_activity'", LinearLayout.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mv_address_location_activity_map, "field 'mMapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.iv_btn_up_arrow, "field 'iv_btn_up_arrow' and method 'OnClick'");
        target.iv_btn_up_arrow = Utils.castView(view, R.id.iv_btn_up_arrow, "field 'iv_btn_up_arrow'", ImageView.class);
        ivBtnUpArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.rv_address_nearby_activity_list = Utils.findRequiredViewAsType(source, R.id.rv_address_nearby_activity_list, "field 'rv_address_nearby_activity_list'", RecyclerView.class);
        // The placeholder id also comes from a separate package's resource class, just like the
        // title id above.
        target.placeholderView = Utils.findRequiredViewAsType(source, app.openroad.guan.R.id.placeholderView, "field 'placeholderView'", PlaceholderView.class);
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'OnClick'");
        target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
        tvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.locationLoading = Utils.findRequiredViewAsType(source, R.id.locationLoading, "field 'locationLoading'", ImageView.class);
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
        // The four views bound from here on carry only a click handler. No activity field holds
        // them, so the binding fields are the only references kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_address_search_activity_login, "method 'OnClick'");
        tvLoginView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address_search_activity_location, "method 'OnClick'");
        llLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_address_search_activity_add, "method 'OnClick'");
        btAddressAddView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address_search_activity_input, "method 'OnClick'");
        llInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Subclasses that override this must call through. It throws if called twice, because the
     * target is nulled on the last line.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying the field into a local lets the null check and all the field clears work on one
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's view fields drops its references to the old view tree, so those
        // views can be collected after teardown.
        target.scrollView = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tv_add = null;
        target.llAddressList = null;
        target.tvCity = null;
        target.tvCurrentAddress = null;
        target.tvReload = null;
        target.etAddressInput = null;
        target.ivAddressClear = null;
        target.llNoLogin = null;
        target.llLogin = null;
        target.rvAddressList = null;
        target.rvAddressThree = null;
        target.llSearchList = null;
        target.rl_address_location_activity_search = null;
        target.rvSearchList = null;
        target.rl_address_location_activity = null;
        target.mMapView = null;
        target.iv_btn_up_arrow = null;
        target.rv_address_nearby_activity_list = null;
        target.placeholderView = null;
        target.tv_close = null;
        target.locationLoading = null;
        target.ivLocation = null;

        // Each stored view has its click listener removed before the reference is dropped. A view
        // that outlives the activity would otherwise still call OnClick on it.
        ibBackView.setOnClickListener(null);
        ibBackView=null;
        tvAddView.setOnClickListener(null);
        tvAddView=null;
        tvCurrentAddressView.setOnClickListener(null);
        tvCurrentAddressView = null;
        tvReloadView.setOnClickListener(null);
        tvReloadView = null;
        // The watcher is removed from the view before either reference is nulled, since nulling
        // first would leave no way to detach it.
        etAddressInputView.setOnClickListener(null);
        ((TextView) etAddressInputView).removeTextChangedListener(etAddressInputTextWatcher);
        etAddressInputTextWatcher = null;
        etAddressInputView = null;
        ivAddressClearView.setOnClickListener(null);
        ivAddressClearView = null;
        ivBtnUpArrowView.setOnClickListener(null);
        ivBtnUpArrowView = null;
        tvCloseView.setOnClickListener(null);
        tvCloseView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        llLocationView.setOnClickListener(null);
        llLocationView=null;
        btAddressAddView.setOnClickListener(null);
        btAddressAddView=null;
        llInputView.setOnClickListener(null);
        llInputView = null;

        // Clearing target last means a second call hits the guard at the top and throws
        // IllegalStateException instead of touching views that are already gone.
        this.target = null;
    }
}
