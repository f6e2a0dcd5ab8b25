/*
 * Binds the store home fragment's views from an inflated layout. The constructor looks up each
 * required id under source and casts it into a field on the target fragment. For eight of the
 * views it also installs a debouncing click listener that forwards the clicked view to
 * target.OnClick, and it keeps those eight in private fields so their listeners can be removed
 * later. unbind nulls every bound field on the target, clears the listeners and drops the target
 * reference, so it works only once and a second call throws.
 */
package app.zalletix.zpage.store.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.controls.StatusBarView;
import app.zalletix.view.customeview.PlaceholderView;
import app.zalletix.zpage.me.view.ViewPagerSlide;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The binding writes the fragment's fields directly, so each bound field must be non-private in
 * the fragment; T lets a subclass of the fragment reuse the binding.
 */
public class StoreHomeFragment_ViewBinding<T extends StoreHomeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a repeated call.
   */
  protected T target;

  /**
   * Each of these View fields exists only so unbind can remove that view's listener; three of them
   * have no matching field on the target.
   */
  private View cityNameView;

  private View qrView;

  private View addressSuggestView;

  private View rlRemindView;

  private View searchView;

  private View switchAddressView;

  private View modifyAddressView;

  private View addressPickView;

  @UiThread
  public StoreHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that also need a listener are fetched untyped and then cast, so the plain view can be
    // kept for unbind; views without listeners use findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.tv_main_fragment_location, "field 'tvCityName' and method 'OnClick'");
    target.tvCityName = Utils.castView(view, R.id.tv_main_fragment_location, "field 'tvCityName'", TextView.class);
    cityNameView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, then doClick
    // passes the view to the single OnClick, which must tell the sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This id is resolved through app.openroad.guan.R, not app.zalletix.R, so the layout has to
    // carry the id under that package's resources.
    target.mPlaceholderView = Utils.findRequiredViewAsType(source, app.openroad.guan.R.id.placeholderView, "field 'mPlaceholderView'", PlaceholderView.class);
    // Views bound without a listener are only assigned here and need no private field, because
    // unbind only nulls them on the target.
    target.view_pager_store = Utils.findRequiredViewAsType(source, R.id.view_pager_store, "field 'view_pager_store'", ViewPagerSlide.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'banner'", Banner.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.mLayoutBack = Utils.findRequiredViewAsType(source, R.id.ll_store_activity_background, "field 'mLayoutBack'", ConstraintLayout.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'mSend'", ConstraintLayout.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.sb_status, "field 'mStatus'", StatusBarView.class);
    view = Utils.findRequiredView(source, R.id.iv_qr, "field 'iv_qr' and method 'OnClick'");
    target.iv_qr = Utils.castView(view, R.id.iv_qr, "field 'iv_qr'", LottieAnimationView.class);
    qrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressSuggest, "field 'addressSuggest' and method 'OnClick'");
    target.addressSuggest = Utils.castView(view, R.id.addressSuggest, "field 'addressSuggest'", ConstraintLayout.class);
    addressSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llEmptyDecorate = Utils.findRequiredViewAsType(source, R.id.ll_empty_decorate, "field 'llEmptyDecorate'", LinearLayout.class);
    target.decorateIcon = Utils.findRequiredViewAsType(source, R.id.decorateIcon, "field 'decorateIcon'", ImageView.class);
    target.decorateHint = Utils.findRequiredViewAsType(source, R.id.decorateHint, "field 'decorateHint'", TextView.class);
    target.storeLayout = Utils.findRequiredViewAsType(source, R.id.storeLayout, "field 'storeLayout'", ConstraintLayout.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlRemind, "field 'rlRemind' and method 'OnClick'");
    target.rlRemind = Utils.castView(view, R.id.rlRemind, "field 'rlRemind'", RelativeLayout.class);
    rlRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tvHot, "field 'tvHot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'OnClick'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.location = Utils.findRequiredViewAsType(source, R.id.rl_found_location, "field 'location'", RelativeLayout.class);
    // This id and the next two bind only a click handler and no target field, so their
    // descriptions name just the method.
    view = Utils.findRequiredView(source, R.id.tv_switch_address, "method 'OnClick'");
    switchAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modifyAddress, "method 'OnClick'");
    modifyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_pick, "method 'OnClick'");
    addressPickView = view;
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
    // Reads the field into a local so the check and all the clearing below use one reference.
    T target = this.target;
    // A second call fails here instead of reaching the listener fields, which are already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCityName = null;
    target.mPlaceholderView = null;
    target.view_pager_store = null;
    target.magic_indicator = null;
    target.banner = null;
    target.ll_empty = null;
    target.mLayoutBack = null;
    target.mSend = null;
    target.mStatus = null;
    target.iv_qr = null;
    target.addressSuggest = null;
    target.llEmptyDecorate = null;
    target.decorateIcon = null;
    target.decorateHint = null;
    target.storeLayout = null;
    target.storeName = null;
    target.rlRemind = null;
    target.tvRemind = null;
    target.tvHot = null;
    target.ll_search = null;
    target.location = null;

    // Each listener is an anonymous class that captures target, so detaching it keeps the views
    // from holding the fragment reachable.
    cityNameView.setOnClickListener(null);
    cityNameView = null;
    qrView.setOnClickListener(null);
    qrView = null;
    addressSuggestView.setOnClickListener(null);
    addressSuggestView = null;
    rlRemindView.setOnClickListener(null);
    rlRemindView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    switchAddressView.setOnClickListener(null);
    switchAddressView = null;
    modifyAddressView.setOnClickListener(null);
    modifyAddressView = null;
    addressPickView.setOnClickListener(null);
    addressPickView = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
