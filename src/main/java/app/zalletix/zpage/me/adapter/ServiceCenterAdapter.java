/*
 * Binds each after-sale record to a row showing the store, kind, state, item name and count,
 * refund money, apply time and item picture.
 */
package app.zalletix.zpage.me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.quanqiuwa.bussinessutils.utils.PicassoUtils;
import app.zalletix.R;
import app.zalletix.model.javabean.order.OrderRefundsRequest;
import app.zalletix.zpage.me.activity.ServiceCenterActivity;

/**
 * After-sale records: store, kind and state, the first item and the refund amount.
 */
public class ServiceCenterAdapter extends BaseQuickAdapter<OrderRefundsRequest.Refunds, BaseViewHolder> {

    public ServiceCenterAdapter(List<OrderRefundsRequest.Refunds> data) {
        super(R.layout.item_service_center, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderRefundsRequest.Refunds item) {
        helper.setText(R.id.tv_item_service_store, item.getStoreName());
        // The kind text comes from ServiceCenterActivity.typeMap, keyed by back type; a back type
        // missing from the map yields null.
        helper.setText(R.id.tv_item_service_type, ServiceCenterActivity.typeMap.get(item.getBackType()));
        helper.setText(R.id.tv_item_service_status, item.getStatusName());
        helper.setText(R.id.tv_item_service_name, item.getCommodityName());
        // For example, a count of 2 shows as "x2".
        helper.setText(R.id.tv_item_service_num, "x" + item.getCommodityNum());
        helper.setText(R.id.tv_item_service_money, "退款金额：¥" + item.getRefundMoney());
        helper.setText(R.id.tv_item_service_time, "申请时间：" + item.getCreateTime());
        ImageView pic = helper.getView(R.id.iv_item_service_pic);
        // Rows are recycled, so the picture load is issued on every bind, for the URL of the item
        // now shown.
        PicassoUtils.loadImage(mContext, item.getCommodityUrl(), pic);
    }
}
