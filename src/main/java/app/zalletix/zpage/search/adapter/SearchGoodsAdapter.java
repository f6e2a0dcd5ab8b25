/*
 * Renders search-result commodities in a list with a single item type. convert hands each row to
 * convertCommodity, which fills in the name, sales count, image, prices, tag flow, promotion
 * corner label, add-to-cart button and sold-out badge. A tap on the cart button is reported, with
 * the row's current position, to the listener set through setOnItemAddCartListener.
 */
package app.zalletix.zpage.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.helper.DrawableHelper;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.view.customeview.TAGFlowLayout;
import app.quanqiuwa.bussinessutils.utils.PicassoUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

//搜索商品adapter
 public class SearchGoodsAdapter extends BaseMultiItemQuickAdapter<CategoryCommoditiesResult.ListBean, BaseViewHolder> {

    private OnItemAddCartListener itemAddCartListener;

    public SearchGoodsAdapter(List<CategoryCommoditiesResult.ListBean> list) {
        super(list);
        // Only item type 0 is registered, so only items reporting type 0 have a layout to inflate.
        addItemType(0, R.layout.item_searchsecond_goods_list);


    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryCommoditiesResult.ListBean item) {
        convertCommodity(helper, item);
    }

    //商品数据展示
    protected void convertCommodity(BaseViewHolder helper, CategoryCommoditiesResult.ListBean item) {
        TextView tv_commodity_name = helper.getView(app.openroad.guan.R.id.tv_commodity_name);
        TextView tv_soldQuantity = helper.getView(R.id.tv_soldQuantity);
        TAGFlowLayout ll_item_flowLayout = helper.getView(R.id.ll_item_flowLayout);
        TextView tv_commodity_tag = helper.getView(R.id.tv_commodity_tag);
        ImageView iv_commodity_sellOut = helper.getView(R.id.iv_commodity_sellOut);
        TextView txt_full = helper.getView(R.id.txt_full);
        PriceTagsView finalPrice = helper.getView(app.openroad.guan.R.id.finalPrice);
        LinearLayout ll_active = helper.getView(R.id.ll_active);
        ImageView iv_commodity_url = helper.getView(R.id.iv_commodity_url);
        ImageView iv_add_cart = helper.getView(R.id.iv_add_cart);

        if (item != null) {
            tv_commodity_name.setText(item.getCommodityName());
            // The sold count is shown after the fixed label "销量", for example "销量12".
            tv_soldQuantity.setText("销量" + item.getSoldNum());
            PicassoUtils.loadImage(mContext,item.getCommodityUrl(),iv_commodity_url);
            finalPrice.setText(item.getFinalPrice());
            // The final price is set twice with the same value; the second call leaves the text
            // unchanged.
            finalPrice.setText(item.getFinalPrice());
            // An empty source price is passed as "", never as null.
            finalPrice.setSourceText(StringUtils.isEmpty(item.getSourcePrice()) ? "" : item.getSourcePrice());
            DrawableHelper.getInstance().setPriceTags(item,finalPrice,null);
            DrawableHelper.getInstance().setCommodityTags(mContext, item, ll_item_flowLayout,true,true,false,-1,null);
            //角标
            tv_commodity_tag.setVisibility(View.GONE);
            // The label is hidden first so a recycled row does not keep an earlier item's label.
            // The first promotion with type 4 then sets and shows it, so types [1, 4, 4] take
            // index 1's corner label.
            if (item.getPromotionSummaryInfos() != null ) {
                for (int i = 0;i < item.getPromotionSummaryInfos().size();i++){
                    if (item.getPromotionSummaryInfos().get(i).getPromotionType() == 4){
                        tv_commodity_tag.setText(item.getPromotionSummaryInfos().get(i).getCornerLabel());
                        tv_commodity_tag.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
            // The cart button is shown or hidden on every bind, so recycled rows take the current
            // item's setting.
            if(item.isAllowedAddCart()){
                iv_add_cart.setVisibility(View.VISIBLE);
            }else {
                iv_add_cart.setVisibility(View.GONE);
            }
            //失效标签
            if (!item.isAvailable() && !StringUtils.isEmpty(item.getBuyError())) {
                // The sold-out badge appears only when the item is unavailable and its buy error
                // contains "售罄". An available item, an empty error or any other error text hides
                // it.
                if(item.getBuyError().contains("售罄")){
                    iv_commodity_sellOut.setVisibility(View.VISIBLE);
                }else {
                    iv_commodity_sellOut.setVisibility(View.GONE);
                }
            }else {
                iv_commodity_sellOut.setVisibility(View.GONE);
            }
        } else {
            // A null item only hides the price and source price views; the other views keep
            // whatever a recycled row last showed.
            finalPrice.setVisibility(View.GONE);
            finalPrice.getSourceText().setVisibility(View.GONE);
        }

        // The click listener is replaced on every bind. The position is read when the click
        // happens, so it follows the row's current place in the list.
        iv_add_cart.setOnClickListener(v -> onAddCartClick(helper,v));
    }

    private void onAddCartClick(BaseViewHolder helper, View view) {
        if(itemAddCartListener!=null){
            // With no listener set, cart taps are ignored.
            itemAddCartListener.onAddCart(helper.getLayoutPosition());
        }
    }

     public void setOnItemAddCartListener(OnItemAddCartListener itemAddCartListener) {
         this.itemAddCartListener = itemAddCartListener;
     }

     public interface OnItemAddCartListener{
        void onAddCart(int position);
    }
}
