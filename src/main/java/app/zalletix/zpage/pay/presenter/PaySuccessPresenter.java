/*
 * Backs the payment-success screen. It requests a coupon package, opens a share popup for the paid
 * order, and loads an image from a URL as a bitmap. Results reach the screen through the
 * PaySuccessView callbacks: showCouponPackage for the coupon data and showShareImage for the
 * loaded bitmap.
 */
package app.zalletix.zpage.pay.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import app.zalletix.R;
import app.zalletix.api.ApiRepository;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.base.BitmapObserver;
import app.zalletix.common.observer.ActivityResponseObserver;
import app.zalletix.dialog.SharePopDialog;
import app.zalletix.entity.BaseResultEntity;
import app.zalletix.entity.resulte.CouponPackageBean;
import app.zalletix.image.ImageLoader;
import app.zalletix.zpage.pay.contract.PaySuccessContract;

import com.bumptech.glide.RequestManager;

import java.util.HashMap;

public class PaySuccessPresenter extends BaseNPresenter {
    private PaySuccessContract.PaySuccessView view;

    public PaySuccessPresenter(PaySuccessContract.PaySuccessView view) {
        this.view = view;
    }

    public void couponPackage(HashMap<String, Object> params) {
        ApiRepository.mainApi.getCouponPackage(params).subscribe(new ActivityResponseObserver<BaseResultEntity<CouponPackageBean>>(this) {
            @Override
            public void onSuccess(BaseResultEntity<CouponPackageBean> baseResultEntity) {
                // Only a result code of "0" reaches the view. Any other code ends here without a
                // view call.
                if ("0".equals(baseResultEntity.getCode())) {
                    view.showCouponPackage(baseResultEntity.getData());
                }
            }
        });
    }

    public void shareClick(Activity activity, View view, String orderNo, Bitmap bitmap) {
        SharePopDialog sharePopDialog = new SharePopDialog(activity, R.style.PopAnim);
        sharePopDialog.setActivity(activity);
        // The popup is anchored to the activity's decor view at the bottom edge, with no x or y
        // offset.
        if (!sharePopDialog.isShowing()) {
            sharePopDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        // Example: order "A1" with avatar URL u gives the path
        // "/pages/stores-list/stores-list?shareOrderNo=A1&shareHeaderImg=u". Both values are
        // concatenated exactly as they are.
        String param = "shareOrderNo=" + orderNo + "&shareHeaderImg=" + LoginManager.getInstance().getUserInfo().getAvatarUrl();
        String path = "/pages/stores-list/stores-list?" + param;

        // Without a bitmap yet the card goes without a picture.
        sharePopDialog.setShareInfo("", path, "这些超值好物推荐给你，大家一起买", bitmap);
    }

    @SuppressLint("CheckResult")
    public void getMainBmp(RequestManager requestManager, String imageUrl) {
        // onNext casts whatever item arrives to Bitmap, so the loader has to emit a Bitmap or the
        // cast throws.
        ImageLoader.loadImage(requestManager, imageUrl, new BitmapObserver() {
            @Override
            public void onNext(Object o) {
                onBitmapLoaded((Bitmap) o);
            }

            public void onBitmapLoaded(Bitmap bitmap) {
                // The bitmap is passed to BitmapObserver's own onNext before the view receives it.
                super.onNext(bitmap);
                view.showShareImage(bitmap);
            }
        });
    }

}
