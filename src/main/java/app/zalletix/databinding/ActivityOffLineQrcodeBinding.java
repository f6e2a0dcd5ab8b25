/*
 * Abstract binding that holds a coupon value object and two bitmaps as bindable variables and
 * exposes six views. The subclass implements the setters and decides how each variable reaches the
 * views.
 */
package app.zalletix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.zalletix.model.javabean.CouponNewVo;

public abstract class ActivityOffLineQrcodeBinding extends ViewDataBinding {

    /**
     * The subclass reads these protected fields during its bind pass. Set them only through the
     * setters, so that the dirty flags are updated.
     */
    @Bindable
    protected android.graphics.Bitmap mBarcodeBitmap;
    @Bindable
    protected CouponNewVo mCouponVo;
    @Bindable
    protected android.graphics.Bitmap mQrBitmap;

    @NonNull
    public final android.widget.FrameLayout cardLayout;
    @NonNull
    public final android.widget.TextView couponHint;
    @NonNull
    public final android.widget.TextView couponName;
    @NonNull
    public final android.widget.ImageView qrImage;
    @NonNull
    public final android.widget.ImageView barcodeImage;
    @NonNull
    public final android.widget.Button refreshButton;

    /**
     * The view parameters come in a different order from the field declarations, so subclasses
     * must pass them in this parameter order.
     */
    protected ActivityOffLineQrcodeBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView qrImage
        , android.widget.FrameLayout cardLayout
        , android.widget.TextView couponName
        , android.widget.TextView couponHint
        , android.widget.ImageView barcodeImage
        , android.widget.Button refreshButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardLayout = cardLayout;
        this.couponHint = couponHint;
        this.couponName = couponName;
        this.qrImage = qrImage;
        this.barcodeImage = barcodeImage;
        this.refreshButton = refreshButton;
    }
    public abstract void setBarcodeBitmap(@Nullable android.graphics.Bitmap BarcodeBitmap);

    public abstract void setCouponVo(@Nullable CouponNewVo CouponVo);

    public abstract void setQrBitmap(@Nullable android.graphics.Bitmap QrBitmap);

}
