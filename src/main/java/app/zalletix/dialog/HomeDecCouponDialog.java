/*
 * Shows a coupon and claims it for the current store. setData fills the amount, name,
 * minimum-spend and end-date texts and keeps the coupon. The claim button then sends that coupon's
 * number with the store id. A success toasts and closes the dialog, and a failure toasts the error
 * message and leaves it open.
 */
package app.zalletix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.model.javabean.CouponInfoVo;
import app.zalletix.presenter.store.DiscountCouponModule;
import app.zalletix.zpage.decoration.CommodityRequest;

/**
 * A coupon a decorated module links to (link type 28): its amount and terms, and a button that
 * claims it.
 */
public class HomeDecCouponDialog extends Dialog {

    /**
     * Kept to format string resources inside the request callback.
     */
    private final Context context;
    private CouponInfoVo coupon;

    public HomeDecCouponDialog(Context context) {
        super(context);
        this.context = context;
        // Must come before setContentView. Requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_home_dec_coupon);
        findViewById(R.id.iv_dec_coupon_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.bt_dec_coupon_claim).setOnClickListener(v -> claim());
    }

    /**
     * Must be called before the claim button can act.
     */
    public void setData(CouponInfoVo coupon) {
        this.coupon = coupon;
        ((TextView) findViewById(R.id.tv_dec_coupon_money)).setText("¥" + coupon.getDiscountMoney());
        ((TextView) findViewById(R.id.tv_dec_coupon_name)).setText(coupon.getCouponName());
        ((TextView) findViewById(R.id.tv_dec_coupon_required)).setText(context.getString(R.string.home_coupon_required, coupon.getRequiredMoney()));
        ((TextView) findViewById(R.id.tv_dec_coupon_time)).setText(context.getString(R.string.home_coupon_valid_to, coupon.getUseEndTime()));
    }

    private void claim() {
        // Without a coupon from setData, the claim button does nothing.
        if (coupon == null) {
            return;
        }
        // The request carries the coupon number and the store id from Constants.
        new CommodityRequest().getCardVoucher(new DiscountCouponModule(coupon.getCouponNo(), Constants.getStoreId()), new BaseObserver<DiscountCouponResult>() {
            @Override
            public void onNext(DiscountCouponResult result) {
                ToastCenter.init().showCenter(context.getString(R.string.home_coupon_claim_success));
                dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // The dialog stays open on failure, so the user can tap claim again.
                ToastCenter.init().showCenter(e.getMessage());
            }
        });
    }
}
