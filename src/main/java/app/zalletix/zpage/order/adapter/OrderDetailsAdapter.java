package app.zalletix.zpage.order.adapter;

import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.model.javabean.order.orderdetails.OrderItem;
import app.quanqiuwa.bussinessutils.utils.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of the order details. A points order (type 7) shows points instead of the count's
 * price; a group order shows its group size.
 */
public class OrderDetailsAdapter extends BaseQuickAdapter<OrderItem, BaseViewHolder> {

    private static final int ORDER_TYPE_INTEGRAL = 7;

    private int groupNumber;
    private int orderType;

    public OrderDetailsAdapter(List<OrderItem> data) {
        super(R.layout.item_order_details, data);
    }

    /**
     * The goods as the list shows them: gifts after the goods they come with.
     */
    public List<OrderItem> dealData(List<OrderItem> items) {
        List<OrderItem> list = new ArrayList<>();
        List<OrderItem> gifts = new ArrayList<>();
        if (items != null) {
            for (OrderItem item : items) {
                (item.isGift() ? gifts : list).add(item);
            }
        }
        list.addAll(gifts);
        return list;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItem item) {
        GlideUtils.loadImage(mContext, item.getPicUrl(), (ImageView) helper.getView(R.id.iv_item_pic));
        String name = (item.isGift() ? "[赠品] " : "") + item.getName();
        if (groupNumber > 0) {
            name = groupNumber + "人团 " + name;
        }
        helper.setText(R.id.tv_item_name, name);
        helper.setText(R.id.tv_item_count, "×" + item.getCount());
        helper.setText(R.id.tv_item_integral, orderType == ORDER_TYPE_INTEGRAL ? item.getIntegral() + "积分" : "");
    }
}
