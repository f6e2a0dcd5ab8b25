/*
 * Binds ShareNewActivity's view fields. The constructor looks up each id in the given root view
 * and casts it to the field's type, failing if a required view is absent or of another type.
 * unbind clears the same fields and then the target, so a second call throws
 * IllegalStateException.
 */
package app.zalletix.zpage.sharenew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imkit.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The type parameter lets subclasses of the activity reuse this binding.
 */
public class ShareNewActivity_ViewBinding<T extends ShareNewActivity> implements Unbinder {
    protected T target;

    /**
     * Must run on the UI thread, after the root view holding every id below has been inflated.
     */
    @UiThread
    public ShareNewActivity_ViewBinding(T target, View source) {
        this.target = target;

        // R here is io.rong.imkit.R because of the import, which matches the tv_title annotation.
        // The other ids are qualified with app.zalletix.R.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Every id from here on is qualified with app.zalletix.R to match the annotations on the
        // activity's fields.
        target.tv_endtime = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
        target.tv_rule = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_rule, "field 'tv_rule'", TextView.class);
        target.tv_discountMoney = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_discountMoney, "field 'tv_discountMoney'", TextView.class);
        target.tv_invite_r = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_invite_r, "field 'tv_invite_r'", TextView.class);
        target.tv_invited_r = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_invited_r, "field 'tv_invited_r'", TextView.class);
        target.tv_total_invite = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_total_invite, "field 'tv_total_invite'", TextView.class);
        target.tv_face2face = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_face2face, "field 'tv_face2face'", TextView.class);
        target.tv_mycoupon = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_mycoupon, "field 'tv_mycoupon'", TextView.class);
        target.tv_totle_money = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_totle_money, "field 'tv_totle_money'", TextView.class);
        target.ll_coupons = Utils.findRequiredViewAsType(source, app.zalletix.R.id.ll_coupons, "field 'll_coupons'", LinearLayout.class);
        target.tv_coupon_title = Utils.findRequiredViewAsType(source, app.zalletix.R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, app.zalletix.R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.iv_share_wechat = Utils.findRequiredViewAsType(source, app.zalletix.R.id.iv_share_wechat, "field 'iv_share_wechat'", ImageView.class);
        target.iv_share_moment = Utils.findRequiredViewAsType(source, app.zalletix.R.id.iv_share_moment, "field 'iv_share_moment'", ImageView.class);

        // The pager and indicator must be bound before initView, which sets their adapter and
        // navigator.
        target.vp_order = Utils.findRequiredViewAsType(source, app.zalletix.R.id.vp_order, "field 'vp_order'", ViewPager.class);
        target.magic_indicator = Utils.findRequiredViewAsType(source, app.zalletix.R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.tv_endtime = null;
        target.tv_rule = null;
        target.tv_discountMoney = null;
        target.tv_invite_r = null;
        target.tv_invited_r = null;
        target.tv_total_invite = null;
        target.tv_face2face = null;
        target.tv_mycoupon = null;
        target.tv_totle_money = null;
        target.ll_coupons = null;
        target.tv_coupon_title = null;
        target.recycler = null;
        target.iv_share_wechat = null;
        target.iv_share_moment = null;

        target.vp_order = null;
        target.magic_indicator = null;

        // Clearing the target marks this binding as used, which the check above relies on.
        this.target = null;
    }
}
