package app.zalletix.zpage.order.adapter;

import app.zalletix.R;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.zpage.confirmorder.adapter.ConfirmShopAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The goods of an order row in the order list; a single item also shows the order's
 * specification text.
 */
public class OrderListItemAdapter extends ConfirmShopAdapter {

    private final String specDesc;

    public OrderListItemAdapter(List<OrderBeanRequest.CommodityInfo> data, String specDesc) {
        super(data);
        this.specDesc = specDesc;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBeanRequest.CommodityInfo item) {
        super.convert(helper, item);
        if (item.getItemType() == NUMBER_ONE) {
            helper.setText(R.id.tv_shop_spec, specDesc == null ? "" : specDesc);
        }
    }
}
