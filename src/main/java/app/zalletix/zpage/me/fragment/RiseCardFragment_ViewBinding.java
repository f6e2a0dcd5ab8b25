/*
 * Looks up the views of a RiseCardFragment's layout inside the given root view, stores nineteen of
 * them in the fragment's fields, and routes clicks on ten views to the fragment's single onClick
 * method. The constructor does all the binding, and unbind undoes it. Between those calls the
 * binding holds the target and one private field for each clicked view, so unbind can later detach
 * every listener it attached. The two calls must come in that order, and unbind works only once.
 */
package app.zalletix.zpage.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.customeview.StoredValueView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RiseCardFragment_ViewBinding<T extends RiseCardFragment> implements Unbinder {
  /**
   * Holds the fragment from the constructor until unbind; a null value is how unbind detects that
   * it has already run.
   */
  protected T target;

  /**
   * Each of these ten view fields keeps a view that was given a click listener, so unbind can
   * remove that listener; four of these views have no matching fragment field, so this is their
   * only reference.
   */
  private View view2131822340;

  private View view2131822335;

  private View view2131822320;

  private View view2131822327;

  private View view2131822330;

  private View view2131822337;

  private View view2131822321;

  private View view2131822325;

  private View view2131822328;

  private View view2131822324;

  /**
   * Every lookup is a required one, so a layout missing any of these ids stops binding; the quoted
   * description names the field or method in that failure message. Runs on the UI thread because
   * it touches views.
   */
  @UiThread
  public RiseCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener, because the
    // view must be looked up once, cast, stored and then given its listener.
    View view;
    target.mCardPay = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mCardPay'", TextView.class);
    // Uses findRequiredView followed by castView, unlike the one-step findRequiredViewAsType
    // calls, because the uncast view is also kept in view2131822340 and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_integralPay, "field 'mBtnIntegral' and method 'onClick'");
    target.mBtnIntegral = Utils.castView(view, R.id.btn_integralPay, "field 'mBtnIntegral'", Button.class);
    view2131822340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener filters a rapid repeat click before doClick runs, so a double tap
      // normally reaches the fragment once.
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same target.onClick with the clicked view, so the fragment
        // has to tell the sources apart by the view's id.
        target.onClick(p0);
      }
    });
    // Both payment checkboxes are bound without listeners here; their clicks are not routed to
    // onClick by this binding.
    target.cbAli = Utils.findRequiredViewAsType(source, R.id.cb_rise_card_fragment_ali, "field 'cbAli'", CheckBox.class);
    target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_rise_card_fragment_wx, "field 'cbWx'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_integral, "field 'cbIntegral' and method 'onClick'");
    target.cbIntegral = Utils.castView(view, R.id.cb_integral, "field 'cbIntegral'", CheckBox.class);
    view2131822335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id tv_agreement_rise is stored in the field tvMemberName, and it also gets a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_agreement_rise, "field 'tvMemberName' and method 'onClick'");
    target.tvMemberName = Utils.castView(view, R.id.tv_agreement_rise, "field 'tvMemberName'", TextView.class);
    view2131822320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aliPay, "field 'llAliPay' and method 'onClick'");
    target.llAliPay = Utils.castView(view, R.id.ll_aliPay, "field 'llAliPay'", LinearLayout.class);
    view2131822327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id fl_integral is cast to FrameLayout and stored in the field rl_integral.
    view = Utils.findRequiredView(source, R.id.fl_integral, "field 'rl_integral' and method 'onClick'");
    target.rl_integral = Utils.castView(view, R.id.fl_integral, "field 'rl_integral'", FrameLayout.class);
    view2131822330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each view from here through ll_pay_way is bound only to a field and gets no listener, so
    // none of them reaches onClick.
    target.tvNeedIntegral = Utils.findRequiredViewAsType(source, R.id.tv_needIntegral, "field 'tvNeedIntegral'", TextView.class);
    target.tvMyIntegral = Utils.findRequiredViewAsType(source, R.id.tv_myIntegral, "field 'tvMyIntegral'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tvLimit, "field 'tvLimit'", TextView.class);
    target.tvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tvMemberLevel, "field 'tvMemberLevel'", TextView.class);
    target.tvMemberType = Utils.findRequiredViewAsType(source, R.id.tvMemberType, "field 'tvMemberType'", TextView.class);
    target.tvMemberPriceDes = Utils.findRequiredViewAsType(source, R.id.tvMemberPriceDes, "field 'tvMemberPriceDes'", TextView.class);
    target.tvSaveMoney = Utils.findRequiredViewAsType(source, R.id.tvSaveMoney, "field 'tvSaveMoney'", TextView.class);
    // petCardPay is cast to the custom StoredValueView, so the layout must use that class for this
    // id or the cast fails.
    target.cardTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.cardTypeRecyclerView, "field 'cardTypeRecyclerView'", RecyclerView.class);
    target.petCardPay = Utils.findRequiredViewAsType(source, R.id.petCardPay, "field 'petCardPay'", StoredValueView.class);
    target.ll_pay_way = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'll_pay_way'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_fragment_rise_card_pay, "field 'll_fragment_rise_card_pay' and method 'onClick'");
    target.ll_fragment_rise_card_pay = Utils.castView(view, R.id.ll_fragment_rise_card_pay, "field 'll_fragment_rise_card_pay'", LinearLayout.class);
    view2131822337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the three below are bound only for clicks: no fragment field receives them,
    // and they are kept only in the binding's own fields.
    view = Utils.findRequiredView(source, R.id.ll_agreement_rise, "method 'onClick'");
    view2131822321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rise_card_fragment_wx, "method 'onClick'");
    view2131822325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rise_card_fragment_ali, "method 'onClick'");
    view2131822328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wxPay, "method 'onClick'");
    view2131822324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields, then detaches and drops each listener, then clears the
   * target. Subclasses that override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the fields below are cleared through it while this.target
    // stays set until the last step.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the fragment from holding views after unbind; code that reads
    // them later sees null.
    target.mCardPay = null;
    target.mBtnIntegral = null;
    target.cbAli = null;
    target.cbWx = null;
    target.cbIntegral = null;
    target.tvMemberName = null;
    target.llAliPay = null;
    target.rl_integral = null;
    target.tvNeedIntegral = null;
    target.tvMyIntegral = null;
    target.tvLimit = null;
    target.tvMemberLevel = null;
    target.tvMemberType = null;
    target.tvMemberPriceDes = null;
    target.tvSaveMoney = null;
    target.cardTypeRecyclerView = null;
    target.petCardPay = null;
    target.ll_pay_way = null;
    target.ll_fragment_rise_card_pay = null;

    // Removing each listener matters because every anonymous listener captures target, so a view
    // that outlives the binding would otherwise keep the fragment reachable.
    view2131822340.setOnClickListener(null);
    view2131822340 = null;
    view2131822335.setOnClickListener(null);
    view2131822335 = null;
    view2131822320.setOnClickListener(null);
    view2131822320 = null;
    view2131822327.setOnClickListener(null);
    view2131822327 = null;
    view2131822330.setOnClickListener(null);
    view2131822330 = null;
    view2131822337.setOnClickListener(null);
    view2131822337 = null;
    view2131822321.setOnClickListener(null);
    view2131822321 = null;
    view2131822325.setOnClickListener(null);
    view2131822325 = null;
    view2131822328.setOnClickListener(null);
    view2131822328 = null;
    view2131822324.setOnClickListener(null);
    view2131822324 = null;

    // Cleared last, so a second unbind call hits the guard and throws IllegalStateException
    // instead of touching views that are already null.
    this.target = null;
  }
}
