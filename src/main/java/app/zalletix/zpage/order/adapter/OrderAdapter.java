/*
 * Binds one row of an order list: the adapter registers one layout for item type 0, and convert
 * fills the header (store name, coupon discount, status label), a footer that is either the
 * contact-store link or an action bar, the delivery block, an optional remark and a product area.
 * The product area shows one product in detail or a strip of up to four thumbnails. Rows are
 * recycled, so convert first hides the action bar and most action buttons, then reveals only what
 * the current order's status and delivery type call for. Both call controls pass the store contact
 * number to showHintDialog, which asks for confirmation before opening the phone dialer.
 */
package app.zalletix.zpage.order.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.view.controls.AspectRatioLayout;
import app.zalletix.view.controls.OrderActionView;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.quanqiuwa.bussinessutils.utils.GlideUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 订单列表适配器
 */
public class OrderAdapter extends BaseMultiItemQuickAdapter<OrderBeanRequest.ListBean, BaseViewHolder> {
    /**
     * The list is handed to the base adapter, and only item type 0 is mapped to a layout.
     * BaseMultiItemQuickAdapter picks a row's layout from the type each item reports, so items
     * reporting 0 get item_order_multiple_total_list.
     */
    public OrderAdapter(List<OrderBeanRequest.ListBean> data) {
        super(data);
        addItemType(0, R.layout.item_order_multiple_total_list);
    }

    /**
     * The base adapter calls this for every bound row, including recycled ones. Any view property
     * set on only some paths keeps the value left by the previous order shown in that row, so a
     * new branch must also reset what it changes.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final OrderBeanRequest.ListBean orderBean) {
        TextView tv_type = baseViewHolder.getView(R.id.tv_type);
        TextView tv_discount = baseViewHolder.getView(R.id.tv_discount);
        TextView tv_order_status = baseViewHolder.getView(R.id.tv_order_status);
        TextView tv_call_up = baseViewHolder.getView(R.id.tv_call_up);
        TextView tv_storeAddress = baseViewHolder.getView(R.id.tv_storeAddress);
        ImageView iv_call = baseViewHolder.getView(R.id.iv_call);
        //操作栏
        OrderActionView order_action_view = baseViewHolder.getView(R.id.order_action_view);
        TextView tv_order_action_reimburse = baseViewHolder.getView(R.id.tv_order_action_reimburse);
        TextView tv_order_action_cancel = baseViewHolder.getView(R.id.tv_order_action_cancel);
        TextView tv_order_action_pay = baseViewHolder.getView(R.id.tv_order_action_pay);
        TextView tv_order_action_affirm = baseViewHolder.getView(R.id.tv_order_action_affirm);
        TextView tv_order_action_examine = baseViewHolder.getView(R.id.tv_order_action_examine);
        TextView tv_order_action_examine_logistics = baseViewHolder.getView(R.id.tv_order_action_examine_logistics);
        TextView tv_order_action_evaluate = baseViewHolder.getView(R.id.tv_order_action_evaluate);
        TextView tv_order_action_cancel_after_sale = baseViewHolder.getView(R.id.tv_order_action_cancel_after_sale);

        // A null item skips all binding, so the row keeps whatever the previous order left in its
        // views.
        if (orderBean != null) {
            int deliverType = orderBean.getDeliveryType();
            // An empty store name still writes "" so a recycled row does not keep the previous
            // store's name.
            if (!StringUtils.isEmpty(orderBean.getStore().getName())) {
                tv_type.setText(orderBean.getStore().getName());
            } else {
                tv_type.setText("");
            }
            if (orderBean.getUsedCoupon() != null) {
                // The discount is built as "-", then the RMB string resource, then the coupon's
                // discount money. For example, a coupon worth 10 gives "-" + RMB + "10". With no
                // coupon a fixed "unused coupon" text is shown.
                tv_discount.setText("-" + mContext.getString(R.string.RMB) + orderBean.getUsedCoupon().getDiscountMoney());
            } else {
                tv_discount.setText("未使用优惠券");
            }

            //隐藏操作栏
            order_action_view.setVisibility(View.GONE);
            // The contact-store link is the default footer. Every status that reveals the action
            // bar also hides this link, so exactly one of the two footers is visible on any bound
            // row.
            tv_call_up.setVisibility(View.VISIBLE);//联系门店

            //隐藏具体操作
            tv_order_action_reimburse.setVisibility(View.GONE);//申请退款
            tv_order_action_pay.setVisibility(View.GONE);//支付
            tv_order_action_affirm.setVisibility(View.GONE);//确认收货
            tv_order_action_examine.setVisibility(View.GONE);//确定提货码
            tv_order_action_examine_logistics.setVisibility(View.GONE);//查看物流
            tv_order_action_evaluate.setVisibility(View.GONE);//评价
            tv_order_action_cancel_after_sale.setVisibility(View.GONE);//取消售后申请

            // Each status code maps to a label. Only code 1, code 3 with self-pickup, and code 6
            // swap the contact link for the action bar, and each of them reveals one action
            // button: pay, pickup code or evaluate. An unlisted code such as 10 gets an empty
            // label and keeps the contact link.
            switch (orderBean.getOrderStatus()) {
                case 1://待付款
                    order_action_view.setVisibility(View.VISIBLE);
                    tv_call_up.setVisibility(View.GONE);
                    // The action view receives the order only on the paths where it is made
                    // visible.
                    order_action_view.setData(orderBean);
                    tv_order_status.setText("待付款");

                    tv_order_action_pay.setVisibility(View.VISIBLE);//支付
                    break;
                case 2://已取消
                    tv_order_status.setText("已取消");
                    break;
                case 3://待发货
                    tv_order_status.setText("待发货");
                    // 到店自取
                    if (deliverType == 3) {
                        // Only self-pickup orders waiting to ship show the pickup-code button. At
                        // code 3, express delivery (type 1) and store delivery (type 2) keep the
                        // contact link instead.
                        order_action_view.setVisibility(View.VISIBLE);
                        tv_call_up.setVisibility(View.GONE);
                        order_action_view.setData(orderBean);
                        tv_order_action_examine.setVisibility(View.VISIBLE);//确定提货码
                    }
                    break;
                case 4://退款申请中
                    tv_order_status.setText("等待退款审核");
                    break;
                case 5://已发货
                    tv_order_status.setText("已发货");
                    break;
                case 6://已完成
                    // Completed orders offer evaluation through the action bar. Refund and
                    // after-sale codes (4, 7, 8, 9, 13, 99) only change the label.
                    order_action_view.setVisibility(View.VISIBLE);
                    tv_call_up.setVisibility(View.GONE);
                    order_action_view.setData(orderBean);
                    tv_order_status.setText("已完成");

                    tv_order_action_evaluate.setVisibility(View.VISIBLE);//评价
                    break;
                case 7://退货待审核
                    tv_order_status.setText("退货待审核");
                    break;
                case 8://退货中
                    tv_order_status.setText("退货中");
                    break;
                case 9://退款中
                    tv_order_status.setText("退款中");
                    break;
                case 13://售后中
                    tv_order_status.setText("售后中");
                    break;
                case 99://（退款成功）
                    tv_order_status.setText("已退款");
                    break;
                default:
                    tv_order_status.setText("");
                    break;

            }

            final TextView tv_type_child = baseViewHolder.getView(R.id.tv_type_child);
            TextView tv_count = baseViewHolder.getView(R.id.tv_count);
            TextView tv_name = baseViewHolder.getView(R.id.tv_name);
            TextView tv_num = baseViewHolder.getView(R.id.tv_num);
            final TextView tv_post_fee = baseViewHolder.getView(R.id.tv_post_fee);
            ImageView iv_type_child_img = baseViewHolder.getView(R.id.iv_type_child_phone);
            ImageView iv_child_phone_one = baseViewHolder.getView(R.id.iv_child_phone_one);
            ImageView iv_child_phone_tow = baseViewHolder.getView(R.id.iv_child_phone_tow);
            ImageView iv_child_phone_three = baseViewHolder.getView(R.id.iv_child_phone_three);
            ImageView iv_child_phone_four = baseViewHolder.getView(R.id.iv_child_phone_four);
            RelativeLayout rl_order_multiple_more = baseViewHolder.getView(R.id.rl_order_multiple_more);
            RelativeLayout layout_store_info = baseViewHolder.getView(R.id.layout_store_info);
            TextView tv_type_child_time = baseViewHolder.getView(R.id.tv_type_child_time);
            final RelativeLayout rl_item_order_multiple_noe = baseViewHolder.getView(R.id.rl_item_order_multiple_noe);
            final RelativeLayout ll_item_order_multiple_expressage = baseViewHolder.getView(R.id.ll_item_order_multiple_expressage);
            final RelativeLayout rl_item_order_multiple_address = baseViewHolder.getView(R.id.rl_item_order_multiple_address);
            final LinearLayout ll_item_order_multiple_two = baseViewHolder.getView(R.id.ll_item_order_multiple_two);
            TextView tv_item_order_multiple_aggregate = baseViewHolder.getView(R.id.tv_item_order_multiple_aggregate);
            final AspectRatioLayout aspect_one = baseViewHolder.getView(R.id.aspect_one);
            final AspectRatioLayout aspect_two = baseViewHolder.getView(R.id.aspect_two);
            final AspectRatioLayout aspect_three = baseViewHolder.getView(R.id.aspect_three);
            final AspectRatioLayout aspect_four = baseViewHolder.getView(R.id.aspect_four);
            final AspectRatioLayout aspect_more = baseViewHolder.getView(R.id.aspect_more);
            final LinearLayout layout_mark = baseViewHolder.getView(R.id.layout_mark);
            final TextView tv_mark = baseViewHolder.getView(R.id.tv_mark);

            //备注
            if (StringUtils.isEmpty(orderBean.getRemark())) {
                layout_mark.setVisibility(View.GONE);
            } else {
                layout_mark.setVisibility(View.VISIBLE);
                tv_mark.setText(orderBean.getRemark());
            }

            layout_store_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The time line is hidden for every order in this list, whatever its status or
            // delivery type.
            tv_type_child_time.setVisibility(View.GONE);
            //应付金额
            tv_item_order_multiple_aggregate.setText("应付金额:￥" + orderBean.getOrderAmount());
            //配送方式 快递=1,门店配送=2,到店自取=3
            switch (deliverType) {
                // Express shows both the fee block and the address block. A post fee of 8 reads
                // "配送费: 8". A delivery type outside 1–3 matches no case, so these views keep the
                // state left by the recycled row.
                case 1:
                    tv_type_child.setText("快递");
                    tv_post_fee.setText("配送费: " + orderBean.getPostFee());
                    ll_item_order_multiple_expressage.setVisibility(View.VISIBLE);
                    rl_item_order_multiple_address.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_type_child.setText("门店配送");
                    // The delivery fee text is written wherever the delivery block shows. The address block
                    // is hidden because the order is brought by the store.
                    tv_post_fee.setText("配送费: " + orderBean.getPostFee());
                    ll_item_order_multiple_expressage.setVisibility(View.VISIBLE);
                    rl_item_order_multiple_address.setVisibility(View.GONE);
                    break;
                case 3:
                    // Self-pickup reuses the address block to show the store's address, prefixed
                    // with "地址：", and hides the fee block.
                    tv_type_child.setText("到店自取");
                    ll_item_order_multiple_expressage.setVisibility(View.GONE);
                    rl_item_order_multiple_address.setVisibility(View.VISIBLE);
                    tv_storeAddress.setText("地址：" + orderBean.getStore().getStoreAddress());
                    break;
            }
            // The product list drives which of the two product layouts is visible.
            List<OrderBeanRequest.CommodityInfo> commodityInfos = orderBean.getCommodityInfos();

            //商品信息
            if (!(commodityInfos == null || commodityInfos.isEmpty())) {
                if (commodityInfos.size() == 1) {
                    // With exactly one product, the detailed row shows its image, name and count,
                    // so a count of 2 reads "×2". The thumbnail strip is hidden.
                    rl_item_order_multiple_noe.setVisibility(View.VISIBLE);
                    ll_item_order_multiple_two.setVisibility(View.GONE);

                    //Glide 图片
                    GlideUtils.loadImage(mContext, commodityInfos.get(0).getPicUrl(), iv_type_child_img);

                    tv_name.setText(commodityInfos.get(0).getName());
                    tv_num.setText("×" + commodityInfos.get(0).getCount());
                } else {
                    rl_item_order_multiple_noe.setVisibility(View.GONE);
                    ll_item_order_multiple_two.setVisibility(View.VISIBLE);

                    //Glide 图片
                    if (commodityInfos.size() > 4) {
                        aspect_one.setVisibility(View.VISIBLE);
                        aspect_two.setVisibility(View.VISIBLE);
                        aspect_three.setVisibility(View.VISIBLE);
                        aspect_more.setVisibility(View.VISIBLE);
                        aspect_four.setVisibility(View.GONE);
                        GlideUtils.loadImage(mContext, commodityInfos.get(0).getPicUrl(), iv_child_phone_one);
                        GlideUtils.loadImage(mContext, commodityInfos.get(1).getPicUrl(), iv_child_phone_tow);
                        GlideUtils.loadImage(mContext, commodityInfos.get(2).getPicUrl(), iv_child_phone_three);
                        tv_count.setText("共" + commodityInfos.size() + "件");
                    } else if (commodityInfos.size() == 4) {
                        // With exactly four products, four thumbnails are shown and the more tile
                        // is hidden.
                        aspect_more.setVisibility(View.GONE);
                        aspect_one.setVisibility(View.VISIBLE);
                        aspect_two.setVisibility(View.VISIBLE);
                        aspect_three.setVisibility(View.VISIBLE);
                        aspect_four.setVisibility(View.VISIBLE);
                        GlideUtils.loadImage(mContext, commodityInfos.get(0).getPicUrl(), iv_child_phone_one);
                        GlideUtils.loadImage(mContext, commodityInfos.get(1).getPicUrl(), iv_child_phone_tow);
                        GlideUtils.loadImage(mContext, commodityInfos.get(2).getPicUrl(), iv_child_phone_three);
                        GlideUtils.loadImage(mContext, commodityInfos.get(3).getPicUrl(), iv_child_phone_four);
                    } else if (commodityInfos.size() == 3) {
                        aspect_more.setVisibility(View.GONE);
                        // Unused slots are set INVISIBLE rather than GONE. They still take up
                        // their layout space, so the shown thumbnails keep the positions they have
                        // in a four-item row.
                        aspect_four.setVisibility(View.INVISIBLE);
                        aspect_one.setVisibility(View.VISIBLE);
                        aspect_two.setVisibility(View.VISIBLE);
                        aspect_three.setVisibility(View.VISIBLE);
                        GlideUtils.loadImage(mContext, commodityInfos.get(0).getPicUrl(), iv_child_phone_one);
                        GlideUtils.loadImage(mContext, commodityInfos.get(1).getPicUrl(), iv_child_phone_tow);
                        GlideUtils.loadImage(mContext, commodityInfos.get(2).getPicUrl(), iv_child_phone_three);
                    } else if (commodityInfos.size() == 2) {
                        aspect_more.setVisibility(View.GONE);
                        // With two products, slots three and four are invisible but keep their
                        // space, and only the first two images are loaded.
                        aspect_three.setVisibility(View.INVISIBLE);
                        aspect_four.setVisibility(View.INVISIBLE);
                        aspect_one.setVisibility(View.VISIBLE);
                        aspect_two.setVisibility(View.VISIBLE);
                        GlideUtils.loadImage(mContext, commodityInfos.get(0).getPicUrl(), iv_child_phone_one);
                        GlideUtils.loadImage(mContext, commodityInfos.get(1).getPicUrl(), iv_child_phone_tow);
                    }

                }
            }

            // The listener is replaced on every bind and captures this row's final orderBean. It
            // reads the store contact at click time and does nothing when the contact is empty.
            iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!StringUtils.isEmpty(orderBean.getStore().getStoreContact())){
                        showHintDialog(orderBean.getStore().getStoreContact());
                    }
                }
            });

            // The contact link opens the same confirmation as the phone icon, under the same
            // empty-contact check.
            tv_call_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!StringUtils.isEmpty(orderBean.getStore().getStoreContact())){
                        showHintDialog(orderBean.getStore().getStoreContact());
                    }
                }
            });

        }
    }


    /**
     * 联系门店弹框显示
     *
     * @param phoneNum 门店电话
     */
    private void showHintDialog(final String phoneNum) {
        // The dialog is built through DialogUtils with the phone number, an empty string, the
        // labels "取消" and "呼叫", and null. The left and right callbacks below handle those two
        // labels.
        final HintDialog hintDialog = DialogUtils.getInstance().getHintDialog(mContext, phoneNum, "", "取消", "呼叫", null);
        // Both side buttons get the same colour, so neither choice is styled as the preferred one.
        hintDialog.setLeftColor(Color.parseColor("#007aff"));
        hintDialog.setRightColor(Color.parseColor("#007aff"));
        hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
            @Override
            public void onCentreClickListener() {

            }

            @Override
            public void onRightClickListener() {
                // The dialog is dismissed before the dialer starts, so it is not still showing
                // when the user comes back.
                hintDialog.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in and leaves the user to
                // place the call. A number such as 12345 becomes the URI "tel:12345".
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                mContext.startActivity(intent);
            }

            @Override
            public void onLeftClickListener() {
                // Cancelling only closes the dialog. No intent is sent.
                hintDialog.dismiss();
            }
        });
        // Nothing is shown until the listener is attached and show is called.
        hintDialog.show();
    }


}
