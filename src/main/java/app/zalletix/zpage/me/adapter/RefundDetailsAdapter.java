/*
 * Shows a refund's returned commodities as a title row, commodity rows and a bottom toggle row,
 * starting collapsed to the first commodity. setCommodities builds a full list and a collapsed
 * list around shared title and bottom beans and hands the collapsed one to the adapter. Clicking
 * the bottom row swaps displayItems between the two lists and resets the data, which rebinds the
 * button with the opposite text. The layout for each row is picked from the bean's item type, as
 * registered in the constructor.
 */
package app.zalletix.zpage.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.zalletix.R;
import app.zalletix.helper.DrawableHelper;
import app.zalletix.label.DecorationHelper;
import app.zalletix.entity.resulte.OrderRefundsDetailRequest;
import app.zalletix.view.customeview.DecorationTextView;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.PicassoUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RefundDetailsAdapter extends BaseMultiItemQuickAdapter {

    private List<OrderRefundsDetailRequest.OrderBackCommodity> fullItems = new ArrayList<>();
    private List<OrderRefundsDetailRequest.OrderBackCommodity> collapsedItems = new ArrayList<>();
    private List<OrderRefundsDetailRequest.OrderBackCommodity> displayItems = new ArrayList<>();

    /**
     * Registers item types 0, 1 and 2 to the commodity, title and bottom layouts; every data
     * element must be an OrderBackCommodity, since convert casts it.
     */
    public RefundDetailsAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_refund_details_list);
        addItemType(1, R.layout.item_refund_details_title);
        addItemType(2, R.layout.item_refund_details_bottom);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (OrderRefundsDetailRequest.OrderBackCommodity) item);
    }

    /**
     * Null or empty input goes straight to the adapter with no title or bottom rows. Example:
     * items [A, B, C] give fullItems [title, A, B, C, bottom] and collapsed [title, A, bottom];
     * items [A] give fullItems [title, A, bottom] but collapsed [title, A], so no toggle row is
     * shown.
     */
    public void setCommodities(@Nullable List<OrderRefundsDetailRequest.OrderBackCommodity> items) {
        if (ListUtils.isEmpty(items)) {
            setNewData(items);
            return;
        }
        //清除数据
        if (fullItems != null) fullItems.clear();
        if (collapsedItems != null) collapsedItems.clear();
        if (displayItems != null) displayItems.clear();
        //设置默认收起的数据
        List<OrderRefundsDetailRequest.OrderBackCommodity> collapsedItems1 = new ArrayList<>();
        //title item
        OrderRefundsDetailRequest.OrderBackCommodity titleItem = new OrderRefundsDetailRequest.OrderBackCommodity();
        titleItem.setItemType(1);
        //bottom item
        OrderRefundsDetailRequest.OrderBackCommodity bottomItem = new OrderRefundsDetailRequest.OrderBackCommodity();
        bottomItem.setItemType(2);

        fullItems.add(0, titleItem);
        fullItems.addAll(items);
        fullItems.add(fullItems.size(), bottomItem);

        collapsedItems1.add(0, titleItem);
        collapsedItems1.add(1, items.get(0));
        if (items.size() > 1)
            collapsedItems1.add(2, bottomItem);
        // collapsedItems is replaced by the new list, and displayItems refers to that same list,
        // which bindMoreButton compares with fullItems.
        collapsedItems = collapsedItems1;
        displayItems = collapsedItems;
        setNewData(displayItems);
    }

    protected void bindItem(BaseViewHolder helper, OrderRefundsDetailRequest.OrderBackCommodity item) {
        // Title rows (type 1) need no binding here.
        if (helper.getItemViewType()==2){
            bindMoreButton(helper,item);
        }else if (helper.getItemViewType()==0){
            bindCommodity(helper,item);
        }
    }

    private void bindMoreButton(BaseViewHolder helper, OrderRefundsDetailRequest.OrderBackCommodity item) {
        TextView textView = helper.getView(R.id.more);
        // The expanded state is derived from sizes: whenever a bottom row exists, the collapsed
        // list is shorter than the full one. Example: 5 full items against 3 displayed reads as
        // collapsed and offers "查看更多".
        boolean isFull = displayItems.size() == fullItems.size();
        if (isFull) {
            textView.setText("收起商品信息");
            textView.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(helper.itemView.getContext(), R.drawable.arrow_up_main), null);
        } else {
            textView.setText("查看更多");
            textView.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(helper.itemView.getContext(), R.drawable.arrow_down_main), null);
        }
        textView.setOnClickListener((v) -> {
            // isFull is captured at bind time; setNewData rebinds the bottom row, so the captured
            // value is refreshed after each toggle.
            onToggleExpand(isFull, v);
        });
    }

    private void onToggleExpand(boolean isFull, View view) {
        if (isFull) {
            displayItems = collapsedItems;
            setNewData(displayItems);
        } else {
            displayItems = fullItems;
            setNewData(displayItems);
        }
    }

    private void bindCommodity(BaseViewHolder helper, OrderRefundsDetailRequest.OrderBackCommodity item) {
        DecorationTextView tvName = helper.getView(R.id.tv_commodityName);
        TextView tvNum = helper.getView(R.id.tv_num);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        ImageView imageView = helper.getView(R.id.iv_commodityUrl);

        // Decoration size, colours and radius are reapplied on every bind; gifts get the "赠品"
        // decoration enabled, and other items are given empty decoration text.
        tvName
                .setDecorationTextSize(14f, 11f)
                .setDecorationColors(R.color.tv_color_black, R.color.white)
                .setDecorationRadius(2);
        DecorationHelper.getInstance().decorate(tvName, "赠品");
        if (item.isGift()) {
            tvName.enableDecoration()
                    .setDecoratedText("赠品", item.getCommodityName());
        } else {
            tvName.setDecoratedText("", item.getCommodityName());
        }
        tvNum.setText("数量x" + item.getNum());
        // The price is shown as returned with a ¥ prefix, without PriceFormatter.
        tvPrice.setText("¥" + item.getPrice());
        PicassoUtils.loadImage(mContext, item.getCommodityUrl(), imageView);
        if (StringUtils.isEmpty(item.getSpecDesc())) {
            // INVISIBLE keeps the spec line's space in the layout when there is no spec
            // description.
            tvDesc.setVisibility(View.INVISIBLE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(item.getSpecDesc());
        }
    }


}
