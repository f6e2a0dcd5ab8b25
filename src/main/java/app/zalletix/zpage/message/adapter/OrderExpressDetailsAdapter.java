/*
 * Registers the order-list row layout as the only item type, 0, for express-detail beans; convert
 * binds no per-item data, so each row shows that layout as inflated.
 */
package app.zalletix.zpage.message.adapter;

import app.zalletix.R;
import app.zalletix.model.javabean.message.OrderExpressDetailsBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderExpressDetailsAdapter extends BaseMultiItemQuickAdapter<OrderExpressDetailsBean, BaseViewHolder> {
    private List<String> data1 = new ArrayList<>();
    public OrderExpressDetailsAdapter(List<OrderExpressDetailsBean> data) {
        super(data);
        // Every bean must report item type 0, the only layout registered here.
        addItemType(0, R.layout.item_order_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderExpressDetailsBean activeBean) {
    }

}
