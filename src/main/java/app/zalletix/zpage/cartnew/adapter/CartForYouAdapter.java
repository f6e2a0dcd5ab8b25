/*
 * Holds the recommended goods under the cart and lays them out in a two-column vlayout grid. Rows
 * are appended through addData or cleared through the list that getDataList returns; neither call
 * notifies, so the caller must call notifyDataSetChanged afterwards. Binding fills the name, price
 * and picture, opens the product detail on a tap, and shows the add button only for goods that
 * allow it. The add button sends a cart request for one item; on success it shows a toast and
 * posts two cart events.
 */
package app.zalletix.zpage.cartnew.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.Constants;
import app.zalletix.common.event.AppEventBus;
import app.zalletix.common.event.EventBusCode;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;
import app.zalletix.presenter.shopcart.AddShopCartModule;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;

/**
 * The goods recommended under the cart, two a row; each can be opened or added to the cart.
 */
public class CartForYouAdapter extends DelegateAdapter.Adapter<CartForYouAdapter.ForYouHolder> {

    private final Context context;
    private final List<CategoryCommoditiesResult.ListBean> dataList = new ArrayList<>();

    public CartForYouAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live backing list, not a copy; clearing it empties the adapter.
     */
    public List<CategoryCommoditiesResult.ListBean> getDataList() {
        return dataList;
    }

    /**
     * Does not notify; a null list makes ArrayList.addAll throw NullPointerException.
     */
    public void addData(List<CategoryCommoditiesResult.ListBean> list) {
        dataList.addAll(list);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // With two columns, five goods fill three rows and the last row has one item.
        return new GridLayoutHelper(2);
    }

    @NonNull
    @Override
    public ForYouHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ForYouHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_foru, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ForYouHolder holder, int position) {
        CategoryCommoditiesResult.ListBean bean = dataList.get(position);
        holder.name.setText(bean.getCommodityName());
        holder.price.setText("¥" + bean.getFinalPrice());
        // An empty url still goes through Glide, with a null model, so a reused holder does not
        // keep the previous product's picture.
        if (!TextUtils.isEmpty(bean.getCommodityUrl())) {
            Glide.with(context).load(bean.getCommodityUrl()).into(holder.pic);
        } else {
            Glide.with(context).load((String) null).into(holder.pic);
        }
        // Each bind captures that position's bean, so a reused holder opens the product it now
        // shows.
        holder.itemView.setOnClickListener(v -> DecorationClickProxy.getInstance().jumpProDetail(context, bean.getStoreCommodityId()));
        // The listener is set even when the button is hidden; a GONE view cannot be tapped.
        holder.add.setVisibility(bean.isAllowedAddCart() ? View.VISIBLE : View.GONE);
        holder.add.setOnClickListener(v -> addToCart(bean));
    }

    private void addToCart(CategoryCommoditiesResult.ListBean bean) {
        AddShopCartModule module = new AddShopCartModule();
        // Goods without their own store id fall back to the current store.
        module.setStoreId(TextUtils.isEmpty(bean.getStoreId()) ? Constants.getStoreId() : bean.getStoreId());
        module.setCommodityId(bean.getCommodityId());
        // Each tap adds exactly one item.
        module.setQuantity(1);
        module.setCartType(1);
        NetFactory.SERVICE_API.addShopCartList(module)
                .subscribe(new SuccessObserver<AddShopBeanRequest>() {
                    @Override
                    public void onSuccess(AddShopBeanRequest result) {
                        ToastCenter.init().showCenter("加入购物车成功");
                        // On success the cart count refresh goes out on RxBus and CART_SHOW on
                        // AppEventBus; no failure handler is overridden here.
                        RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
                        AppEventBus.getInstance().post(EventBusCode.CART_SHOW);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Finds the four views once per holder, so binding does not search the view tree each time.
     */
    static class ForYouHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView price;
        final ImageView add;

        ForYouHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.commodityPic);
            name = itemView.findViewById(R.id.commodityName);
            price = itemView.findViewById(R.id.commodityPrice);
            add = itemView.findViewById(R.id.addCommodityToCart);
        }
    }
}
