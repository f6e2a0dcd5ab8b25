/*
 * Shows a popup at the bottom of the screen that lists checkout coupons in a vertical RecyclerView
 * and passes the position of a tapped row to an OnItemClickListener. initView creates the adapter
 * with no data, so setNewData, refreshData and initListener all depend on initView having run
 * first. Callers either replace the list with setNewData, or change beans in place (for example
 * their check flag) and call refreshData to redraw. show dims the activity through lightOff, and
 * the dismiss setup takes an Activity as well, so mContext must be an Activity.
 */
package app.zalletix.view.customeview.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.model.javabean.CouponBean;
import app.quanqiuwa.bussinessutils.base.BasePopupWindow;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CheckOrderUseCouponPopWindow extends BasePopupWindow {
    private RecyclerView rc_coupon_pro_details;
    private Context context;
    private CouponAdapter couponAdapter;
    /**
     * Must be set before any row is tapped, because the item click handler calls it without a null
     * check.
     */
    private OnItemClickListener listener;

    public CheckOrderUseCouponPopWindow(Context context, int res) {
        super(context, R.layout.pop_coupon_pro_details, res);
        this.context = context;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView() {
        rc_coupon_pro_details = (RecyclerView) mContentView.findViewById(R.id.rc_coupon_pro_details);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_coupon_pro_details.setLayoutManager(linearLayoutManager);
        // Starts with no rows; setNewData supplies the list later.
        couponAdapter = new CouponAdapter(null);
        rc_coupon_pro_details.setAdapter(couponAdapter);
    }

    public void show(View view) {
        // Returning early avoids showing the popup twice and calling lightOff a second time while
        // it is already visible.
        if (isShowing())
            return;
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Casts mContext, so a popup built with a non-Activity context throws ClassCastException
        // here.
        lightOff((Activity) mContext);
    }

    public void setNewData(List<CouponBean> beanList) {
        couponAdapter.setNewData(beanList);
    }

    public void refreshData() {
        // Redraws every row without replacing the list, for example after a caller toggles isCheck
        // on one of the beans.
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        setOnDismissListener((Activity) mContext);
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes only the adapter position, so the caller maps it back into its own list.
                listener.OnItemClick(position);
            }
        });
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    /**
     * Registers only item type 0, which uses the checkout coupon row layout.
     */
    class CouponAdapter extends BaseMultiItemQuickAdapter<CouponBean, BaseViewHolder> {

        public CouponAdapter(List<CouponBean> data) {
            super(data);
            addItemType(0, R.layout.item_coupon_check_order_list);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder helper, CouponBean bean) {
            TextView tvMoney = helper.getView(R.id.tv_item_coupon_checkout_money);
            TextView tvRules = helper.getView(R.id.tv_item_coupon_checkout_rules);
            TextView tvShopRange = helper.getView(R.id.tv_item_coupon_checkout_shopRange);
            TextView tvLineRange = helper.getView(R.id.tv_item_coupon_checkout_lineRange);
            TextView tvDate = helper.getView(R.id.tv_item_coupon_checkout_date);
            ImageView ivCheck = helper.getView(R.id.iv_item_coupon_checkout_check);

            // Both branches set visibility because a recycled holder keeps the check mark state of
            // the row it showed before.
            if (bean.isCheck()) {
                ivCheck.setVisibility(View.VISIBLE);
            } else {
                ivCheck.setVisibility(View.GONE);
            }

            tvMoney.setText("¥" + bean.getDiscountMoney());
            // Threshold rule text: with requiredMoney 100 and discountMoney 10 it reads 满100减10.
            tvRules.setText("满" + bean.getRequiredMoney() + "减" + bean.getDiscountMoney());
            // Shows the validity period as the start and end values joined by a hyphen, exactly as
            // the bean returns them.
            tvDate.setText(bean.getUseStartTime() + "-" + bean.getUseEndTime());
        }
    }

}
