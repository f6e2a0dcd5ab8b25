/*
 * Renders each cart store as one list row whose goods and expired-item views are rebuilt from
 * scratch on every bind. Check, quantity, coupon, settle and delete taps do not call the page;
 * they update item check flags where needed and post a ShoppingCartEvent carrying a Kv of
 * parameters to the default RxBus. The TempBean given by setTempBean decides whether the settle
 * button settles or deletes.
 */
package app.zalletix.zpage.shopcart.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.model.javabean.shopcart.ShoppingCartBean;
import app.zalletix.model.javabean.shopcart.TempBean;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.utils.Kv;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

/**
 * The older cart page's list: one row per store with its items, total and settle button. The
 * rows only post ShoppingCartEvents (eventType 1 check changed, 2 delete with confirmation,
 * 3 quantity, 4 settle, 5 store coupons, 6 delete the expired items); the page does the work.
 */
public class CartListAdapter extends BaseQuickAdapter<ShoppingCartBean, BaseViewHolder> {

    private Activity activity;
    /**
     * Starts as a fresh TempBean so convert can call isEditor before the page supplies its own;
     * the bean is read at bind time and again on each tap.
     */
    private TempBean tempBean = new TempBean();

    public CartListAdapter(int layoutResId, List<ShoppingCartBean> data) {
        super(layoutResId, data);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Holds whether the page is in edit (delete) mode.
     */
    public void setTempBean(TempBean tempBean) {
        this.tempBean = tempBean;
    }

    /**
     * True when there are items and every one is checked.
     */
    public boolean isSelect() {
        // Example: a store with item A checked and B unchecked returns false at B; a cart with no
        // items returns false because any stays false.
        boolean any = false;
        for (ShoppingCartBean cartBean : getData()) {
            for (ShoppingCartBean.ValidPartitionBean partition : cartBean.getValidPartition()) {
                for (ShoppingCartBean.ValidPartitionBean.CartItemsBean item : partition.getCartItems()) {
                    if (!item.isCheck()) {
                        return false;
                    }
                    any = true;
                }
            }
        }
        return any;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartBean cartBean) {
        // Events report this position taken from the bean, not the adapter position.
        int storePosition = cartBean.getCurrentPosition();
        helper.setText(R.id.tv_cart_store_name, cartBean.getTitle());
        LinearLayout goods = helper.getView(R.id.ll_cart_store_goods);
        // Rows are recycled, so the goods of whichever store was bound here before are removed
        // first.
        goods.removeAllViews();
        List<String> checkedIds = new ArrayList<>();
        // Stays -1 when the store has no valid items; otherwise the loop leaves it at the last
        // item's store id, which the coupon and settle buttons use.
        int storeId = -1;
        boolean allChecked = true;
        List<ShoppingCartBean.ValidPartitionBean> partitions = cartBean.getValidPartition();
        for (int j = 0; j < partitions.size(); j++) {
            List<ShoppingCartBean.ValidPartitionBean.CartItemsBean> items = partitions.get(j).getCartItems();
            for (int k = 0; k < items.size(); k++) {
                ShoppingCartBean.ValidPartitionBean.CartItemsBean item = items.get(k);
                storeId = item.getStoreId();
                if (item.isCheck()) {
                    checkedIds.add(item.getItemId());
                } else {
                    allChecked = false;
                }
                goods.addView(goodsRow(goods, item, storePosition, j, k));
            }
        }
        CheckBox storeCheck = helper.getView(R.id.ck_cart_store_all);
        // Cleared before setting the state, so setting the check from code fires no stale
        // listener.
        storeCheck.setOnCheckedChangeListener(null);
        // A store with no items stays unchecked even though allChecked is still true.
        storeCheck.setChecked(allChecked && storeId != -1);
        // By the time the click fires the box has already toggled, so its new state is copied to
        // every item of every partition of this store and the whole list is redrawn.
        storeCheck.setOnClickListener(v -> {
            for (ShoppingCartBean.ValidPartitionBean partition : partitions) {
                for (ShoppingCartBean.ValidPartitionBean.CartItemsBean item : partition.getCartItems()) {
                    item.setCheck(storeCheck.isChecked());
                }
            }
            notifyDataSetChanged();
            post(Kv.create("eventType", 1).set("storePosition", storePosition));
        });
        // The lambdas need an effectively final copy of the id computed in the loop.
        int finalStoreId = storeId;
        View coupon = helper.getView(R.id.tv_cart_store_coupon);
        // Coupon and settle buttons are hidden for a store without valid items.
        coupon.setVisibility(storeId == -1 ? View.GONE : View.VISIBLE);
        coupon.setOnClickListener(v -> post(Kv.create("eventType", 5).set("storeId", finalStoreId)));
        // A null total shows as 0.00.
        helper.setText(R.id.tv_cart_store_total, "合计：¥" + (cartBean.getTotalPrice() == null ? "0.00" : cartBean.getTotalPrice()));
        // Example: checked ids a1 and a3 give "a1,a3" and a button reading 结算(2); with none
        // checked, ids is null.
        String ids = checkedIds.isEmpty() ? null : join(checkedIds);
        TextView settle = helper.getView(R.id.bt_cart_store_settle);
        // Edit mode is read here for the label but again at tap time for the action, so the two
        // can differ until the row is next bound.
        settle.setText(tempBean.isEditor() ? "删除" : "结算(" + checkedIds.size() + ")");
        settle.setVisibility(storeId == -1 ? View.GONE : View.VISIBLE);
        settle.setOnClickListener(v -> {
            if (tempBean.isEditor()) {
                post(Kv.create("eventType", 2).set("itemCartIds", ids));
            } else {
                // The store bean travels with the checked ids on a settle.
                post(Kv.create("eventType", 4).set("itemCartIds", ids).set("storeModel", cartBean));
            }
        });
        bindExpired(helper, cartBean);
    }

    /**
     * activePosition and shopPosition are the partition and item indexes from convert's loops,
     * passed on so quantity events can locate the item.
     */
    private View goodsRow(LinearLayout parent, ShoppingCartBean.ValidPartitionBean.CartItemsBean item, int storePosition, int activePosition, int shopPosition) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_cart_fragment_goods, parent, false);
        CheckBox check = row.findViewById(R.id.ck_cart_goods);
        check.setChecked(item.isCheck());
        check.setOnClickListener(v -> {
            // Only the item's flag changes; with no redraw, the store checkbox and settle count
            // catch up only when the row is next bound.
            item.setCheck(check.isChecked());
            post(Kv.create("eventType", 1).set("storePosition", storePosition));
        });
        ((TextView) row.findViewById(R.id.tv_cart_goods_name)).setText(item.getCommodityName());
        ((TextView) row.findViewById(R.id.tv_cart_goods_price)).setText("¥" + (item.getPriceMap() == null ? "" : item.getPriceMap().getSalesPrice()));
        ((TextView) row.findViewById(R.id.tv_cart_goods_num)).setText(String.valueOf(item.getQuantity()));
        // Posts the requested new quantity; neither the shown number nor the item's quantity
        // changes here.
        row.findViewById(R.id.iv_cart_goods_add).setOnClickListener(v ->
                postNum(item, item.getQuantity() + 1, "add", storePosition, activePosition, shopPosition));
        row.findViewById(R.id.iv_cart_goods_subtract).setOnClickListener(v -> {
            // Subtract stops at 1: from quantity 1 the tap does nothing, from 3 it requests 2.
            if (item.getQuantity() > 1) {
                postNum(item, item.getQuantity() - 1, "subtract", storePosition, activePosition, shopPosition);
            }
        });
        return row;
    }

    private void postNum(ShoppingCartBean.ValidPartitionBean.CartItemsBean item, int num, String type,
                         int storePosition, int activePosition, int shopPosition) {
        // goodsNumEditType tells add from subtract, and the item itself goes along as shopModel.
        post(Kv.create("eventType", 3).set("goodsNum", num).set("storePosition", storePosition)
                .set("shopPosition", shopPosition).set("activePosition", activePosition)
                .set("storeId", item.getStoreId()).set("shopModel", item).set("goodsNumEditType", type));
    }

    /**
     * The expired items, which the presenter gathers into the last store, with a button that
     * deletes them all.
     */
    private void bindExpired(BaseViewHolder helper, ShoppingCartBean cartBean) {
        List<ShoppingCartBean.InvalidPartitionBean> invalid = cartBean.getInvalidPartition();
        LinearLayout expired = helper.getView(R.id.ll_cart_store_expired);
        expired.removeAllViews();
        // Emptied first because rows are recycled, and hidden when this store carries no invalid
        // partitions.
        expired.setVisibility(ListUtils.isEmpty(invalid) ? View.GONE : View.VISIBLE);
        if (ListUtils.isEmpty(invalid)) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (ShoppingCartBean.InvalidPartitionBean bean : invalid) {
            ids.add(bean.getItemId());
            TextView name = new TextView(expired.getContext());
            // A null reason leaves only the name.
            name.setText(bean.getCommodityName() + "  " + (bean.getInvalidReason() == null ? "" : bean.getInvalidReason()));
            expired.addView(name);
        }
        TextView clear = new TextView(expired.getContext());
        clear.setText("清空失效商品");
        // All of this store's expired ids go out in one event, joined by commas.
        clear.setOnClickListener(v -> post(Kv.create("eventType", 6).set("itemCartIds", join(ids))));
        expired.addView(clear);
    }

    private static String join(List<String> ids) {
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            // A comma only between ids: [a, b, c] gives "a,b,c"; an empty list gives an empty
            // string, which convert avoids by using null instead.
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(id);
        }
        return builder.toString();
    }

    private static void post(Kv params) {
        // Every row action goes through here, so all these events share one type on the default
        // bus and are told apart by eventType.
        RxBus.getDefault().post(new ShoppingCartEvent(params));
    }
}
