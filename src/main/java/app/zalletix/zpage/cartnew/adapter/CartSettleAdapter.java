/*
 * Builds the one-row footer that sits under a store's commodity rows in a vlayout list and ties it
 * to that store's CartCommodityAdapter. The footer asks that adapter for the checked items, their
 * ids and their quantities, and passes select-all and delete taps on to it. Two flags, allChecked
 * and showDeleteBtn, hold the bar's state; the setters that change them rebind the row. Checkout
 * goes through settle(), which checks the store and the selection and then hands a
 * ConfirmSubmitModule to CartNPresenter.checkOrder, or first asks the user when no address is set.
 */
package app.zalletix.zpage.cartnew.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.List;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.model.javabean.shopcart.ShoppingCartBean;
import app.zalletix.presenter.confirmorder.ConfirmSubmitModule;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.zpage.address.BuildAddressActivity;
import app.zalletix.zpage.cartnew.presenter.CartNPresenter;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

/**
 * The settle bar under one store's items: the store's select-all box, the total of the checked
 * items and the button that checks them out (or, in edit mode, deletes them).
 */
public class CartSettleAdapter extends DelegateAdapter.Adapter<CartSettleAdapter.SettleHolder> {

    /**
     * Supplies the total and saving shown in the bar, and the cart group and delivery info that
     * settle() reads.
     */
    private final ShoppingCartBean shop;
    private final CartNPresenter presenter;
    private final Activity activity;
    /**
     * Null until bindCartCommodityAdapter runs. While it is null the piece count stays 0, taps on
     * the box and on delete leave the rows alone, and settle() reports that nothing is selected.
     */
    private CartCommodityAdapter commodityAdapter;
    private OnSettleChildListener onSettleChildListener;
    private boolean showDeleteBtn;
    /**
     * What the select-all box shows on the next bind; set by both select-all methods and by a tap
     * on the box.
     */
    private boolean allChecked;

    public CartSettleAdapter(ShoppingCartBean shop, CartNPresenter presenter, Activity activity) {
        this.shop = shop;
        this.presenter = presenter;
        this.activity = activity;
    }

    public interface OnSettleChildListener {
        /**
         * The store's select-all state changed.
         */
        void onSelectAllListener(boolean isAllSelect);
    }

    public void setOnSettleChildListener(OnSettleChildListener listener) {
        this.onSettleChildListener = listener;
    }

    public void setShowDeleteBtn(boolean showDeleteBtn) {
        this.showDeleteBtn = showDeleteBtn;
        notifyDataSetChanged();
    }

    public void bindCartCommodityAdapter(CartCommodityAdapter adapter) {
        this.commodityAdapter = adapter;
        // The link goes both ways: the commodity adapter gets a reference back to this bar.
        adapter.bindSettleAdapter(this);
    }

    /**
     * Shows the box as the store's items stand.
     */
    public void selectAllCheckBox(boolean isAllSelect) {
        allChecked = isAllSelect;
        notifyDataSetChanged();
        // Unlike selectAllCheckBoxByOutSide, this passes the state to the listener and leaves the
        // commodity rows alone.
        if (onSettleChildListener != null) {
            onSettleChildListener.onSelectAllListener(isAllSelect);
        }
    }

    /**
     * The cart-wide box checked or cleared every item; the caller reloads the cart.
     */
    public void selectAllCheckBoxByOutSide(boolean isAllSelect) {
        allChecked = isAllSelect;
        // Pushes the state down to the rows with the second flag true but never notifies the
        // listener, the reverse of selectAllCheckBox.
        if (commodityAdapter != null) {
            commodityAdapter.dealSelectAll(isAllSelect, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Edit mode shows the delete button instead of the checkout. isSelectAll tells whether a tap
     * changed the mode; the bar looks the same either way.
     */
    public void showDelete(boolean isShowDelete, boolean isSelectAll) {
        setShowDeleteBtn(isShowDelete);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @NonNull
    @Override
    public SettleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SettleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_settle, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SettleHolder holder, int position) {
        // The checked-change listener is cleared so the setChecked below, which runs on every
        // rebind, fires none. User taps arrive through the click listener, which setChecked does
        // not trigger.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(allChecked);
        holder.check.setOnClickListener(v -> {
            // The CheckBox has already toggled when onClick runs, so isChecked gives the new
            // state.
            boolean checked = holder.check.isChecked();
            allChecked = checked;
            if (onSettleChildListener != null) {
                onSettleChildListener.onSelectAllListener(checked);
            }
            if (commodityAdapter != null) {
                // the commodity rows check the newcomer limits and reload the cart
                commodityAdapter.dealSelectAll(checked, false);
            }
        });
        // Counts quantities, not lines: checked items with quantities 2 and 3 make the button read
        // 结算(5).
        int pieces = 0;
        if (commodityAdapter != null) {
            for (ShoppingCartBean.ValidPartitionBean.CartItemsBean item : commodityAdapter.getSelectItem()) {
                pieces += item.getQuantity();
            }
        }
        // An empty total shows 合计：¥0.00; any other value is shown as the server sent it.
        holder.total.setText("合计：¥" + (StringUtils.isEmpty(shop.getTotalPrice()) ? "0.00" : shop.getTotalPrice()));
        // The saving line shows only when the string parses to a non-zero number; isZero treats
        // unparsable text as zero, so "abc" hides the line just as "0.00" does.
        boolean hasSave = !StringUtils.isEmpty(shop.getSavePrice()) && !isZero(shop.getSavePrice());
        holder.save.setVisibility(hasSave ? View.VISIBLE : View.GONE);
        holder.save.setText("已优惠¥" + shop.getSavePrice());
        // Edit mode swaps the total and the checkout button for the delete button; the box stays
        // in both modes.
        holder.total.setVisibility(showDeleteBtn ? View.GONE : View.VISIBLE);
        holder.settle.setVisibility(showDeleteBtn ? View.GONE : View.VISIBLE);
        holder.delete.setVisibility(showDeleteBtn ? View.VISIBLE : View.GONE);
        holder.settle.setText("结算(" + pieces + ")");
        holder.settle.setOnClickListener(v -> settle());
        holder.delete.setOnClickListener(v -> {
            if (commodityAdapter != null) {
                commodityAdapter.deleteCommodity();
            }
        });
    }

    /**
     * Parses with Double, so "0", "0.0" and "0.00" all count as zero.
     */
    private static boolean isZero(String price) {
        try {
            return Double.parseDouble(price) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Checks out the store's checked items. Without a store for the address the cart is out of
     * the delivery area; without an address the user picks self-pickup or a new address first.
     */
    private void settle() {
        // If either store id is empty the method stops here, before the selection is looked at.
        if (StringUtils.isEmpty(Constants.getStoreId()) || StringUtils.isEmpty(App.getContext().storeId)) {
            ToastCenter.init().showCenter("超出配送范围");
            return;
        }
        List<String> ids = commodityAdapter == null ? null : commodityAdapter.getSelectIds();
        if (ids == null || ids.isEmpty()) {
            ToastCenter.init().showCenter("您还没有选择商品哦");
            return;
        }
        // True only for cart group "2"; both branches below pass it to checkOrder.
        boolean isC2m = StringUtils.isEquals("2", shop.getCartGroup());
        ConfirmSubmitModule module = new ConfirmSubmitModule();
        module.setItemIds(ids);
        if (!StringUtils.isEmpty(App.getContext().addressId)) {
            module.setAddressId(App.getContext().addressId);
            // cart group "2" is always sent by express, the others by the store's default
            module.setDeliveryType(isC2m || shop.getStoreDeliveryInfo() == null ? 1 : shop.getStoreDeliveryInfo().getDefaultDeliveryTypeId());
            presenter.checkOrder(module, activity, isC2m);
            return;
        }
        // no address: self-pickup, or create an address first
        module.setDeliveryType(3);
        HintDialog hintDialog = new HintDialog(activity, "当前位置没有配送地址，\n是否新建?", "", "门店自提", "新建地址", null);
        hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
            @Override
            public void onLeftClickListener() {
                hintDialog.dismiss();
                // The captured module keeps the item ids that were checked when settle was tapped.
                presenter.checkOrder(module, activity, isC2m);
            }

            @Override
            public void onRightClickListener() {
                hintDialog.dismiss();
                Intent intent = new Intent(activity, BuildAddressActivity.class);
                intent.putExtra("mark", 1);
                intent.putExtra("refreshCard", 1);
                // No order is checked from this branch; only the address page opens.
                activity.startActivity(intent);
            }

            @Override
            public void onCentreClickListener() {
            }
        });
        hintDialog.show();
    }

    @Override
    public int getItemCount() {
        // One bar per store, laid out by the SingleLayoutHelper above.
        return 1;
    }

    static class SettleHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView total;
        final TextView save;
        final TextView settle;
        final TextView delete;

        SettleHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.cb_settle_all);
            total = itemView.findViewById(R.id.tv_settle_total);
            save = itemView.findViewById(R.id.tv_settle_save);
            settle = itemView.findViewById(R.id.tv_settle);
            delete = itemView.findViewById(R.id.tv_settle_delete);
        }
    }
}
