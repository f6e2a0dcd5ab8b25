/*
 * Connects thirty fields of a ProDetailsActivity to views in its layout and later releases them.
 * The constructor resolves each id against the supplied root and writes the view straight into the
 * activity's field. unbind() nulls the same thirty fields and then its own target reference. The
 * activity may use those fields only between construction and unbind(), and a second unbind()
 * throws.
 */
package app.zalletix.zpage.prodetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.controls.prodetails.IdeaScrollView;
import app.zalletix.view.controls.prodetails.ProDetailsActiveView;
import app.zalletix.view.customeview.SubscriptView;
import app.zalletix.zpage.groupbuy.widget.GroupBuyLooperLayout;
import app.zalletix.zpage.prodetails.widget.ProBannerLayout;
import app.zalletix.zpage.prodetails.widget.ProBottomLayout;
import app.zalletix.zpage.prodetails.widget.ProCommentLayout;
import app.zalletix.zpage.prodetails.widget.ProInfoLayout;
import app.zalletix.zpage.prodetails.widget.ProPeopleBuyLayout;
import app.zalletix.zpage.prodetails.widget.SaleOutLayout;
import app.zalletix.zpage.prodetails.widget.TitleBar_Trans;
import app.zalletix.zpage.prodetails.widget.TitleBar_White;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProDetailsActivity_ViewBinding<T extends ProDetailsActivity> implements Unbinder {
  /**
   * The bound activity, kept so unbind() can reach the same fields. It is null once unbind() has
   * run.
   */
  protected T target;

  @UiThread
  public ProDetailsActivity_ViewBinding(T target, View source) {
    // Stored before any lookup, so the reference is already set even if a later required lookup
    // throws.
    this.target = target;

    // Field names need not match id names: here titleBar_trans reads R.id.titlebar_trans. Renaming
    // either side means editing both the id and the quoted description, which is only used in the
    // error message.
    target.titleBar_trans = Utils.findRequiredViewAsType(source, R.id.titlebar_trans, "field 'titleBar_trans'", TitleBar_Trans.class);
    target.titleBar_white = Utils.findRequiredViewAsType(source, R.id.titlebar_white, "field 'titleBar_white'", TitleBar_White.class);
    target.ideaScrollView = Utils.findRequiredViewAsType(source, R.id.ideaScrollView, "field 'ideaScrollView'", IdeaScrollView.class);
    // mBannerLayout is bound from pro_banner, one of several fields whose id is spelled
    // differently from the field.
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.pro_banner, "field 'mBannerLayout'", ProBannerLayout.class);
    target.active_view = Utils.findRequiredViewAsType(source, R.id.active_view, "field 'active_view'", ProDetailsActiveView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.pro_comment_layout, "field 'mCommentLayout'", ProCommentLayout.class);
    target.mPeopleBuyLayout = Utils.findRequiredViewAsType(source, R.id.pro_people_layout, "field 'mPeopleBuyLayout'", ProPeopleBuyLayout.class);
    target.mGroupBuyLayout = Utils.findRequiredViewAsType(source, R.id.groupbuy_layout, "field 'mGroupBuyLayout'", GroupBuyLooperLayout.class);
    target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.pro_info_layout, "field 'mInfoLayout'", ProInfoLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.pro_bottom_layout, "field 'mBottomLayout'", ProBottomLayout.class);
    // The WebView is stored like any other view. Nulling it in unbind() drops the activity's
    // reference but does not destroy the WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.pro_webview, "field 'mWebView'", WebView.class);
    target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.headerParent = Utils.findRequiredViewAsType(source, R.id.headerParent, "field 'headerParent'", LinearLayout.class);
    target.ll_goods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'll_goods'", LinearLayout.class);
    target.ll_details = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'll_details'", LinearLayout.class);
    target.earnLayout = Utils.findRequiredViewAsType(source, R.id.earnLayout, "field 'earnLayout'", LinearLayout.class);
    target.earnMoney = Utils.findRequiredViewAsType(source, R.id.earnMoney, "field 'earnMoney'", TextView.class);
    target.fightTogetherTips = Utils.findRequiredViewAsType(source, R.id.fightTogetherTips, "field 'fightTogetherTips'", LinearLayout.class);
    // Plain framework views (ImageView, TextView, LinearLayout) and custom widgets are resolved
    // the same way. The class argument fixes the type the view must have, or the lookup throws.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.commodityPicSub = Utils.findRequiredViewAsType(source, R.id.commodityPicSub, "field 'commodityPicSub'", SubscriptView.class);
    target.saleout = Utils.findRequiredViewAsType(source, R.id.saleout, "field 'saleout'", SaleOutLayout.class);
    target.llNetError = Utils.findRequiredViewAsType(source, R.id.llNetError, "field 'llNetError'", LinearLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    target.ll_c2m_contact = Utils.findRequiredViewAsType(source, R.id.ll_c2m_contact, "field 'll_c2m_contact'", LinearLayout.class);
    target.tv_shopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tv_shopname'", TextView.class);
    target.llPriceExplain = Utils.findRequiredViewAsType(source, R.id.llPriceExplain, "field 'llPriceExplain'", LinearLayout.class);
    target.ivPriceExplain = Utils.findRequiredViewAsType(source, R.id.ivPriceExplain, "field 'ivPriceExplain'", ImageView.class);
    // The last lookup. A failure at any earlier line leaves the fields after it unassigned,
    // because the constructor stops at the first exception.
    target.ivGoTop = Utils.findRequiredViewAsType(source, R.id.iv_go_top, "field 'ivGoTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call, since target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar_trans = null;
    target.titleBar_white = null;
    target.ideaScrollView = null;
    target.mBannerLayout = null;
    target.active_view = null;
    target.mCommentLayout = null;
    target.mPeopleBuyLayout = null;
    target.mGroupBuyLayout = null;
    target.mInfoLayout = null;
    target.mBottomLayout = null;
    // Each field the constructor set is nulled here, in the same order. A field added to the
    // constructor must be added here too, or the activity keeps holding that view.
    target.mWebView = null;
    target.mFlEmpty = null;
    target.rl_root = null;
    target.headerParent = null;
    target.ll_goods = null;
    target.ll_details = null;
    target.earnLayout = null;
    target.earnMoney = null;
    target.fightTogetherTips = null;
    target.head = null;
    target.tip = null;
    target.commodityPicSub = null;
    target.saleout = null;
    target.llNetError = null;
    target.tvRefresh = null;
    target.ll_c2m_contact = null;
    target.tv_shopname = null;
    target.llPriceExplain = null;
    target.ivPriceExplain = null;
    target.ivGoTop = null;

    // Nulled last, so that the check above rejects any later call.
    this.target = null;
  }
}
