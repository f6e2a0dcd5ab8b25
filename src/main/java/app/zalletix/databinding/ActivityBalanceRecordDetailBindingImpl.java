/*
 * Binds two variables, an int status and a BalanceDetailItemEntity, to a detail screen, writing
 * the derived texts, image and visibilities to its views. Each setter stores its variable, sets
 * its dirty bit and requests a rebind. executeBindings later takes and clears the dirty bits under
 * the lock and updates only the views whose inputs changed. Status picks the sign prefix of the
 * amount and the trade way label, and together with the order number it decides whether the order
 * number row is shown. The dirty bits are the state shared between the setters and
 * executeBindings.
 */
package app.zalletix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.zalletix.R;
import app.zalletix.common.binding.ImageBinder;
import app.zalletix.entity.resulte.BalanceDetailItemEntity;

public class ActivityBalanceRecordDetailBindingImpl extends ActivityBalanceRecordDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have no binding expressions to their slots in the bindings
        // array. Slots 1 to 9 hold the views that carry binding tags, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgBackground, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.flBalance, 12);
        sViewsWithIds.put(R.id.tvStatus, 13);
        sViewsWithIds.put(R.id.llCommodityIntegral, 14);
        sViewsWithIds.put(R.id.tvCommodityIntegral, 15);
        sViewsWithIds.put(R.id.lineIntegral, 16);
        sViewsWithIds.put(R.id.llCreateTime, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityBalanceRecordDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 18 slots, one per indexed view from 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityBalanceRecordDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not the slot order, so each
        // cast must match the view type held at that slot.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the binding markers left in the layout once the views have
        // been mapped.
        this.imgIcon.setTag(null);
        this.lineOrderNo.setTag(null);
        this.llOrderNo.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTradeTime.setTag(null);
        this.tvOrderNo.setTag(null);
        this.tvTradeWay.setTag(null);
        this.tvTradeWayLabel.setTag(null);
        this.tvBalanceTradeNo.setTag(null);
        this.tvAmount.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. A full rebind replaces any single-variable
                // bits, and every mask tested in executeBindings includes 0x4.
                mDirtyFlags = 0x4L;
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
        // Ids 3 and 4 select the status and detail variables. Any other id is ignored and reported
        // with false.
        if (3 == variableId) {
            setStatus((int) variable);
        }
        else if (4 == variableId) {
            setDetail((BalanceDetailItemEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatus(int Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 3 is the same id that setVariable routes to setStatus.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setDetail(@Nullable BalanceDetailItemEntity Detail) {
        this.mDetail = Detail;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            // Because the flags are taken and cleared under the lock, a setter called during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        int status = mStatus;
        BalanceDetailItemEntity detail = mDetail;
        java.lang.String detailTradeWay = null;
        java.lang.String detailBalanceTradeNo = null;
        java.lang.String detailTradeTime = null;
        java.lang.String detailOrderNo = null;
        java.lang.String detailIconUrl = null;
        java.lang.String statusZeroDetailFormatAmount = null;
        java.lang.String statusOneStatusChargeTypeStatusPayType = null;
        java.lang.String detailOrderNoNullDetailOrderNo = null;
        boolean statusOne = false;
        boolean detailOrderNoNull = false;
        boolean statusOneDetailOrderNoNull = false;
        boolean detailOrderNoEmpty = false;
        int statusOneViewGONEViewVISIBLE = 0;

        // Mask 0x7 covers status, detail and full rebind. The bits ORed below record which side of
        // each comparison was taken, so later blocks read only the operands they need.
        if ((dirtyFlags & 0x7L) != 0) {

                // read (status) == (0)
                boolean statusZero = (status) == (0);
                // read (status) == (1)
                statusOne = (status) == (1);

                if (statusZero) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            if ((dirtyFlags & 0x7L) != 0) {
                if (statusOne) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (statusOne) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // read ((status) == (0) ? "-" : "") + (detail.getFormatAmount())
                statusZeroDetailFormatAmount = ((statusZero) ? ("-") : ("")) + ((detail != null) ? (detail.getFormatAmount()) : (null));
            if ((dirtyFlags & 0x5L) != 0) {
                // read (status) == (1) ? "充值方式" : "付款方式"
                statusOneStatusChargeTypeStatusPayType = ((statusOne) ? ("充值方式") : ("付款方式"));
            }
            // Detail fields are read only when detail or a full rebind is dirty. A null detail
            // leaves all of them null, so the views get null text and a null image URL.
            if ((dirtyFlags & 0x6L) != 0) {

                if (detail != null) {
                    // read detail.getTradeTime()
                    detailTradeTime = detail.getTradeTime();
                    // read detail.getBalanceTradeNo()
                    detailBalanceTradeNo = detail.getBalanceTradeNo();
                    // read detail.getOrderNo()
                    detailOrderNo = detail.getOrderNo();
                    // read detail.getIconUrl()
                    detailIconUrl = detail.getIconUrl();
                    // read detail.getTradeWay()
                    detailTradeWay = detail.getTradeWay();
                }

                    // read detail.getOrderNo() == null
                    detailOrderNoNull = (detailOrderNo) == (null);

                if((dirtyFlags & 0x6L) != 0) {
                    if(detailOrderNoNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
        }
        // Bit 0x20 means status is not 1. In that case the visibility rule needs the order number
        // even when only status changed, so it is read and null-checked again here.
        if ((dirtyFlags & 0x20L) != 0) {

                if (detail != null) {
                    // read detail.getOrderNo()
                    detailOrderNo = detail.getOrderNo();
                }

                    // read detail.getOrderNo() == null
                    detailOrderNoNull = (detailOrderNo) == (null);

            if((dirtyFlags & 0x6L) != 0) {
                    if(detailOrderNoNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
            }
        }
        // A status of 1 hides the order number row outright. Otherwise the null check decides, and
        // bit 0x8 marks the case that still needs the empty check.
        if ((dirtyFlags & 0x7L) != 0) {

                // read (status) == (1) ? true : (detail.getOrderNo() == null)
                statusOneDetailOrderNoNull = ((statusOne) ? (true) : (detailOrderNoNull));

            if((dirtyFlags & 0x7L) != 0) {
                    if(statusOneDetailOrderNoNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
            }
        }
        // Bit 0x2000 means the order number is non-null. The string is read again, but isEmpty is
        // called only under 0x8, that is, when status is not 1.
        if ((dirtyFlags & 0x2008L) != 0) {

                if (detail != null) {
                    // read detail.getOrderNo()
                    detailOrderNo = detail.getOrderNo();
                }

            if((dirtyFlags & 0x8L) != 0) {
                    if(detailOrderNo != null) {
                            // read detail.getOrderNo().isEmpty()
                            detailOrderNoEmpty = detailOrderNo.isEmpty();
                    }
            }
        }
        // Examples of the order row rule: status 1 gives GONE; status 0 with a null or empty order
        // number gives GONE; status 0 with order number A1 gives VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {

                // read (status) == (1) ? true : (detail.getOrderNo() == null) ? true : (detail.getOrderNo().isEmpty())
                detailOrderNoEmpty = ((statusOneDetailOrderNoNull) ? (true) : (detailOrderNoEmpty));

            if((dirtyFlags & 0x7L) != 0) {
                    if(detailOrderNoEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
            }

                    // read (status) == (1) ? true : (detail.getOrderNo() == null) ? true : (detail.getOrderNo().isEmpty()) ? View.GONE : View.VISIBLE
                    statusOneViewGONEViewVISIBLE = ((detailOrderNoEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

                    // read (detail.getOrderNo() == null) ? "" : detail.getOrderNo()
                    detailOrderNoNullDetailOrderNo = ((detailOrderNoNull) ? ("") : (detailOrderNo));
        }
        // Only detail-derived views are written under 0x6, so a change to status alone leaves the
        // image and detail texts untouched.
        if ((dirtyFlags & 0x6L) != 0) {

                ImageBinder.loadImageUrl(this.imgIcon, detailIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTradeTime, detailTradeTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderNo, detailOrderNoNullDetailOrderNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTradeWay, detailTradeWay);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBalanceTradeNo, detailBalanceTradeNo);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // The separator line and the order row share one visibility, so they appear or
                // vanish together.
                this.lineOrderNo.setVisibility(statusOneViewGONEViewVISIBLE);
                this.llOrderNo.setVisibility(statusOneViewGONEViewVISIBLE);
            // The amount is the sign prefix followed by the detail's formatted amount. With a
            // formatted amount of 12.50, status 0 shows -12.50 and any other status shows 12.50.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, statusZeroDetailFormatAmount);
        }
        // The trade way label depends only on status, so mask 0x5 skips it when only detail
        // changed. Status 1 picks the first literal label; any other status picks the second.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTradeWayLabel, statusOneStatusChargeTypeStatusPayType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: status
        0x2L: detail
        0x4L: full rebind
        higher bits: branches taken while evaluating the expressions
    flag mapping end*/
}
