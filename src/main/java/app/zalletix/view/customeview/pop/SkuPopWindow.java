/*
 * A product option picker popup: the shopper chooses one value for each SKU property, the matching
 * variant's price and stock are shown, and a cart request goes back to a listener. The constructor
 * stores the SkuModel and listener, then setData fills the header from the first SKU detail and
 * builds one RecyclerView row per property, each holding a TagFlowLayout of checkboxes. Two maps
 * shared by the row callbacks track the current choice per property name: skuMap holds
 * "name:value" and selectMap holds the chosen index. getSelectSkuId joins skuMap into a spec
 * string and matches it against the details. onClick turns the result into an AddShopCartModule.
 */
package app.zalletix.view.customeview.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.base.BaseViewHolder;
import app.zalletix.common.base.CommonAdapter;
import app.zalletix.model.javabean.goods.CommoditySkuDetail;
import app.zalletix.model.javabean.goods.SkuProps;
import app.zalletix.model.javabean.prodetails.SkuModel;
import app.zalletix.presenter.shopcart.AddShopCartModule;
import app.zalletix.view.controls.ChangeNumEditView;
import app.quanqiuwa.bussinessutils.base.BasePopupWindow;
import app.quanqiuwa.bussinessutils.utils.GlideUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情选择属性
 */

public class SkuPopWindow extends BasePopupWindow implements ChangeNumEditView.OnEditNumChangeListener, View.OnClickListener {

    /**
     * Property list from the SkuModel; each entry becomes one row, and its value array becomes
     * that row's tags.
     */
    private List<SkuProps> skuProps;
    private RecyclerView recycler_view;
    //已选择规格标志
    private Map<String, String> skuMap = new LinkedHashMap<>();
    //已选择规格标志
    private Map<String, Integer> selectMap = new HashMap<>();
    private CommonAdapter filtrateAdapter;
    private ChangeNumEditView et_change_num;
    private TextView tv_goods_title;
    private TextView tv_goods_price;
    private TextView tv_goods_price_un;
    private ImageView iv_goods_phone;
    private TextView tv_limitBuyNum;
    private ImageView iv_close;
    private Button btn_add_cart;
    private Button btn_buy;
    /**
     * Starts as the first detail's stock and is overwritten by getSelectSkuId whenever the
     * selected specs match a detail.
     */
    private int stock;
    /**
     * Kept in step with the number editor callbacks and sent as the cart quantity; it stays 1
     * until the user changes it.
     */
    private int quantity = 1;
    /**
     * Prices of the first SKU detail, shown whenever not every property has a selection.
     */
    private String finalPriceDefault;
    private String originPriceDefault;
    /**
     * Prices of the last matched variant; they stay empty until getSelectSkuId finds a match.
     */
    private String finalPrice = "";
    private String originPrice = "";
    private SkuModel skuModel;
    private List<CommoditySkuDetail> commoditySkuDetails;
    private OnSkuPopBuyListener onSkuPopAddCartListener;

    /**
     * setData reads views that only initView assigns, so those fields must already be set when the
     * constructor calls it.
     */
    public SkuPopWindow(Context context, int animaId, SkuModel skuModel, OnSkuPopBuyListener onSkuPopAddCartListener) {
        super(context, R.layout.pop_sku_filtrate, animaId);
        this.skuModel = skuModel;
        this.onSkuPopAddCartListener = onSkuPopAddCartListener;
        setData();
    }

    @Override
    public void initView() {
        recycler_view = (RecyclerView) mContentView.findViewById(R.id.recycler_view);
        et_change_num = (ChangeNumEditView) mContentView.findViewById(R.id.et_change_num);
        tv_goods_title = (TextView) mContentView.findViewById(R.id.tv_goods_title);
        tv_goods_price = (TextView) mContentView.findViewById(R.id.tv_goods_price);
        tv_goods_price_un = (TextView) mContentView.findViewById(R.id.tv_goods_price_un);
        iv_goods_phone = (ImageView) mContentView.findViewById(R.id.iv_goods_phone);
        tv_limitBuyNum = (TextView) mContentView.findViewById(R.id.tv_limitBuyNum);
        iv_close = (ImageView) mContentView.findViewById(R.id.iv_close);
        btn_add_cart = (Button) mContentView.findViewById(R.id.btn_add_cart);
        btn_buy = (Button) mContentView.findViewById(R.id.btn_add_cart);

    }

    @Override
    public void initListener() {
        et_change_num.setOnEditNumChangeListener(this);
        iv_close.setOnClickListener(this);
        btn_add_cart.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        // The context is cast to Activity here and in setAdapter, so the popup must be built with
        // an Activity context or a ClassCastException follows.
        setOnDismissListener((Activity) mContext);
    }

    /**
     * Only buy types 1 and 2 relabel the action button; any other value leaves the layout's text.
     */
    private void setData() {
        if (skuModel.getBuyType() == 1) {
            btn_add_cart.setText("加入购物车");
        } else if (skuModel.getBuyType() == 2) {
            btn_add_cart.setText("立即购买");
        }
        GlideUtils.loadImage(mContext, skuModel.getCommodityUrl(), iv_goods_phone);
        tv_goods_title.setText(skuModel.getCommodityName());
        // The detail list must be non-empty and its first final price non-null, or get(0) or
        // equals throws. The first variant serves as the price before a full selection exists.
        finalPriceDefault = ((CommoditySkuDetail) skuModel.getCommoditySkuDetailList().get(0)).getFinalPrice();
        originPriceDefault = ((CommoditySkuDetail) skuModel.getCommoditySkuDetailList().get(0)).getOriginPrice();
        // Equal prices hide the struck-out original price view; different prices show both, and
        // the same rule is repeated whenever a selection changes.
        if (finalPriceDefault.equals(originPriceDefault)) {
            tv_goods_price_un.setVisibility(View.GONE);
            tv_goods_price.setText(finalPriceDefault);
        } else {
            tv_goods_price_un.setVisibility(View.VISIBLE);
            tv_goods_price.setText(finalPriceDefault);
            tv_goods_price_un.setText(originPriceDefault);
        }
        stock = ((CommoditySkuDetail) skuModel.getCommoditySkuDetailList().get(0)).getStock();
        et_change_num.setNumConstraint(1, stock);
        tv_limitBuyNum.setText("(库存: " + stock + "件)");
        skuProps = skuModel.getSkuProps();
        commoditySkuDetails = skuModel.getCommoditySkuDetailList();
        setAdapter();
    }

    private void setAdapter() {
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(App.getContext());
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(recyclerViewLayoutManager);
        filtrateAdapter = new CommonAdapter<SkuProps>(R.layout.item_search_filtrate_list, skuProps, mContext) {
            @Override
            protected void convert(BaseViewHolder holder, int i) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(skuProps.get(i).getName());
                //初始规格
                if (!selectMap.containsKey(skuProps.get(i).getName())) {
                    // Only the first bind of a row seeds it with index 0, so rebinding after
                    // scrolling keeps the user's choice. For example, props Color [Red, Blue] and
                    // Size [S, M] start as skuMap {Color: "Color:Red", Size: "Size:S"}. Because
                    // skuMap is a LinkedHashMap, later joins follow this first-bind order.
                    skuMap.put(skuProps.get(i).getName(), getSelectSku(skuProps.get(i), 0));
                    selectMap.put(skuProps.get(i).getName(), 0);
                }
                TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.flow_flag);
                TagAdapter<String> tagAdapter = new TagAdapter<String>(skuProps.get(i).getValue()) {
                    @Override
                    public View getView(FlowLayout parent, final int position, String s) {
                        View view = LayoutInflater.from(App.getContext()).inflate(R.layout.item_search_filtrate_flow_list, parent, false);
                        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_search_filtrate);
                        checkBox.setText(skuProps.get(i).getValue()[position]);
                        // selectMap always has this row's key by now, because convert seeded it
                        // above. An index of -1 matches no tag, so a cleared row shows no checked
                        // box.
                        if (position == selectMap.get(skuProps.get(i).getName())) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                        // The listener is attached after the initial setChecked, so restoring
                        // state while building the view does not count as a user selection.
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    skuMap.put(skuProps.get(i).getName(), getSelectSku(skuProps.get(i), position));
                                    selectMap.put(skuProps.get(i).getName(), position);
                                    checkBox.setTextColor(Color.parseColor("#f23d3d"));
                                } else {
                                    // Unchecking clears the row: getSelectSku would be skipped,
                                    // the value becomes empty, and isAllSelect turns false until
                                    // another tag is picked.
                                    skuMap.put(skuProps.get(i).getName(), "");
                                    selectMap.put(skuProps.get(i).getName(), -1);
                                    checkBox.setTextColor(Color.parseColor("#666666"));
                                }
                                // With every row chosen, getSelectSkuId updates finalPrice,
                                // originPrice and stock as a side effect before they are
                                // displayed. If no variant's specs match, the values from the
                                // previous match, or the initial empty strings, are shown.
                                if (isAllSelect()) {
                                    btn_add_cart.setEnabled(true);
                                    getSelectSkuId();
                                    if (finalPrice.equals(originPrice)) {
                                        tv_goods_price_un.setVisibility(View.GONE);
                                        tv_goods_price.setText(finalPrice);
                                    } else {
                                        tv_goods_price_un.setVisibility(View.VISIBLE);
                                        tv_goods_price.setText(finalPrice);
                                        tv_goods_price_un.setText(originPrice);
                                    }
                                    tv_limitBuyNum.setText("(库存: " + stock + "件)");
                                    et_change_num.setNumConstraint(1, stock);//库存
                                } else {
                                    // An incomplete selection reverts the header to the first
                                    // variant's prices and disables the action button, so no
                                    // request can be sent without a value for each property.
                                    if (finalPriceDefault.equals(originPriceDefault)) {
                                        tv_goods_price_un.setVisibility(View.GONE);
                                        tv_goods_price.setText(finalPriceDefault);
                                    } else {
                                        tv_goods_price_un.setVisibility(View.VISIBLE);
                                        tv_goods_price.setText(finalPriceDefault);
                                        tv_goods_price_un.setText(originPriceDefault);
                                    }
                                    tv_limitBuyNum.setText("(库存: 0件)");
                                    et_change_num.setNumConstraint(1, stock);//库存
                                    btn_add_cart.setEnabled(false);
                                }
                                // Rebuilding this row's tags through getView rechecks only the
                                // index stored in selectMap, which keeps each row to a single
                                // choice.
                                notifyDataChanged();//刷新一下
                            }
                        });
                        return view;
                    }
                };

                tagFlowLayout.setAdapter(tagAdapter);
            }
        };

        recycler_view.setAdapter(filtrateAdapter);
        lightOff((Activity) mContext);
    }

    @Override
    public void onReduceNumClick(EditText editText, int currentNum) {
        // Quantity zero disables both buttons, and the next increase above zero re-enables them.
        editText.setText(currentNum + "");
        quantity = currentNum;
        if (currentNum == 0) {
            btn_add_cart.setEnabled(false);
            btn_buy.setEnabled(false);
        }
    }

    @Override
    public void onIncreaseNumClick(EditText editText, int currentNum) {
        // Enabling here ignores whether all properties are selected, so it can re-enable a button
        // the selection logic turned off.
        editText.setText(currentNum + "");
        quantity = currentNum;
        if (currentNum > 0) {
            btn_add_cart.setEnabled(true);
            btn_buy.setEnabled(true);
        }
    }

    /**
     * 获取已选择的规格 k:v
     */
    private String getSelectSku(SkuProps skuProps, int position) {
        String seleceStr = "";
        for (int i = 0; i < skuProps.getValue().length; i++) {
            if (position == i) {
                seleceStr = skuProps.getName() + ":" + skuProps.getValue()[i];
            }
        }
        return seleceStr;
    }

    /**
     * 判断是否选择了所有
     */
    private boolean isAllSelect() {
        boolean isAllSelect = true;
        for (Map.Entry<String, String> entry : this.skuMap.entrySet()) {
            if (StringUtils.isEmpty(entry.getValue())) {
                isAllSelect = false;
                break;
            }
        }
        return isAllSelect;
    }

    /**
     * 获取已选择的sku
     */
    private String getSelectSkuId() {
        String skuId = "";
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> entry : this.skuMap.entrySet()) {
            stringBuffer.append(entry.getValue());
            stringBuffer.append(";");
        }
        String skuStr = stringBuffer.toString();
        //去掉末尾的;
        if (!StringUtils.isEmpty(skuStr)) {
            skuStr = skuStr.substring(0, skuStr.length() - 1);
        }

        // The loop does not stop at the first hit, so if several details share the same specs the
        // last one wins. No match returns "" and leaves the price and stock fields unchanged.
        for (int i = 0; i < commoditySkuDetails.size(); i++) {
            if (skuStr.equals(commoditySkuDetails.get(i).getSpecs())) {
                skuId = commoditySkuDetails.get(i).getCommoditySkuId();
                finalPrice = commoditySkuDetails.get(i).getFinalPrice();
                originPrice = commoditySkuDetails.get(i).getOriginPrice();
                stock = commoditySkuDetails.get(i).getStock();
            }
        }
        return skuId;
    }

    /**
     * Only the action button id builds a request. The close icon and any other id fall through to
     * dismiss, and the popup also closes when the listener is null.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_cart:
                if (onSkuPopAddCartListener != null) {
                    AddShopCartModule addShopCartModule = new AddShopCartModule();
                    addShopCartModule.setStoreId(skuModel.getStoreId() + "");
                    addShopCartModule.setCommodityId(skuModel.getCommodityId() + "");
                    addShopCartModule.setCartType(1);
                    addShopCartModule.setQuantity(quantity);
                    // getSelectSkuId is evaluated twice, and each call recomputes the match and
                    // reassigns the price and stock fields. The skuId is left unset when nothing
                    // matches.
                    if (!StringUtils.isEmpty(getSelectSkuId())) {
                        addShopCartModule.setSkuId(getSelectSkuId());
                    }
                    // Buy type 1 routes the request to onAddCart and 2 to onBuy; any other type
                    // sends nothing.
                    if (skuModel.getBuyType() == 1) {
                        onSkuPopAddCartListener.onAddCart(addShopCartModule);
                    } else if (skuModel.getBuyType() == 2) {
                        onSkuPopAddCartListener.onBuy(addShopCartModule);
                    }
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * Receives the assembled cart request; the popup picks which method to call from the model's
     * buy type.
     */
    public interface OnSkuPopBuyListener {
        void onAddCart(AddShopCartModule addShopCartModule);

        void onBuy(AddShopCartModule addShopCartModule);
    }

}
