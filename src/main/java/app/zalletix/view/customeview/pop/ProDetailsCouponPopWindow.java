/*
 * Shows a popup on a product page that lists store coupons. Each row is styled by its VIP tier and
 * claim state, and tapping the receive area of an unclaimed coupon passes that coupon to an
 * OnItemClickListener. initView builds an empty adapter that setNewData fills later.
 * showAtLocation is overridden to dim the activity before showing, and initListener passes the
 * same Activity to the base class's dismiss handling. Row click lambdas read the outer listener
 * field when tapped, so setListener only has to be called before the first tap, and the listener
 * must not be null at that point.
 */
package app.zalletix.view.customeview.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.entity.resulte.StoreCouponReceiveBean;
import app.quanqiuwa.bussinessutils.base.BasePopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProDetailsCouponPopWindow extends BasePopupWindow {
    private RecyclerView rc_coupon_pro_details;
    private Context context;
    private CouponAdapter couponAdapter;
    /**
     * Read when a receive area is tapped rather than when the row is bound, so a later setListener
     * call still takes effect for rows already on screen.
     */
    private OnItemClickListener listener;

    public ProDetailsCouponPopWindow(Context context, int res) {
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
        // Created with a null list. Rows appear once setNewData is called.
        couponAdapter = new CouponAdapter(R.layout.item_coupon_pro_details_list, null);
        rc_coupon_pro_details.setAdapter(couponAdapter);
    }

    public void setNewData(List<StoreCouponReceiveBean> beanList) {
        couponAdapter.setNewData(beanList);
    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        // Any show that goes through this override dims the screen first, which requires mContext
        // to be an Activity.
        lightOff((Activity) mContext);
        super.showAtLocation(view, gravity, x, y);
    }

    @Override
    public void initListener() {
        setOnDismissListener((Activity) mContext);
    }

    public interface OnItemClickListener {
        void OnItemClick(StoreCouponReceiveBean bean);
    }

    class CouponAdapter extends BaseQuickAdapter<StoreCouponReceiveBean, BaseViewHolder> {

        public CouponAdapter(int layoutResId, @Nullable List<StoreCouponReceiveBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StoreCouponReceiveBean bean) {
            TextView tvValue = helper.getView(R.id.tv_item_store_coupon_value);
            TextView tvType = helper.getView(R.id.tv_item_store_coupon_type);
            TextView tvUse = helper.getView(R.id.tv_item_store_coupon_use);
            TextView tvDate = helper.getView(R.id.tv_item_store_coupon_date);
            RelativeLayout rlReceive = helper.getView(R.id.rl_item_store_coupon_receive);
            RelativeLayout rlLeft = helper.getView(R.id.rl_vip_normal_left);
            TextView tvVip = helper.getView(R.id.tv_item_store_coupon_vip);
            TextView tvGet = helper.getView(R.id.tv_item_store_coupon_get);

            // The tier is chosen by substring tests in this order. Any value containing "1" gets
            // the normal style even if it also contains "2", so "1,2" is styled as normal. A value
            // containing neither gets the black-gold style. A null vipScopeType throws here.
            if (bean.getVipScopeType().contains("1")) {
                rlLeft.setBackgroundResource(R.drawable.bg_pro_details_coupon_normal_left);
                rlReceive.setBackgroundResource(R.drawable.bg_pro_details_coupon_normal_right);
                tvVip.setVisibility(View.GONE);
                tvGet.setTextColor(Color.parseColor("#333333"));
            } else if (bean.getVipScopeType().contains("2")) {
                rlLeft.setBackgroundResource(R.drawable.bg_pro_details_coupon_white_left);
                rlReceive.setBackgroundResource(R.drawable.bg_pro_details_coupon_white_right);
                tvVip.setVisibility(View.VISIBLE);
                tvVip.setTextColor(Color.parseColor("#FFFFFF"));
                tvGet.setTextColor(Color.parseColor("#FFFFFF"));
                tvVip.setText("白金专属");
            } else {
                rlLeft.setBackgroundResource(R.drawable.bg_pro_details_coupon_black_left);
                rlReceive.setBackgroundResource(R.drawable.bg_pro_details_coupon_black_right);
                tvVip.setVisibility(View.VISIBLE);
                tvVip.setTextColor(Color.parseColor("#ffbe84"));
                tvGet.setTextColor(Color.parseColor("#ffbe84"));
                tvVip.setText("黑金专属");
            }

            // Runs after the tier styling, so a claimed row switches both texts to grey whatever
            // tier colours were set above.
            if (bean.isClaim()) {
                tvGet.setText("已领取");
                tvGet.setTextColor(Color.parseColor("#717171"));
                tvVip.setTextColor(Color.parseColor("#717171"));
                // recycled holders may still carry a receive listener
                rlReceive.setOnClickListener(null);
            } else {
                tvGet.setText("立即领取");
                // For unclaimed rows tvGet always ends up white, replacing the tier colour set
                // above, while tvVip keeps its tier colour.
                tvGet.setTextColor(Color.parseColor("#FFFFFF"));
                // The lambda captures the bean from the most recent bind, so a recycled holder
                // reports the coupon it currently shows.
                rlReceive.setOnClickListener(v -> listener.OnItemClick(bean));
            }


            tvValue.setText(bean.getDiscountMoney());
            tvDate.setText(bean.getValidDeadline());
            tvType.setText("满" + bean.getRequiredMoney() + "减" + bean.getDiscountMoney());
            // Scope codes 0 to 3 select the all-goods, brand, category and single-product labels.
            // Any other code leaves tvUse with whatever text it already holds.
            switch (bean.getCommodityScopeType()) {
                case 0:
                    tvUse.setText("全部商品可用");
                    break;
                case 1:
                    tvUse.setText("指定品牌可用");
                    break;
                case 2:
                    tvUse.setText("指定分类可用");
                    break;
                case 3:
                    tvUse.setText("指定商品可用");
                    break;
                default:
                    break;
            }
        }
    }

}
