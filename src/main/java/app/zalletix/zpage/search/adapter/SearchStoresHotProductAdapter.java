/*
 * Binds each product one store returned for a search to a row with picture, name and price;
 * pictures load through PicassoUtils using the context given at construction.
 */
package app.zalletix.zpage.search.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.zalletix.R;
import app.quanqiuwa.bussinessutils.utils.PicassoUtils;
import app.zalletix.entity.resulte.CommodityQueryResultDtos;

/**
 * The goods a search found in one store, under the store's card.
 */
public class SearchStoresHotProductAdapter extends BaseQuickAdapter<CommodityQueryResultDtos, BaseViewHolder> {

    private final Context context;

    public SearchStoresHotProductAdapter(Context context, List<CommodityQueryResultDtos> data) {
        super(R.layout.item_search_store_product, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityQueryResultDtos item) {
        ImageView pic = helper.getView(R.id.iv_store_product_pic);
        // The price line below puts the yuan sign in front of getFinalPrice as it is, with no
        // rounding or formatting of its own.
        PicassoUtils.loadImage(context, item.getCommodityUrl(), pic);
        ((TextView) helper.getView(R.id.tv_store_product_name)).setText(item.getCommodityName());
        ((TextView) helper.getView(R.id.tv_store_product_price)).setText("¥" + item.getFinalPrice());
    }
}
