/*
 * Lists the coupons a new customer has received. Each call to setData rebuilds one inflated row
 * per coupon with its amount, name and minimum spend, and the OK button closes the dialog.
 */
package app.zalletix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.entity.resulte.NewUserCouponResult;

import java.util.List;

/**
 * Tells a new customer which coupons have just been put into their account.
 */
public class NewUserCouponDialog extends Dialog {

    private final Activity activity;
    private final LinearLayout couponList;

    public NewUserCouponDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_user_coupon);
        couponList = findViewById(R.id.ll_new_user_coupons);
        findViewById(R.id.bt_new_user_coupon_ok).setOnClickListener(v -> dismiss());
    }

    public void setData(List<NewUserCouponResult> list) {
        // Cleared first so that calling setData again replaces the rows instead of adding to them.
        couponList.removeAllViews();
        // A null list leaves the dialog with no rows.
        if (list == null) {
            return;
        }
        for (NewUserCouponResult coupon : list) {
            // Passing the parent with false gives the row the right layout params without
            // attaching it. Without false the row would be attached here and again by addView
            // below.
            View row = LayoutInflater.from(activity).inflate(R.layout.item_new_user_coupon, couponList, false);
            ((TextView) row.findViewById(R.id.tv_new_user_coupon_money)).setText("¥" + coupon.getDiscountMoney());
            ((TextView) row.findViewById(R.id.tv_new_user_coupon_name)).setText(coupon.getCouponName());
            ((TextView) row.findViewById(R.id.tv_new_user_coupon_required))
                    .setText(activity.getString(R.string.home_coupon_required, coupon.getRequiredMoney()));
            couponList.addView(row);
        }
    }
}
