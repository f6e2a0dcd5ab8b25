/*
 * Connects the confirm-order screen's layout to its view fields and to its single click handler.
 * The constructor looks up each view by resource id inside the given source view and writes it
 * into the matching field on the target. For clickable views, it also keeps its own reference and
 * attaches a listener that forwards the click to target.OnClick. unbind reverses this: it nulls
 * every field it set on the target, detaches every listener it attached and drops its own
 * references. The constructor must run before the target reads any of these fields, and unbind can
 * succeed only once per instance.
 */
package app.zalletix.zpage.confirmorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.customeview.SwitchButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The type parameter lets the same code bind a subclass of ConfirmOrderActivity; every field
 * written below must exist on ConfirmOrderActivity with a type the cast class can be assigned to.
 */
public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null here is how unbind recognises
   * that it has already run.
   */
  protected T target;

  /**
   * Each private View field from here down holds one view that received a click listener, so that
   * unbind can detach it later. The target's own fields are nulled before the listeners are
   * removed, so they cannot serve for that. This one holds the delivery-time text view.
   */
  private View view2131755324;

  private View view2131754202;

  private View view2131755401;

  private View view2131755404;

  private View view2131756106;

  /**
   * Holds the addressCut view. It uses a descriptive name rather than a numbered one, and unbind
   * detaches the listener through this exact field, so renaming it means renaming both uses.
   */
  private View addressCutView;

  private View view2131755420;

  private View view2131755418;

  private View view2131755458;

  private View view2131755460;

  private View view2131755589;

  private View view2131755417;

  private View view2131753810;

  private View view2131755508;

  private View view2131755396;

  private View view2131755897;

  private View view2131754139;

  private View view2131756179;

  private View view2131757766;

  /**
   * Shares its name with the target's back field; inside this class, a bare back refers to this
   * private reference, not to target.back.
   */
  private View back;

  private View view2131756186;

  private View view2131755416;

  private View view2131821263;

  private View view2131821209;

  /**
   * The only held view with no counterpart field on the target. orderLayout is bound for clicks
   * alone, so this reference is the sole handle unbind has on it.
   */
  private View view2131821269;

  /**
   * Must run on the main thread, since it reads views and sets listeners. A required id missing
   * from source, or a view of another class, makes the ButterKnife lookup throw
   * IllegalStateException carrying the quoted description. Bindings made before that point stay in
   * place.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(final T target, View source) {
    // Stored first so that unbind has a target to clear. The listeners below capture the final
    // parameter directly rather than reading this field.
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it in one step. The quoted string only
    // feeds the exception message when the view is absent or of the wrong class.
    target.root = Utils.findRequiredViewAsType(source, R.id.ll_confirm_order_activity_root, "field 'root'", RelativeLayout.class);
    target.rl_address_delivery = Utils.findRequiredViewAsType(source, R.id.rl_address_delivery, "field 'rl_address_delivery'", RelativeLayout.class);
    target.aName = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_activity_name, "field 'aName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.aPhone = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_activity_phone, "field 'aPhone'", TextView.class);
    target.aAddress = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_activity_address, "field 'aAddress'", TextView.class);
    // Clickable views take two steps instead: a plain required lookup, then castView. This way the
    // same View instance is stored on the target and kept here for its listener. The description
    // names both the field and OnClick because a missing view breaks both.
    View view = Utils.findRequiredView(source, R.id.tv_delivery_time, "field 'tv_delivery_time' and method 'OnClick'");
    target.tv_delivery_time = Utils.castView(view, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
    // Kept on this binding because unbind nulls target.tv_delivery_time before it removes
    // listeners.
    view2131755324 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click while an earlier debounced click is
    // still pending its re-enable, which is posted to the main thread. That flag is shared by all
    // such listeners, so a tap on one view briefly blocks taps on every other view bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same OnClick with the clicked view, so
        // OnClick has to tell the sources apart from p0 alone, for example by its id.
        target.OnClick(p0);
      }
    });
    // Same lookup, cast and listener pattern as above. This container is cast to RelativeLayout,
    // and castView throws if the inflated view is of another class.
    view = Utils.findRequiredView(source, R.id.ll_confirm_order_activity_delivery_time, "field 'llATime' and method 'OnClick'");
    target.llATime = Utils.castView(view, R.id.ll_confirm_order_activity_delivery_time, "field 'llATime'", RelativeLayout.class);
    view2131754202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Plain fields for the pick-up block. The name and phone views are checked as EditText, while
    // the time and address views only need to be TextView.
    target.llPickUp = Utils.findRequiredViewAsType(source, R.id.ll_confirm_order_activity_address_pickUp, "field 'llPickUp'", LinearLayout.class);
    target.pName = Utils.findRequiredViewAsType(source, R.id.et_confirm_order_activity_address_pickUp_name, "field 'pName'", EditText.class);
    target.pPhone = Utils.findRequiredViewAsType(source, R.id.et_confirm_order_activity_address_pickUp_phone, "field 'pPhone'", EditText.class);
    target.pTime = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_activity_address_pickUp_time, "field 'pTime'", TextView.class);
    // llTime gets a listener while pTime above does not. Taps are delivered for the LinearLayout
    // view, and that is the view OnClick receives as p0.
    view = Utils.findRequiredView(source, R.id.ll_confirm_order_activity_address_time, "field 'llTime' and method 'OnClick'");
    target.llTime = Utils.castView(view, R.id.ll_confirm_order_activity_address_time, "field 'llTime'", LinearLayout.class);
    view2131755401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.pAddress = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_activity_address_pickUp_address, "field 'pAddress'", TextView.class);
    // Same pattern again; the held copy for pCall is view2131755404, and it is cleared together
    // with the others in unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm_order_activity_pickUp_call, "field 'pCall' and method 'OnClick'");
    target.pCall = Utils.castView(view, R.id.tv_confirm_order_activity_pickUp_call, "field 'pCall'", TextView.class);
    view2131755404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvC2M = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_activity_c2m, "field 'tvC2M'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_activity_storeName, "field 'tvStoreName'", TextView.class);
    // pick_name is a clickable TextView; its listener reference goes to view2131756106, which
    // unbind detaches after nulling target.pick_name.
    view = Utils.findRequiredView(source, R.id.pick_name, "field 'pick_name' and method 'OnClick'");
    target.pick_name = Utils.castView(view, R.id.pick_name, "field 'pick_name'", TextView.class);
    view2131756106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressCut, "field 'addressCut' and method 'OnClick'");
    target.addressCut = Utils.castView(view, R.id.addressCut, "field 'addressCut'", ImageView.class);
    // Kept under addressCutView; unbind relies on this assignment to remove the listener from the
    // addressCut image.
    addressCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here to the next clickable view, the bindings only assign fields; none of these views
    // gets a listener from this class.
    target.pick_address = Utils.findRequiredViewAsType(source, R.id.pick_address, "field 'pick_address'", TextView.class);
    target.cartPlace = Utils.findRequiredViewAsType(source, R.id.iv_item_shop_cart_place, "field 'cartPlace'", TextView.class);
    target.llValid = Utils.findRequiredViewAsType(source, R.id.ll_confirm_order_activity_valid, "field 'llValid'", LinearLayout.class);
    target.llInValid = Utils.findRequiredViewAsType(source, R.id.ll_confirm_order_activity_invalid, "field 'llInValid'", LinearLayout.class);
    // Two RecyclerView fields are bound side by side. Nothing in this binding sets an adapter or a
    // layout manager on either of them.
    target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_confirm_order_activity_shop, "field 'rvShop'", RecyclerView.class);
    target.rvInvalidShop = Utils.findRequiredViewAsType(source, R.id.rv_confirm_order_activity_invalidShop, "field 'rvInvalidShop'", RecyclerView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_couponNum, "field 'tvCouponNum'", TextView.class);
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_confirm_order_activity_coupon, "field 'ivCoupon'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_activity_amount, "field 'tvAmount'", TextView.class);
    target.tvCarriage = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_activity_carriage, "field 'tvCarriage'", TextView.class);
    target.mTvHeft = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_activity_heft, "field 'mTvHeft'", TextView.class);
    // The class passed decides the cast. mLinearLayoutHeft and mLinearLayoutCarriage are taken as
    // ConstraintLayout, so their fields on the target must be of a type a ConstraintLayout can be
    // assigned to.
    target.mLinearLayoutHeft = Utils.findRequiredViewAsType(source, R.id.ll_confirm_order_activity_heft, "field 'mLinearLayoutHeft'", ConstraintLayout.class);
    target.mLinearLayoutCarriage = Utils.findRequiredViewAsType(source, R.id.ll_confirm_order_activity_carriage, "field 'mLinearLayoutCarriage'", ConstraintLayout.class);
    // The quoted field name only appears in error text. The binding itself goes by
    // R.id.ll_confirm_order_activity_discount and the target field on the next line.
    view = Utils.findRequiredView(source, R.id.ll_confirm_order_activity_discount, "field 'mLinearLayoutDiscount' and method 'OnClick'");
    target.mLinearLayoutDiscount = Utils.castView(view, R.id.ll_confirm_order_activity_discount, "field 'mLinearLayoutDiscount'", ConstraintLayout.class);
    view2131755418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // shopPrice is read from the ..._amount row id. Ids and field names do not line up one to one
    // here, so trace by id when changing the layout.
    target.shopPrice = Utils.findRequiredViewAsType(source, R.id.ll_confirm_order_activity_amount, "field 'shopPrice'", ConstraintLayout.class);
    // The coupon row's reference goes into view2131755420, while the discount row above uses
    // view2131755418. The held fields are assigned in a different order from their declarations,
    // so match them by assignment, not by position.
    view = Utils.findRequiredView(source, R.id.ll_confirm_order_activity_coupon, "field 'll_coupon' and method 'OnClick'");
    target.ll_coupon = Utils.castView(view, R.id.ll_confirm_order_activity_coupon, "field 'll_coupon'", ConstraintLayout.class);
    view2131755420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.constraintSubtotal = Utils.findRequiredViewAsType(source, R.id.constraintSubtotal, "field 'constraintSubtotal'", ConstraintLayout.class);
    target.orderRemark = Utils.findRequiredViewAsType(source, R.id.order_remark, "field 'orderRemark'", ConstraintLayout.class);
    target.constraintIntegral = Utils.findRequiredViewAsType(source, R.id.constraintIntegral, "field 'constraintIntegral'", ConstraintLayout.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_activity_discount, "field 'mDiscount'", TextView.class);
    target.mDealCarriage = Utils.findRequiredViewAsType(source, R.id.tv_deal_carriage, "field 'mDealCarriage'", TextView.class);
    target.mDealHeft = Utils.findRequiredViewAsType(source, R.id.tv_deal_heft, "field 'mDealHeft'", TextView.class);
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mNotice'", TextView.class);
    target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.tv_subtotal, "field 'tvSubtotal'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_activity_total, "field 'tvTotal'", TextView.class);
    // tvCommit forwards to the same OnClick as every other view, and the shared debounce above
    // applies to it as well.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'OnClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131755508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // mTextViewBj and mRelativeLayoutBj are bound plainly; only the views given a listener in this
    // constructor ever reach OnClick.
    target.mTextViewBj = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_activity_bj, "field 'mTextViewBj'", TextView.class);
    target.mRelativeLayoutBj = Utils.findRequiredViewAsType(source, R.id.ll_confirm_order_activity_bj, "field 'mRelativeLayoutBj'", ConstraintLayout.class);
    // mAddressBuild here and newAddress further down both get listeners. They are separate views
    // with separate held references, view2131755396 and view2131755458.
    view = Utils.findRequiredView(source, R.id.rl_address_build, "field 'mAddressBuild' and method 'OnClick'");
    target.mAddressBuild = Utils.castView(view, R.id.rl_address_build, "field 'mAddressBuild'", RelativeLayout.class);
    view2131755396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // mAddressDetails is cast to ConstraintLayout while the neighbouring address containers are
    // RelativeLayout. Each cast must match what the layout actually inflates for that id.
    view = Utils.findRequiredView(source, R.id.rl_address_details, "field 'mAddressDetails' and method 'OnClick'");
    target.mAddressDetails = Utils.castView(view, R.id.rl_address_details, "field 'mAddressDetails'", ConstraintLayout.class);
    view2131755897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // pickRoot is a whole RelativeLayout made clickable. Its reference goes to view2131754139 for
    // removal in unbind.
    view = Utils.findRequiredView(source, R.id.pickRoot, "field 'pickRoot' and method 'OnClick'");
    target.pickRoot = Utils.castView(view, R.id.pickRoot, "field 'pickRoot'", RelativeLayout.class);
    view2131754139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // sumTotal, a ConstraintLayout row, is clickable too; its reference is view2131756179.
    view = Utils.findRequiredView(source, R.id.sumTotal, "field 'sumTotal' and method 'OnClick'");
    target.sumTotal = Utils.castView(view, R.id.sumTotal, "field 'sumTotal'", ConstraintLayout.class);
    view2131756179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // rl_address and llTilt are bound without listeners.
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    target.llTilt = Utils.findRequiredViewAsType(source, R.id.llTilt, "field 'llTilt'", ConstraintLayout.class);
    // tv_title_storeDelivery and tv_title_storePick below share one handler, so the two title
    // views are told apart only by p0.
    view = Utils.findRequiredView(source, R.id.tv_title_storeDelivery, "field 'tv_title_storeDelivery' and method 'OnClick'");
    target.tv_title_storeDelivery = Utils.castView(view, R.id.tv_title_storeDelivery, "field 'tv_title_storeDelivery'", TextView.class);
    view2131757766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_storePick, "field 'tv_title_storePick' and method 'OnClick'");
    target.tv_title_storePick = Utils.castView(view, R.id.tv_title_storePick, "field 'tv_title_storePick'", TextView.class);
    view2131755589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Checked as TextView. An EditText also satisfies that check because EditText extends
    // TextView, and the target field then exposes only TextView methods without a further cast.
    view = Utils.findRequiredView(source, R.id.edOrderRemark, "field 'edOrderRemark' and method 'OnClick'");
    target.edOrderRemark = Utils.castView(view, R.id.edOrderRemark, "field 'edOrderRemark'", TextView.class);
    view2131755417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", SpringScrollView.class);
    target.ivAccountBg = Utils.findRequiredViewAsType(source, R.id.ivAccountBg, "field 'ivAccountBg'", ImageView.class);
    // storePickPhoneTop is a clickable TextView held in view2131753810.
    view = Utils.findRequiredView(source, R.id.storePickPhoneTop, "field 'storePickPhoneTop' and method 'OnClick'");
    target.storePickPhoneTop = Utils.castView(view, R.id.storePickPhoneTop, "field 'storePickPhoneTop'", TextView.class);
    view2131753810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Found by the id R.id.icon. If the layout has more than one view with that id, the lookup
    // returns the first one findViewById reaches in the hierarchy.
    target.storeDeliveryArrows = Utils.findRequiredViewAsType(source, R.id.icon, "field 'storeDeliveryArrows'", ImageView.class);
    // stockLayout is a clickable ConstraintLayout held in view2131755416.
    view = Utils.findRequiredView(source, R.id.stockLayout, "field 'stockLayout' and method 'OnClick'");
    target.stockLayout = Utils.castView(view, R.id.stockLayout, "field 'stockLayout'", ConstraintLayout.class);
    view2131755416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tvStock, "field 'tvStock'", TextView.class);
    target.allTotal = Utils.findRequiredViewAsType(source, R.id.allTotal, "field 'allTotal'", TextView.class);
    target.tvAloneTilt = Utils.findRequiredViewAsType(source, R.id.tvAloneTilt, "field 'tvAloneTilt'", TextView.class);
    target.llAloneTilt = Utils.findRequiredViewAsType(source, R.id.llAloneTilt, "field 'llAloneTilt'", RelativeLayout.class);
    // rlRealName is clickable and held in view2131755460; the tvRealName text bound after it is
    // not.
    view = Utils.findRequiredView(source, R.id.rl_realName, "field 'rlRealName' and method 'OnClick'");
    target.rlRealName = Utils.castView(view, R.id.rl_realName, "field 'rlRealName'", RelativeLayout.class);
    view2131755460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
    target.rlAgreement = Utils.findRequiredViewAsType(source, R.id.rlAgreement, "field 'rlAgreement'", RelativeLayout.class);
    // rlAgreement and checkBox are bound without listeners; only tvCheck below gets one. The
    // CheckBox's own toggling is therefore not reported to OnClick by this binding.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvCheck, "field 'tvCheck' and method 'OnClick'");
    target.tvCheck = Utils.castView(view, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    view2131756186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The button with id btn_rl_address_build is stored as newAddress, not under a name that
    // matches its id.
    view = Utils.findRequiredView(source, R.id.btn_rl_address_build, "field 'newAddress' and method 'OnClick'");
    target.newAddress = Utils.castView(view, R.id.btn_rl_address_build, "field 'newAddress'", TextView.class);
    view2131755458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    // Assigns this binding's private back field; the target's own back field was set on the line
    // above.
    back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvReplenish = Utils.findRequiredViewAsType(source, R.id.tvReplenish, "field 'tvReplenish'", TextView.class);
    // view1 is bound with findRequiredView and no cast, so it is only checked for presence and
    // stored as a plain View.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.llActual = Utils.findRequiredViewAsType(source, R.id.llActual, "field 'llActual'", LinearLayout.class);
    target.llIntegral = Utils.findRequiredViewAsType(source, R.id.llIntegral, "field 'llIntegral'", LinearLayout.class);
    target.tvActualIntegral = Utils.findRequiredViewAsType(source, R.id.tvActualIntegral, "field 'tvActualIntegral'", TextView.class);
    // constraintShopProtocol is a clickable ConstraintLayout held in view2131821263.
    view = Utils.findRequiredView(source, R.id.constraintShopProtocol, "field 'constraintShopProtocol' and method 'OnClick'");
    target.constraintShopProtocol = Utils.castView(view, R.id.constraintShopProtocol, "field 'constraintShopProtocol'", ConstraintLayout.class);
    view2131821263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // btnSwitch is a SwitchButton from the app's customeview package. No listener is set on it
    // here, so its state changes do not pass through OnClick.
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btnSwitch, "field 'btnSwitch'", SwitchButton.class);
    target.constraintEarnest = Utils.findRequiredViewAsType(source, R.id.constraintEarnest, "field 'constraintEarnest'", ConstraintLayout.class);
    target.tvEarnest = Utils.findRequiredViewAsType(source, R.id.tvEarnest, "field 'tvEarnest'", TextView.class);
    target.tvStartPrice = Utils.findRequiredViewAsType(source, R.id.tvStartPrice, "field 'tvStartPrice'", TextView.class);
    target.tvStartPayPrice = Utils.findRequiredViewAsType(source, R.id.tvStartPayPrice, "field 'tvStartPayPrice'", TextView.class);
    target.tvPaymentTime = Utils.findRequiredViewAsType(source, R.id.tvPaymentTime, "field 'tvPaymentTime'", TextView.class);
    target.tvPaymentPrice = Utils.findRequiredViewAsType(source, R.id.tvPaymentPrice, "field 'tvPaymentPrice'", TextView.class);
    target.tvShopPrice = Utils.findRequiredViewAsType(source, R.id.tvShopPrice, "field 'tvShopPrice'", TextView.class);
    target.llDiscountLayout = Utils.findRequiredViewAsType(source, R.id.llDiscountLayout, "field 'llDiscountLayout'", LinearLayout.class);
    target.constraintPackingFee = Utils.findRequiredViewAsType(source, R.id.constraintPackingFee, "field 'constraintPackingFee'", ConstraintLayout.class);
    target.tvPackingFee = Utils.findRequiredViewAsType(source, R.id.tvPackingFee, "field 'tvPackingFee'", TextView.class);
    // ll_a is the last view bound to a target field; its listener reference is view2131821209.
    view = Utils.findRequiredView(source, R.id.ll_a, "field 'll_a' and method 'OnClick'");
    target.ll_a = Utils.castView(view, R.id.ll_a, "field 'll_a'", LinearLayout.class);
    view2131821209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Looked up only for its click: no target field receives it, and the description mentions only
    // the method. The view reaches the target solely as p0 in OnClick.
    view = Utils.findRequiredView(source, R.id.orderLayout, "method 'OnClick'");
    view2131821269 = view;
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
    // A local copy lets the null check and the writes below use one value.
    T target = this.target;
    // After a first call, this.target is null, so any repeated unbind throws here instead of
    // failing later on null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor set on the target is cleared here, in the same order. The views
    // can then be collected while the target lives on, and a late use of a field fails with
    // NullPointerException instead of touching a discarded layout.
    target.root = null;
    target.rl_address_delivery = null;
    target.aName = null;
    target.tvTitle = null;
    target.aPhone = null;
    target.aAddress = null;
    target.tv_delivery_time = null;
    target.llATime = null;
    target.llPickUp = null;
    target.pName = null;
    target.pPhone = null;
    target.pTime = null;
    target.llTime = null;
    target.pAddress = null;
    target.pCall = null;
    target.tvC2M = null;
    target.tvStoreName = null;
    target.pick_name = null;
    target.addressCut = null;
    target.pick_address = null;
    target.cartPlace = null;
    target.llValid = null;
    target.llInValid = null;
    target.rvShop = null;
    target.rvInvalidShop = null;
    target.tvCouponNum = null;
    target.ivCoupon = null;
    target.tvAmount = null;
    target.tvCarriage = null;
    target.mTvHeft = null;
    target.mLinearLayoutHeft = null;
    target.mLinearLayoutCarriage = null;
    target.mLinearLayoutDiscount = null;
    target.shopPrice = null;
    target.ll_coupon = null;
    target.constraintSubtotal = null;
    target.orderRemark = null;
    target.constraintIntegral = null;
    target.tvIntegral = null;
    target.mDiscount = null;
    target.mDealCarriage = null;
    target.mDealHeft = null;
    target.mNotice = null;
    target.tvSubtotal = null;
    target.tvTotal = null;
    target.tvCommit = null;
    target.mTextViewBj = null;
    target.mRelativeLayoutBj = null;
    target.mAddressBuild = null;
    target.mAddressDetails = null;
    target.pickRoot = null;
    target.sumTotal = null;
    target.rl_address = null;
    target.llTilt = null;
    target.tv_title_storeDelivery = null;
    target.tv_title_storePick = null;
    target.edOrderRemark = null;
    target.scrollView = null;
    target.ivAccountBg = null;
    target.storePickPhoneTop = null;
    target.storeDeliveryArrows = null;
    target.stockLayout = null;
    target.tvStock = null;
    target.allTotal = null;
    target.tvAloneTilt = null;
    target.llAloneTilt = null;
    target.rlRealName = null;
    target.tvRealName = null;
    target.tvClose = null;
    target.rlAgreement = null;
    target.checkBox = null;
    target.tvCheck = null;
    target.newAddress = null;
    target.back = null;
    target.tvReplenish = null;
    target.view1 = null;
    target.llActual = null;
    target.llIntegral = null;
    target.tvActualIntegral = null;
    target.constraintShopProtocol = null;
    target.btnSwitch = null;
    target.constraintEarnest = null;
    target.tvEarnest = null;
    target.tvStartPrice = null;
    target.tvStartPayPrice = null;
    target.tvPaymentTime = null;
    target.tvPaymentPrice = null;
    target.tvShopPrice = null;
    target.llDiscountLayout = null;
    target.constraintPackingFee = null;
    target.tvPackingFee = null;
    target.ll_a = null;

    // Listeners are removed through this binding's own references, because the target fields are
    // already null. Each anonymous listener captures the target, so a listener left attached would
    // keep the activity reachable from its view.
    view2131755324.setOnClickListener(null);
    view2131755324 = null;
    view2131754202.setOnClickListener(null);
    view2131754202 = null;
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
    view2131755404.setOnClickListener(null);
    view2131755404 = null;
    view2131756106.setOnClickListener(null);
    view2131756106 = null;
    addressCutView.setOnClickListener(null);
    addressCutView = null;
    view2131755418.setOnClickListener(null);
    view2131755418 = null;
    view2131755420.setOnClickListener(null);
    view2131755420 = null;
    view2131755508.setOnClickListener(null);
    view2131755508 = null;
    view2131755396.setOnClickListener(null);
    view2131755396 = null;
    view2131755897.setOnClickListener(null);
    view2131755897 = null;
    view2131754139.setOnClickListener(null);
    view2131754139 = null;
    view2131756179.setOnClickListener(null);
    view2131756179 = null;
    view2131757766.setOnClickListener(null);
    view2131757766 = null;
    view2131755589.setOnClickListener(null);
    view2131755589 = null;
    view2131755417.setOnClickListener(null);
    view2131755417 = null;
    view2131753810.setOnClickListener(null);
    view2131753810 = null;
    view2131755416.setOnClickListener(null);
    view2131755416 = null;
    view2131755460.setOnClickListener(null);
    view2131755460 = null;
    view2131756186.setOnClickListener(null);
    view2131756186 = null;
    view2131755458.setOnClickListener(null);
    view2131755458 = null;
    back.setOnClickListener(null);
    back = null;
    view2131821263.setOnClickListener(null);
    view2131821263 = null;
    view2131821209.setOnClickListener(null);
    view2131821209 = null;
    // orderLayout, which has no target field, is detached here like the rest.
    view2131821269.setOnClickListener(null);
    view2131821269 = null;

    // Cleared last, after all the work above, so the check at the top of unbind only trips once a
    // full unbind has completed.
    this.target = null;
  }
}
