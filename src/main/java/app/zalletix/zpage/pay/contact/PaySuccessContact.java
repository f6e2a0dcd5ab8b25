/*
 * Adapts PaySuccessContract.PaySuccessView to the screen's own method names: the default methods
 * forward showCouponPackage to couponPackageSuccess and showShareImage to onMainPicSuccess, so an
 * implementing screen writes only those two methods.
 */
package app.zalletix.zpage.pay.contact;

import android.graphics.Bitmap;

import app.zalletix.entity.resulte.CouponPackageBean;
import app.zalletix.zpage.pay.contract.PaySuccessContract;

/**
 * The pay result screen's view of PaySuccessPresenter, under the names the screen uses.
 */
public interface PaySuccessContact {

    interface View extends PaySuccessContract.PaySuccessView {

        void couponPackageSuccess(CouponPackageBean data);

        void onMainPicSuccess(Bitmap bitmap);

        @Override
        default void showCouponPackage(CouponPackageBean data) {
            couponPackageSuccess(data);
        }

        @Override
        default void showShareImage(Bitmap bitmap) {
            onMainPicSuccess(bitmap);
        }
    }
}
