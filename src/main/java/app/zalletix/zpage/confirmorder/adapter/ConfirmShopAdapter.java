/*
 * Binds an order's goods to a multi-type list. Each item's getItemType picks one of the two
 * layouts registered in the constructor. The picture is loaded for both types, but name, price and
 * count are filled in only for the full-row type.
 */
package app.zalletix.zpage.confirmorder.adapter;

import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.quanqiuwa.bussinessutils.utils.GlideUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The goods of an order in two forms: a single item as a full row (NUMBER_ONE), several items
 * as a strip of pictures (NUMBER_ONE_PIC).
 */
public class ConfirmShopAdapter extends BaseMultiItemQuickAdapter<OrderBeanRequest.CommodityInfo, BaseViewHolder> {

    public static final int NUMBER_ONE = 1;
    public static final int NUMBER_ONE_PIC = 2;

    public ConfirmShopAdapter(List<OrderBeanRequest.CommodityInfo> data) {
        super(data);
        // Every item must report one of these two types, because addItemType only maps these
        // values to layouts.
        addItemType(NUMBER_ONE, R.layout.item_confirm_shop_one);
        addItemType(NUMBER_ONE_PIC, R.layout.item_confirm_shop_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBeanRequest.CommodityInfo item) {
        // iv_shop_pic must exist in both layouts, because it is bound before the type check.
        GlideUtils.loadImage(mContext, item.getPicUrl(), (ImageView) helper.getView(R.id.iv_shop_pic));
        if (item.getItemType() == NUMBER_ONE) {
            // Gift items get a prefix, so a gift named Soap shows as "[赠品] Soap"; other items show
            // the name alone.
            helper.setText(R.id.tv_shop_name, (item.isGift() ? "[赠品] " : "") + item.getName());
            helper.setText(R.id.tv_shop_price, "¥" + item.getFinalPrice());
            // Count is shown after a multiplication sign, so a count of 3 reads "×3".
            helper.setText(R.id.tv_shop_count, "×" + item.getCount());
        }
    }
}
