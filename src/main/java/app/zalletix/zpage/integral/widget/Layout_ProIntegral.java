/*
 * Custom view that inflates the points-exchange detail layout and fills it from one
 * ProIntegralDetailVo. Each of the three constructors runs init, which inflates into this frame
 * and caches the child views, so bindData can only work after construction. bindData shows or
 * hides the remark block and writes the validity and exchange-end text. It labels store and
 * product scope, adding an arrow and a tap target only when the scope is partial. It then builds a
 * delivery summary from codes found in the delivery type string.
 */
package app.zalletix.zpage.integral.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.model.javabean.ProIntegralDetailVo;
import app.zalletix.zpage.me.activity.RangeStoreActivity;

public class Layout_ProIntegral extends FrameLayout {

    private TextView tv_period;
    private TextView tv_exchange_time;
    private TextView tv_store;
    private TextView tv_product;
    private TextView tv_delivery;

    private TextView tip_remark;
    private TextView remarks;
    private View line_remark;

    public Layout_ProIntegral(Activity context) {
        super(context);
        init();
    }

    public Layout_ProIntegral(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Layout_ProIntegral(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // attachToRoot is true, so the returned view is this frame and each lookup searches its
        // inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_prointegral, this, true);
        tv_period = (TextView) view.findViewById(R.id.tv_period);
        tv_exchange_time = (TextView) view.findViewById(R.id.tv_exchange_time);
        tv_store = (TextView) view.findViewById(R.id.tv_store);
        tv_product = (TextView) view.findViewById(R.id.tv_product);
        tv_delivery = (TextView) view.findViewById(R.id.tv_delivery);

        tip_remark = (TextView) view.findViewById(R.id.tip_remark);
        remarks = (TextView) view.findViewById(R.id.remarks);
        line_remark = (View) view.findViewById(R.id.line_remark);
    }

    public void bindData(ProIntegralDetailVo bean) {
        // An empty or null explanation hides the title, body and divider together, so no empty
        // section is left on screen.
        if(!TextUtils.isEmpty(bean.getConvertExplain())){
            tip_remark.setVisibility(VISIBLE);
            remarks.setText(bean.getConvertExplain());
            line_remark.setVisibility(VISIBLE);
        }else{
            tip_remark.setVisibility(GONE);
            remarks.setVisibility(GONE);
            line_remark.setVisibility(GONE);
        }

        tv_period.setText(bean.getUseTimeStr());
        tv_exchange_time.setText(bean.getConvertEndTime());
        // Scope type 0 gets the all-stores label. Any other value gets the partial label, a right
        // arrow and a click listener that opens the store range.
        tv_store.setText(bean.getStoreScopeType() == 0 ? "全部门店可用" : "部分门店可用");
        if (bean.getStoreScopeType() != 0) {
            // setCompoundDrawables uses the bounds already on the drawable, so they have to be set
            // first, here to the drawable's minimum size.
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_right_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_store.setCompoundDrawables(null, null, drawable, null);
            tv_store.setOnClickListener((view) -> {
                // The coupon id string is parsed to an int when the tap happens, not when the data
                // is bound.
                RangeStoreActivity.start(getContext(), Integer.parseInt(bean.getCouponId()));
            });
        }
        tv_product.setText(bean.getCommodityScopeType() == 0 ? "全部商品可用" : "部分商品可用");
        if (bean.getCommodityScopeType() != 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_right_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_product.setCompoundDrawables(null, null, drawable, null);
            tv_product.setOnClickListener(view -> {
                // Types 3 and 4 open the coupon product list with the coupon id and commodity
                // name. Type 5 does nothing on tap, and any other non-zero type opens the
                // second-level category screen.
                if (bean.getCommodityScopeType() == 3 || bean.getCommodityScopeType() == 4) {
                    UIHelper.startCouponProduct(getContext(), Integer.parseInt(bean.getCouponId()), bean.getCommodityName());
                } else if (bean.getCommodityScopeType() == 5) {
                } else {
                    UIHelper.startSecondClass(getContext());
                }
            });
        }

        // Each code is a substring test on the type string. For example, "13" first gives " 快递配送 "
        // and then appends " | 门店自提", for " 快递配送  | 门店自提".
        String sendType = "";
        if (bean.getUseDeliveryType().contains("1")) {
            sendType = " 快递配送 ";
        }
        if (bean.getUseDeliveryType().contains("2")) {
            sendType = sendType + " | " + "门店配送 ";
        }
        if (bean.getUseDeliveryType().contains("3")) {
            sendType = sendType + " | " + "门店自提";
        }
        tv_delivery.setText(sendType);

    }
}
