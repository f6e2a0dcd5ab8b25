/*
 * Binds each group-buy order in the list into one row of the item_group_order layout. For every
 * row it first hands the order and the status text view to GroupOrderActionView, whose delete
 * callback is relayed to the listener set through setOnDeleteClickListener, together with the row
 * position. It then fills the store name, a delivery-type badge, the first commodity's picture and
 * name, the total piece count, and the pay label and amount.
 */
package app.zalletix.zpage.order.group.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.utils.GlideNUtils;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.view.customeview.DecorationTextView;
import app.zalletix.zpage.order.group.GroupOrderActionView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GroupOrderAdapter extends BaseMultiItemQuickAdapter<OrderBeanRequest.ListBean, BaseViewHolder> {
    private OnDeleteClickListener listener;

    public GroupOrderAdapter(List<OrderBeanRequest.ListBean> data) {
        super(data);
        // Rows whose item type is 0 get this layout, and it is the only type registered here.
        addItemType(0, R.layout.item_group_order);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderBeanRequest.ListBean item) {
        TextView tvStoreName = helper.getView(R.id.tv_type);
        TextView tvDelivery = helper.getView(R.id.tv_type_child);
        TextView tvOrderStatus = helper.getView(R.id.tv_order_status);
        ImageView ivCommodityPic = helper.getView(R.id.iv_pic);
        DecorationTextView tvCommodityName = helper.getView(R.id.tv_commodityName);
        TextView tvCreateTime = helper.getView(R.id.tv_create_time);
        TextView tvRealPay = helper.getView(R.id.tv_realPay);
        TextView tvSPayName = helper.getView(R.id.tv_realPayName);
        TextView tvShopNum = helper.getView(R.id.tv_shop_num);

        GroupOrderActionView actionView = helper.getView(R.id.action_view);
        // The status view is passed in so the action view can drive it, since this adapter never
        // writes tvOrderStatus itself.
        actionView.setData(item, tvOrderStatus);
        actionView.setOnDeleteClickListener(new GroupOrderActionView.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(OrderBeanRequest.ListBean orderCount) {
                if (listener != null) {
                    // The position is read when the click happens, not captured at bind time, so
                    // the listener gets the holder's current position.
                    listener.onDeleteClick(orderCount, helper.getPosition());
                }
            }
        });

        // The text fields are filled only for a non-null item.
        if (item != null) {
            tvStoreName.setText(item.getStore().getName());// 店铺名称

            int deliveryType = item.getDeliveryType();// 订单类型 1:快递配送 2:门店配送 3:到店自提
            // Each known type sets text, colour and background together. Any other value leaves
            // the badge as the recycled view last had it.
            switch (deliveryType) {
                case 1:
                    tvDelivery.setText("快递订单");
                    tvDelivery.setTextColor(Color.parseColor("#067aff"));
                    tvDelivery.setBackgroundResource(R.drawable.bg_ordertype_3);
                    break;
                case 2:
                    tvDelivery.setText("配送订单");
                    tvDelivery.setTextColor(Color.parseColor("#009f00"));
                    tvDelivery.setBackgroundResource(R.drawable.bg_ordertype_1);
                    break;
                case 3:
                    tvDelivery.setText("自提订单");
                    tvDelivery.setTextColor(Color.parseColor("#f23d3d"));
                    tvDelivery.setBackgroundResource(R.drawable.bg_ordertype_2);
                    break;
                default:
                    break;
            }

            // 商品图片
            GlideNUtils.loadImageForRadius(mContext, item.getCommodityInfos().get(0).getPicUrl(), ivCommodityPic);

            // 商品名称
            tvCommodityName.setTextSize(15, 10).create();
            // A group number of 3, for example, gives the prefix "3人团" shown before the commodity
            // name.
            tvCommodityName.setContent(item.getGroupNum() + "人团", item.getCommodityInfos().get(0).getName());

            // The number shown is the sum over all commodity entries, computed by getShopNum.
            tvShopNum.setText("共" + getShopNum(item) + "件商品");


            int orderStatus = item.getOrderStatus();
            // Statuses 1 and 2 get the "应付:" (payable) label, and every other status gets "实付:"
            // (paid).
            if (orderStatus == 1 || orderStatus == 2) {
                tvSPayName.setText("应付:");
            }else {
                tvSPayName.setText("实付:");
            }
            // The amount is shown unformatted after the ¥ sign.
            tvRealPay.setText("¥" + item.getOrderAmount());// 金额
        }
    }

    /**
     * Adds up getCount of every commodity entry, so counts 2 and 3 give 5. A null item gives 0.
     */
    private int getShopNum(OrderBeanRequest.ListBean item) {
        int num = 0;
        if (item != null) {
            for (int j = 0; j < item.getCommodityInfos().size(); j++) {
                num += item.getCommodityInfos().get(j).getCount();
            }
        }
        return num;
    }


    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(OrderBeanRequest.ListBean orderCount, int position);
    }
}
