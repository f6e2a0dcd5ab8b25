/*
 * Abstract data-binding base for a balance record's detail layout. It holds one final reference
 * per id-mapped view of that layout and two bindable variables, a status code and a detail entity,
 * that the layout's expressions read. A concrete subclass maps the views, hands them to the
 * protected constructor and implements the two setters; callers set both variables and the
 * subclass's binding pass fills the amount, the trade rows and the order-number row. Every view
 * field is assigned once in the constructor and never changes.
 */
package app.zalletix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.zalletix.entity.resulte.BalanceDetailItemEntity;

/**
 * Abstract binding for one balance record's detail screen; status (0 expense, 1 recharge) and
 * detail fill the amount, the trade rows and the order-number row.
 */
public abstract class ActivityBalanceRecordDetailBinding extends ViewDataBinding {

    @Bindable
    protected int mStatus;
    /**
     * May be null, as the setter's parameter allows, so the layout's expressions over it must
     * tolerate a missing detail.
     */
    @Bindable
    protected BalanceDetailItemEntity mDetail;

    /**
     * The view references are final and non-null. They are fixed for this binding's lifetime and
     * point into the inflated root.
     */
    @NonNull
    public final android.widget.FrameLayout flBalance;
    @NonNull
    public final android.widget.ImageView imgBackground;
    @NonNull
    public final android.widget.ImageView imgIcon;
    @NonNull
    public final android.view.View line;
    @NonNull
    public final android.view.View lineIntegral;
    @NonNull
    public final android.view.View lineOrderNo;
    @NonNull
    public final android.widget.LinearLayout llCommodityIntegral;
    @NonNull
    public final android.widget.LinearLayout llCreateTime;
    @NonNull
    public final android.widget.LinearLayout llOrderNo;
    @NonNull
    public final android.widget.TextView tvCommodityIntegral;
    @NonNull
    public final android.widget.TextView tvTradeTime;
    @NonNull
    public final android.widget.TextView tvOrderNo;
    @NonNull
    public final android.widget.TextView tvTradeWay;
    @NonNull
    public final android.widget.TextView tvTradeWayLabel;
    @NonNull
    public final android.widget.TextView tvBalanceTradeNo;
    @NonNull
    public final android.widget.TextView tvStatus;
    @NonNull
    public final android.widget.TextView tvAmount;

    /**
     * Views arrive in the order of the fields above; the subclass passes them in exactly this
     * order.
     */
    protected ActivityBalanceRecordDetailBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout flBalance
        , android.widget.ImageView imgBackground
        , android.widget.ImageView imgIcon
        , android.view.View line
        , android.view.View lineIntegral
        , android.view.View lineOrderNo
        , android.widget.LinearLayout llCommodityIntegral
        , android.widget.LinearLayout llCreateTime
        , android.widget.LinearLayout llOrderNo
        , android.widget.TextView tvCommodityIntegral
        , android.widget.TextView tvTradeTime
        , android.widget.TextView tvOrderNo
        , android.widget.TextView tvTradeWay
        , android.widget.TextView tvTradeWayLabel
        , android.widget.TextView tvBalanceTradeNo
        , android.widget.TextView tvStatus
        , android.widget.TextView tvAmount
        ) {
        // _localFieldCount tells the base class how many observable fields the subclass watches.
        // The views are stored only after this call returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.flBalance = flBalance;
        this.imgBackground = imgBackground;
        this.imgIcon = imgIcon;
        this.line = line;
        this.lineIntegral = lineIntegral;
        this.lineOrderNo = lineOrderNo;
        this.llCommodityIntegral = llCommodityIntegral;
        this.llCreateTime = llCreateTime;
        this.llOrderNo = llOrderNo;
        this.tvCommodityIntegral = tvCommodityIntegral;
        this.tvTradeTime = tvTradeTime;
        this.tvOrderNo = tvOrderNo;
        this.tvTradeWay = tvTradeWay;
        this.tvTradeWayLabel = tvTradeWayLabel;
        this.tvBalanceTradeNo = tvBalanceTradeNo;
        this.tvStatus = tvStatus;
        this.tvAmount = tvAmount;
    }

    /**
     * Takes the raw status code. Its meaning and any rebinding depend on the subclass's
     * implementation.
     */
    public abstract void setStatus(int Status);

    /**
     * Accepts null, so the subclass must handle a detail that is absent.
     */
    public abstract void setDetail(@Nullable BalanceDetailItemEntity Detail);

}
