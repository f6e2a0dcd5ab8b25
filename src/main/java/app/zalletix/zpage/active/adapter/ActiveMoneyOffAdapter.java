/*
 * Binds each promotion item to a row. The cart button does not add anything to the cart itself. It
 * posts an event carrying the bound item on the default RxBus, and whoever subscribes there adds
 * it.
 */
package app.zalletix.zpage.active.adapter;

import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.entity.resulte.PromotionListResult;
import app.zalletix.zpage.active.event.ActiveMoneyEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The goods of a money-off promotion: picture, name and price. The cart button asks the page
 * to add the item (ActiveMoneyEvent.AddShopCartEvent).
 */
public class ActiveMoneyOffAdapter extends BaseQuickAdapter<PromotionListResult.ListBean, BaseViewHolder> {

    public ActiveMoneyOffAdapter(List<PromotionListResult.ListBean> data) {
        super(R.layout.item_active_money_off, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionListResult.ListBean item) {
        helper.setText(R.id.money_off_name, item.getCommodityName());
        // The final price is printed as the bean gives it, after a "¥" sign, with no formatting.
        helper.setText(R.id.money_off_price, "¥" + item.getFinalPrice());
        ImageView pic = helper.getView(R.id.money_off_pic);
        Glide.with(mContext).load(item.getCommodityPic()).into(pic);
        // Bound again on every convert, so a recycled row's button always carries the item it
        // currently shows.
        helper.getView(R.id.money_off_add_cart).setOnClickListener(v -> {
            // AddShopCartEvent is an inner, non-static class, so it needs an ActiveMoneyEvent
            // instance to be created.
            ActiveMoneyEvent.AddShopCartEvent event = new ActiveMoneyEvent().new AddShopCartEvent();
            event.isAddShopCart = true;
            event.activeBean = item;
            RxBus.getDefault().post(event);
        });
    }
}
