/*
 * Binds each order of the evaluation list to an item_see_evaluate row. BaseQuickAdapter calls
 * convert once for each row it shows. A row shows the store name, the creation time and an
 * evaluated or pending label. When the order has goods, it also shows the name and picture of the
 * first item.
 */
package app.zalletix.zpage.order.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.PicassoUtils;
import app.zalletix.R;
import app.zalletix.model.javabean.order.OrderBeanRequest;

/**
 * Orders of the evaluation center: store, time, the first item and whether it is evaluated.
 */
public class SeeEvaluateAdapter extends BaseQuickAdapter<OrderBeanRequest.ListBean, BaseViewHolder> {

    public SeeEvaluateAdapter(List<OrderBeanRequest.ListBean> data) {
        super(R.layout.item_see_evaluate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBeanRequest.ListBean item) {
        // A missing store gives an empty name instead of a null dereference.
        helper.setText(R.id.tv_item_evaluate_store, item.getStore() == null ? "" : item.getStore().getName());
        helper.setText(R.id.tv_item_evaluate_time, item.getCreateTime());
        // Only isEvaluate == 1 counts as evaluated; any other value, such as 0, shows "待评价".
        helper.setText(R.id.tv_item_evaluate_state, item.getIsEvaluate() == 1 ? "已评价" : "待评价");
        ImageView pic = helper.getView(R.id.iv_item_evaluate_pic);
        if (!ListUtils.isEmpty(item.getCommodityInfos())) {
            OrderBeanRequest.CommodityInfo first = item.getCommodityInfos().get(0);
            helper.setText(R.id.tv_item_evaluate_name, first.getName());
            PicassoUtils.loadImage(mContext, first.getPicUrl(), pic);
        } else {
            helper.setText(R.id.tv_item_evaluate_name, "");
        }
    }
}
