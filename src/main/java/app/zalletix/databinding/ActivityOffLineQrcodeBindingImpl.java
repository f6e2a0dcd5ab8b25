/*
 * Binds a coupon value object and two bitmaps to a screen with a QR image, a barcode image, a
 * coupon number text and a hint. Each setter stores its variable, sets one dirty bit and requests
 * a rebind. executeBindings takes and clears the bits under the lock and updates only the views
 * tied to dirty inputs. Bit 0x8 marks a full rebind and is part of every mask. Bitmaps are loaded
 * through ImageBinder, while the coupon's status and detail number drive the hint visibility and
 * the number text.
 */
package app.zalletix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.zalletix.R;
import app.zalletix.common.binding.ImageBinder;
import app.zalletix.model.javabean.CouponNewVo;

public class ActivityOffLineQrcodeBindingImpl extends ActivityOffLineQrcodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 7 are views with ids only. Slots 1 to 4 are views that carry binding tags,
        // and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.couponName, 6);
        sViewsWithIds.put(R.id.refreshCouponStatus, 7);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * The base class does not expose this view. It comes from slot 3 and receives the coupon
     * number text.
     */
    @NonNull
    private final android.widget.TextView couponNoText;

    public ActivityOffLineQrcodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityOffLineQrcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order: the QR image is at slot 2, the hint
        // at slot 1 and the barcode at slot 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[7]
            );
        this.qrImage.setTag(null);
        this.couponHint.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.couponNoText = (android.widget.TextView) bindings[3];
        this.couponNoText.setTag(null);
        this.barcodeImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the full-rebind bit. Every mask in executeBindings includes it, so the
                // first pass writes every bound view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1, 2 and 4 select the QR bitmap, the barcode bitmap and the coupon. Other ids are
        // refused with false.
        if (1 == variableId) {
            setQrBitmap((android.graphics.Bitmap) variable);
        }
        else if (2 == variableId) {
            setBarcodeBitmap((android.graphics.Bitmap) variable);
        }
        else if (4 == variableId) {
            setCouponVo((CouponNewVo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQrBitmap(@Nullable android.graphics.Bitmap QrBitmap) {
        this.mQrBitmap = QrBitmap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id that setVariable routes here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setBarcodeBitmap(@Nullable android.graphics.Bitmap BarcodeBitmap) {
        this.mBarcodeBitmap = BarcodeBitmap;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setCouponVo(@Nullable CouponNewVo CouponVo) {
        this.mCouponVo = CouponVo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags under the lock lets a setter that runs during this
            // pass schedule a new pass instead of losing its change.
            mDirtyFlags = 0;
        }
        android.graphics.Bitmap qrBitmap = mQrBitmap;
        android.graphics.Bitmap barcodeBitmap = mBarcodeBitmap;
        CouponNewVo couponVo = mCouponVo;
        java.lang.String couponVoCouponDetailNoCouponNo = null;
        java.lang.String couponVoCouponDetailNo = null;
        boolean couponVoCouponDetailStatusEqual1 = false;
        int couponVoCouponDetailStatus = 0;
        int couponVoCouponDetailStatusEqual1ViewVISIBLEViewGONE = 0;

        // Mask 0xc means the coupon or a full rebind. A null coupon leaves the status at 0 and the
        // detail number null.
        if ((dirtyFlags & 0xcL) != 0) {
                if (couponVo != null) {
                    // read couponVo.getCouponDetailNo()
                    couponVoCouponDetailNo = couponVo.getCouponDetailNo();
                    // read couponVo.getCouponDetailStatus()
                    couponVoCouponDetailStatus = couponVo.getCouponDetailStatus();
                }


                    // read couponVo.getCouponDetailStatus() == 1
                    couponVoCouponDetailStatusEqual1 = (couponVoCouponDetailStatus) == (1);
                    // read ("券号：") + (couponVo.getCouponDetailNo())
                    couponVoCouponDetailNoCouponNo = ("券号：") + (couponVoCouponDetailNo);

            if((dirtyFlags & 0xcL) != 0) {
                    if(couponVoCouponDetailStatusEqual1) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
            }
        }
        // Hint rule: coupon status 1 shows the hint (VISIBLE). Any other status, including the 0
        // left by a null coupon, hides it (GONE).
        if ((dirtyFlags & 0xcL) != 0) {

                    // read couponVo.getCouponDetailStatus() == 1 ? View.VISIBLE : View.GONE
                    couponVoCouponDetailStatusEqual1ViewVISIBLEViewGONE = ((couponVoCouponDetailStatusEqual1) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0x9 means the QR bitmap or a full rebind, so a change to the barcode alone does not
        // reload the QR image.
        if ((dirtyFlags & 0x9L) != 0) {

                ImageBinder.loadImageBitmap(this.qrImage, qrBitmap);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.couponHint.setVisibility(couponVoCouponDetailStatusEqual1ViewVISIBLEViewGONE);
            // The text is a fixed literal prefix followed by the detail number; with detail number
            // 1001, it is the prefix then 1001.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.couponNoText, couponVoCouponDetailNoCouponNo);
        }
        // Mask 0xa means the barcode bitmap or a full rebind.
        if ((dirtyFlags & 0xaL) != 0) {

                ImageBinder.loadImageBitmap(this.barcodeImage, barcodeBitmap);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: qrBitmap
        0x2L: barcodeBitmap
        0x4L: couponVo
        0x8L: full rebind
        0x10L, 0x20L: couponVo.getCouponDetailStatus() == 1 false / true
    flag mapping end*/
}
