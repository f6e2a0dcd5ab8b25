/*
 * Shows a popup that lists a product's promotions, one row per promotion, and sends a tap on a row
 * to the matching promotion or product page. initView builds the vertical list and its
 * SelaAdapter; setNewData then supplies the rows, setGiftData supplies the gift product shown on
 * buy-gift rows, and setCommodityUrl stores a URL that is passed on when a promotion page opens.
 * The adapter picks the row layout from each promotion's type, shortens long text, and shows or
 * hides labels by type and scope. Each row tap is tracked before any page opens, and
 * full-reduction taps that open a page also dismiss the popup.
 */
package app.zalletix.zpage.prodetails.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.quanqiuwa.bussinessutils.base.BasePopupWindow;
import app.quanqiuwa.bussinessutils.utils.MapFactory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrotia.point.BPSDK;

import java.util.HashMap;
import java.util.List;

public class ProDetailsSelaPopWindow extends BasePopupWindow {
    private Context context;
    private RecyclerView rc_sela_pro_details;
    private SelaAdapter selaAdapter;
    private ImageView iv_close;

    /**
     * The layout and animation resource go to the base popup; the context kept here is used for
     * the list's layout manager and for jumps from buy-gift rows.
     */
    public ProDetailsSelaPopWindow(Context context, int animResId) {
        super(context, R.layout.pop_sela_pro_details, animResId);
        this.context = context;
    }


    @Override
    public void initView() {
        // mContentView comes from the base class, so these ids must exist in pop_sela_pro_details.
        rc_sela_pro_details = mContentView.findViewById(R.id.rc_sela_pro_details);
        iv_close = mContentView.findViewById(R.id.iv_close);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        iv_close.setOnClickListener(view -> dismiss());
        rc_sela_pro_details.setLayoutManager(linearLayoutManager);
        // Until this line runs, setNewData and setGiftData do nothing because selaAdapter is still
        // null.
        selaAdapter = new SelaAdapter();
        rc_sela_pro_details.setAdapter(selaAdapter);

        // The cast needs mContext to be an Activity; any other Context throws ClassCastException
        // here, and the same holds in initListener.
        lightOff((Activity) mContext);

    }

    /**
     * Replaces the whole list and redraws every row; a null list gives an empty popup because
     * getItemCount then returns zero.
     */
    public void setNewData(List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> mPromotionSummaryInfos) {
        if (selaAdapter != null) {
            selaAdapter.setData(mPromotionSummaryInfos);
        }
    }

    /**
     * Only stores the values and does not redraw; they are read when a buy-gift row is bound, so
     * call this before setNewData for them to show on the first draw.
     */
    public void setGiftData(String giftStoreCommodityId,String giftStoreCommodityName) {
        if (selaAdapter != null) {
            selaAdapter.setGiftStoreCommodityId(giftStoreCommodityId);
            selaAdapter.setGiftStoreCommodityName(giftStoreCommodityName);
        }
    }

    @Override
    public void initListener() {
        // The overload below installs a dismiss listener that repeats the next call, so the
        // Activity call runs now and again each time the popup is dismissed.
        setOnDismissListener();
        setOnDismissListener((Activity) mContext);
    }

    private void setOnDismissListener() {
        setOnDismissListener(() -> setOnDismissListener((Activity) mContext));
    }

    /**
     * Stays null unless setCommodityUrl is called; it is read only when a tap opens a promotion
     * page, so it can be set at any time before the tap.
     */
    private String mCommodityUrl;

    public void setCommodityUrl(String commodityUrl) {
        mCommodityUrl = commodityUrl;
    }

    /**
     * Holds the promotion list and the gift product's id and name; the view type is the promotion
     * type itself, so type 7 gets the buy-gift layout and every other type gets the full-reduction
     * layout.
     */
    class SelaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> data;
        private String giftStoreCommodityName;
        private String giftStoreCommodityId;

        public void setData(List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public void setGiftStoreCommodityId(String giftStoreCommodityId) {
            this.giftStoreCommodityId = giftStoreCommodityId;
        }

        public void setGiftStoreCommodityName(String giftStoreCommodityName) {
            this.giftStoreCommodityName = giftStoreCommodityName;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
            // itemType is the promotion type returned by getItemViewType.
            if (itemType == 7) {
                //买赠
                return new BuyGiftViewHolder(Decoration.createView(viewGroup.getContext(), R.layout.item_pro_detail_buy_gift, viewGroup, false));
            } else {
                return new FullReductionViewHolder(Decoration.createView(viewGroup.getContext(), R.layout.item_sale_pro_details_list, viewGroup, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // Both branches return early when no list is set; this is only a guard, since
            // getItemCount is zero then.
            if (viewHolder instanceof SelaAdapter.FullReductionViewHolder) {
                FullReductionViewHolder holder = (FullReductionViewHolder) viewHolder;
                if (data == null) {
                    return;
                }
                CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean orderExpressFlowBean = data.get(i);
                // Reset to visible first, because a recycled row may still carry INVISIBLE from a
                // type-999 promotion.
                holder.tv_details.setVisibility(View.VISIBLE);
                if (orderExpressFlowBean != null) {
                    // The fixed label is shown only when isMultiplyCoupon is false; both branches
                    // set visibility so that recycled rows do not keep the old state.
                    if (!orderExpressFlowBean.isMultiplyCoupon()) {
                        holder.coupon.setVisibility(View.VISIBLE);
                        holder.coupon.setText("不可用券");
                    } else {
                        holder.coupon.setVisibility(View.GONE);
                    }
                    // Only scope 1 or 2 shows the tag, and other scopes keep its space but hide
                    // it. Within those scopes, type 999 gets a fixed tag and hides details and
                    // coupon, type 4 shows the label, and any other type shows the tag field.
                    if (orderExpressFlowBean.getScope() == 2 || orderExpressFlowBean.getScope() == 1) {
                        if (orderExpressFlowBean.getPromotionType() == 999) {
                            holder.tag.setText("包邮");
                            holder.tv_details.setVisibility(View.INVISIBLE);
                            holder.coupon.setVisibility(View.GONE);
                        } else {
                            holder.tv_details.setVisibility(View.VISIBLE);
                            if (orderExpressFlowBean.getPromotionType() == 4) {
                                holder.tag.setText(orderExpressFlowBean.getLabel());
                            } else {
                                holder.tag.setText(orderExpressFlowBean.getTag());
                            }
                        }
                        holder.tag.setVisibility(View.VISIBLE);
                    } else {
                        holder.tag.setVisibility(View.INVISIBLE);
                    }
                    String description = orderExpressFlowBean.getDescription();
                    // Descriptions over 20 characters are cut to 20 plus three dots, so 25
                    // characters show as 23; type 999 then overwrites this with the full text, and
                    // exactly 20 characters show whole.
                    if (!TextUtils.isEmpty(description) && description.length() > 20) {
                        String substring = description.substring(0, 20);
                        holder.description.setText(substring + "...");
                        if (orderExpressFlowBean.getPromotionType() == 999) {
                            holder.description.setText(description);
                        }
                    } else {
                        holder.description.setText(description);
                    }
                    String titleName = orderExpressFlowBean.getName();
                    // Names over 8 characters are cut the same way, so a 10-character name shows
                    // its first 8 characters and three dots.
                    if (!TextUtils.isEmpty(titleName) && titleName.length() > 8) {
                        String substring = titleName.substring(0, 8);
                        holder.name.setText(substring + "...");
                    } else {
                        holder.name.setText(titleName);
                    }
                    // The listener captures this row's promotion; a type-999 tap is only tracked,
                    // while other taps open a page and close the popup.
                    holder.rl_item.setOnClickListener(view -> {
                        trackEvent(orderExpressFlowBean);
                        if (orderExpressFlowBean.getPromotionType() != 999) {
                            // startToPage does nothing for types it does not list, yet the popup
                            // is still dismissed.
                            startToPage(orderExpressFlowBean, orderExpressFlowBean.getPromotionType());
                            dismiss();
                        }
                    });
                }
            } else if (viewHolder instanceof SelaAdapter.BuyGiftViewHolder) {
                BuyGiftViewHolder holder = (BuyGiftViewHolder) viewHolder;
                if (data == null) {
                    return;
                }
                CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean orderExpressFlowBean = data.get(i);
                if (orderExpressFlowBean != null) {
                    // Buy-gift rows show the tag and description in full, without the length
                    // limits of full-reduction rows.
                    holder.activeTag.setText(orderExpressFlowBean.getTag());
                    holder.activeDesc.setText(orderExpressFlowBean.getDescription());
                    // Same coupon rule as full-reduction rows: the label is visible only when
                    // isMultiplyCoupon is false.
                    holder.coupon.setVisibility(orderExpressFlowBean.isMultiplyCoupon() ? View.GONE : View.VISIBLE);
                    holder.details.setOnClickListener(v -> {
                        trackEvent(orderExpressFlowBean);
                        // The promotion id becomes text by string concatenation; unlike
                        // full-reduction taps, this leaves the popup open.
                        DecorationClickProxy.getInstance().jumpSpecialCommodity(context, 1, orderExpressFlowBean.getPromotionId() + "", false);
                    });
                }
                // The gift name comes from the adapter, not from the promotion, so every buy-gift
                // row shows the same gift, cut to 16 characters plus three dots when it is longer.
                if (!TextUtils.isEmpty(giftStoreCommodityName) && giftStoreCommodityName.length() > 16) {
                    String substring = giftStoreCommodityName.substring(0, 16);
                    holder.giftDesc.setText(substring + "...");
                } else {
                    holder.giftDesc.setText(giftStoreCommodityName);
                }
                holder.giftDetails.setOnClickListener(v -> {
                    // A null or empty gift id makes this tap do nothing.
                    if (!TextUtils.isEmpty(giftStoreCommodityId)) {
                        DecorationClickProxy.getInstance().jumpProDetail(context, giftStoreCommodityId);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return data != null ? data.size() : 0;
        }


        @Override
        public int getItemViewType(int position) {
            // The promotion type doubles as the view type; with a null list the base adapter's
            // default is used.
            return data != null ? data.get(position).getPromotionType() : super.getItemViewType(position);
        }

        /**
         * Row for every type except 7; its fields are filled by ButterKnife.bind in the
         * constructor and must not be read before then.
         */
        class FullReductionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.coupon)
            TextView coupon;
            @BindView(R.id.tv_details)
            TextView tv_details;
            @BindView(R.id.tv_active_name)
            TextView tag;
            @BindView(R.id.tv_name)
            TextView name;
            @BindView(R.id.tv_description)
            TextView description;
            @BindView(R.id.rl_item)
            RelativeLayout rl_item;

            public FullReductionViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Row for type-7 promotions, with the promotion's own tag and description plus the shared
         * gift product set through setGiftData.
         */
        class BuyGiftViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.activeTag)
            TextView activeTag;
            @BindView(R.id.coupon)
            TextView coupon;
            @BindView(R.id.details)
            TextView details;
            @BindView(R.id.activeDesc)
            TextView activeDesc;
            @BindView(R.id.giftTag)
            TextView giftTag;
            @BindView(R.id.giftDesc)
            TextView giftDesc;
            @BindView(R.id.giftDetails)
            TextView giftDetails;

            public BuyGiftViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


        /**
         * 埋点
         */
        private void trackEvent(CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean orderExpressFlowBean) {
            // Puts the promotion type and the promotion name into the click event.
            HashMap<String, Object> map = MapFactory.ofObjectMap();
            map.put("活动类型", orderExpressFlowBean.getPromotionType());
            map.put("活动名称", orderExpressFlowBean.getName());
            // The event is sent with the base popup's mContext rather than the context field.
            BPSDK.getInstance().track(mContext, "goods_detail_saleinfo_click", map);
        }


        /**
         * Picks the destination by type: 5 opens the spike page; 6, 7 and 8 open the special
         * commodity page with index 0, 1 or 2, so 8 gives 2; 1 to 4 and 9 to 11 open the promotion
         * page; any other type, such as 999, opens nothing.
         */
        private void startToPage(CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean bean, int promotionType) {
            if (promotionType == 5) {
                UIHelper.startToSpikeNewPage(mContext, String.valueOf(bean.getPromotionId()));
            } else if (promotionType == 6 || promotionType == 7 || promotionType == 8) {
                UIHelper.startToSpecialCommodityPage(mContext, promotionType == 6 ? 0 : promotionType == 7 ? 1 : 2, String.valueOf(bean.getPromotionId()), true);
            } else if (promotionType == 1 || promotionType == 2 || promotionType == 3 || promotionType == 4 || promotionType == 9 || promotionType == 10 || promotionType == 11) {
                // Passes the description, the stored commodity URL (null if never set), the name
                // and the type along with the id.
                UIHelper.startToPromotionPage(mContext, String.valueOf(bean.getPromotionId()), bean.getDescription(), mCommodityUrl, bean.getName(), promotionType);
            }
        }
    }

}
