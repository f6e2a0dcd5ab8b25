package app.zalletix.zpage.pay.contract;

import android.graphics.Bitmap;

import app.zalletix.entity.resulte.CouponPackageBean;

/**
 * The answers of PaySuccessPresenter.
 */
public interface PaySuccessContract {

    interface PaySuccessView {

        /**
         * data is null when the order has no share packet.
         */
        void showCouponPackage(CouponPackageBean data);

        void showShareImage(Bitmap bitmap);
    }
}
