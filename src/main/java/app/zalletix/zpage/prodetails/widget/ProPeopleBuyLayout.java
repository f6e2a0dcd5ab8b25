/*
 * Inflates layout_pro_people_buy and shows recommended products in a three-column grid, with
 * nested scrolling turned off. bindPeopleBuyData hides the whole block for a null or empty list
 * and hands the list to PeopleBuyAdapter. For each cell, the adapter binds the name, price and
 * picture, and lets CommodityDealProxy attach the open-product click and the add-to-cart button.
 */
package app.zalletix.zpage.prodetails.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.zalletix.R;
import app.zalletix.common.utils.GlideNUtils;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.proxy.CommodityDealProxy;

/**
 * "大家都在买": products other buyers bought, each opening its page or going into the cart.
 */
public class ProPeopleBuyLayout extends LinearLayout {

    private final PeopleBuyAdapter adapter = new PeopleBuyAdapter();

    public ProPeopleBuyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_pro_people_buy, this, true);
        RecyclerView recyclerView = findViewById(R.id.rv_people_buy);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // With nested scrolling off, the grid does not scroll on its own; it moves with the
        // enclosing page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * An empty list hides the block.
     */
    public void bindPeopleBuyData(List<CategoryCommoditiesResult.ListBean> data) {
        setVisibility(data == null || data.isEmpty() ? GONE : VISIBLE);
        // The data is handed over even when the block is hidden, so a later non-empty list simply
        // refills the same adapter.
        adapter.setNewData(data);
    }

    /**
     * One recommended product: picture, name and price; a tap opens it, the cart icon adds it.
     */
    static class PeopleBuyAdapter extends BaseQuickAdapter<CategoryCommoditiesResult.ListBean, BaseViewHolder> {

        PeopleBuyAdapter() {
            super(R.layout.item_pro_people_buy, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryCommoditiesResult.ListBean item) {
            ImageView pic = helper.getView(R.id.iv_people_buy_pic);
            ImageView addCart = helper.getView(R.id.iv_people_buy_add);
            ((TextView) helper.getView(R.id.tv_people_buy_name)).setText(item.getCommodityName());
            ((TextView) helper.getView(R.id.tv_people_buy_price)).setText("¥" + item.getFinalPrice());
            GlideNUtils.loadImage(mContext, item.getCommodityUrl(), pic);
            // The proxy is set up on every bind for this item. dealAddCommodityToCart receives
            // isAllowedAddCart for the add icon, and the picture view is passed to
            // addDefaultAddCartClick together with the icon.
            CommodityDealProxy.getDefault().with(mContext).loadData(item)
                    .addDefaultCommodityClick(helper.itemView, item, null)
                    .dealAddCommodityToCart(addCart, item.isAllowedAddCart())
                    .addDefaultAddCartClick(addCart, pic, item, null, true, null);
        }
    }
}
