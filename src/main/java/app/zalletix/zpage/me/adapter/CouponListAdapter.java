/*
 * Renders a RecyclerView of coupons. Coupons usable in store come first, and the remaining coupons
 * sit behind a collapsible title row, optionally followed by a load-more row or replaced by a
 * single empty row. setCoupons splits incoming beans into storeCoupons and otherCoupons, appends
 * the title row to storeCoupons once, and rebuilds displayCoupons, the list that every in-range
 * position indexes; onExpiryClick then appends or strips the other coupons. getItemCount and
 * getItemViewType derive the footer and empty rows from the showLoadMore and showEmpty flags
 * rather than from list entries. onBindViewHolder reads valid and mode on every bind to choose the
 * usable, used or expired styling and whether the use button navigates.
 */
package app.zalletix.zpage.me.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import app.zalletix.R;
import app.zalletix.helper.CouponNavigator;
import app.zalletix.helper.DrawableHelper;
import app.zalletix.common.utils.PriceFormatter;
import app.zalletix.entity.resulte.CouponResult;
import app.zalletix.zpage.decoration.ViewInflater;
import app.zalletix.zpage.me.activity.RangeStoreActivity;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //是否是可用的状态，用来区分可用和不可用的状态
    private boolean valid = false;

    /**
     * Counts use-button clicks per coupon number, with Integer counts stored as Object values; it
     * is created on the first click in onUseClick.
     */
    private HashMap<String, Object> useCountMap;
    /**
     * Coupons whose isUseStore is false; they are displayed after the title row only while
     * expanded is true.
     */
    private List<CouponResult.ListBean> otherCoupons = new ArrayList<>();
    /**
     * Coupons usable in store and, once footerAdded is true, the title row (item type 1) as the
     * last element; setCoupons inserts later store coupons before that row so it stays last.
     */
    private List<CouponResult.ListBean> storeCoupons = new ArrayList<>();
    /**
     * The rows actually shown: storeCoupons, plus otherCoupons when expanded; positions below its
     * size index this list directly.
     */
    private List<CouponResult.ListBean> displayCoupons = new ArrayList<>();
    /**
     * True once the title row has been appended to storeCoupons, so it is appended at most once
     * until clearCoupons resets the flag.
     */
    private boolean footerAdded = false;
    /**
     * Whether otherCoupons are currently displayed; flipped by the title row's click and read by
     * setCoupons when it rebuilds displayCoupons.
     */
    private boolean expanded = false;
    //1 未使用的样式，0 已使用的样式
    private int mode;

    /**
     * When true, getItemCount adds one row after displayCoupons, and that row gets view type 2.
     */
    private boolean showLoadMore = false;

    /**
     * When true and displayCoupons is empty, a single empty row (view type 3) is shown.
     */
    private boolean showEmpty = false;

    /**
     * beans must be non-null and is appended to what earlier calls added. Each bean is marked item
     * type 0 and routed by isUseStore. Example: a first call with store coupons S1, S2 and other
     * coupon O1 gives storeCoupons [S1, S2, title] and otherCoupons [O1]; a second call with S3
     * inserts at index size - 1 = 2, giving [S1, S2, S3, title]. If a first call holds only store
     * coupons, the title is appended only when a later call brings another coupon.
     */
    public void setCoupons(List<CouponResult.ListBean> beans) {
        boolean addOtherCoupons = false;
        for (int i = 0; i < beans.size(); i++) {
            CouponResult.ListBean bean = beans.get(i);
            if (bean.isUseStore()) {
                bean.setItemType(0);
                // Inserting at size - 1 puts the coupon before the title row so the title remains
                // last.
                if (footerAdded) storeCoupons.add(storeCoupons.size() - 1, bean);
                else storeCoupons.add(bean);
            } else {
                bean.setItemType(0);
                otherCoupons.add(bean);
                addOtherCoupons = true;
            }
        }
        //当未拓展的优惠券列表中有商品时，显示拓展开关和未拓展列表的标题
        if (addOtherCoupons && !footerAdded) {
            footerAdded = true;

            // The title row is a bare bean carrying only item type 1, which getItemViewType maps
            // to the expand/collapse title view.
            CouponResult.ListBean extensionTitle = new CouponResult.ListBean();
            extensionTitle.setItemType(1);
            storeCoupons.add(extensionTitle);
        }
        //把门店可用的放到展示的列表中，展开时再加上其他优惠券
        displayCoupons.clear();
        // Rebuilds the rendered list from the store coupons, followed by the other coupons while
        // expanded.
        displayCoupons.addAll(storeCoupons);
        if (expanded) displayCoupons.addAll(otherCoupons);
        // A full refresh is used because rows may be inserted in the middle of the list and the
        // title row may have been added.
        notifyDataSetChanged();
    }

    /**
     * The flag guard keeps a second call from announcing a row that was not added. The insert is
     * reported at displayCoupons.size(), the position getItemCount gives the footer; while
     * displayCoupons is empty getItemCount does not count this row.
     */
    public void addLoadMoreFooter() {
        if (!showLoadMore) {
            showLoadMore = true;
            notifyItemInserted(displayCoupons.size());
        }
    }

    /**
     * Resets the source lists and the footer flags but leaves displayCoupons, expanded and
     * showEmpty as they are and sends no notification; the next setCoupons call rebuilds
     * displayCoupons from the emptied lists.
     */
    public void clearCoupons() {
        footerAdded = false;
        showLoadMore = false;
        if (!ListUtils.isEmpty(storeCoupons)) storeCoupons.clear();
        if (!ListUtils.isEmpty(otherCoupons)) otherCoupons.clear();
    }

    /*
    设置适配器为可用的状态，设置判断各种状态
     */
    public void setValid(boolean valid) {
        // Read on every bind; rows already bound keep their styling until rebound, since no
        // notification is sent.
        this.valid = valid;
    }

    /*
    当前优惠券布局的类型
    ShopViewHolder ：优惠券的样式
    ViewHolder：展开收起其他优惠券的标题
    ViewHolderMore：列表最后的查看更多的布局
    EmptyViewHolder：空布局
     */
    @Override
    public int getItemViewType(int position) {
        // Rows inside displayCoupons take their type from the bean: 0 for a coupon and 1 for the
        // title row.
        if (position < displayCoupons.size()) {
            if (displayCoupons.get(position).getItemType() == 0) return 0;
            if (displayCoupons.get(position).getItemType() == 1) return 1;
        }
        // isEmptyItem matches only position 0 with an empty list and showEmpty set.
        if (isEmptyItem(position)) return 3;
        // The footer is the extra last position. Example: three displayed coupons with
        // showLoadMore give a count of 4, and position 3 reaches this check.
        if (showLoadMore && (getItemCount() - 1) == position) return 2;
        // Any other position falls back to the base adapter's type, which RecyclerView.Adapter
        // returns as 0.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // With nothing to display the load-more footer is not counted; the only possible row is
        // the empty row.
        if (ListUtils.isEmpty(displayCoupons))
            return showEmpty ? 1 : 0;

        if (showLoadMore)
            return displayCoupons.size() + 1;
        return displayCoupons.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0, 1 and 2 map to the coupon, title and load-more layouts; type 3 and any other
        // type get the empty layout.
        if (viewType == 0)
            return new ShopViewHolder(ViewInflater.inflate(parent.getContext(), R.layout.item_my_coupon_voucher));
        if (viewType == 1)
            return new ViewHolder(ViewInflater.inflate(parent.getContext(), R.layout.coupon_view, parent, false));
        if (viewType == 2)
            return new ViewHolderMore(ViewInflater.inflate(parent.getContext(), R.layout.coupon_view_more, parent, false));
        return new EmptyViewHolder(ViewInflater.inflate(parent.getContext(), R.layout.empty_common_nothing, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //是否为空状态
        if (isEmptyItem(position)) return;

        //判断holder的是普通样式的布局
        if (holder instanceof ShopViewHolder) {
            // Coupon holders are only created for positions inside displayCoupons, per
            // getItemViewType and getItemCount, so the position can index the list directly.
            CouponResult.ListBean listBean = displayCoupons.get(position);
            ShopViewHolder shopViewHolder = (ShopViewHolder) holder;
            // itemView here is ShopViewHolder's own bound LinearLayout (ll_item), which hides the
            // base ViewHolder field of the same name.
            Context context = shopViewHolder.itemView.getContext();
            // Holders are recycled, so the details toggle is reset to collapsed on each bind: the
            // tag must hold a Boolean before the toggle listeners unbox it, and llHint is hidden
            // to match.
            shopViewHolder.tvDetails.setTag(false);
            shopViewHolder.llHint.setVisibility(View.GONE);
            // Only send type 8 shows the tvGiu label; every other type hides it so a recycled
            // holder does not keep it.
            if (listBean.getCouponSendTypeId() == 8) {
                shopViewHolder.tvGiu.setVisibility(View.VISIBLE);
                shopViewHolder.tvGiu.setText("导购派券");
            } else {
                shopViewHolder.tvGiu.setVisibility(View.GONE);
            }
            // The label view is hidden when the label is empty, but its text is set either way.
            shopViewHolder.tvLabel.setVisibility(StringUtils.isEmpty(listBean.getLabel()) ? View.GONE : View.VISIBLE);
            shopViewHolder.tvLabel.setText(listBean.getLabel());

            // Styling branches on valid, then mode, then isUseStore and vipScopeType: valid with
            // mode 1 is the usable list, valid with mode 0 the used list, and valid false the
            // expired list. With valid true and a mode other than 0 or 1, none of these branches
            // styles the row.
            if (valid) {
                //优惠券可用的情况（没有过期）
                if (mode == 1) {
                    //门店可用的优惠券
                    if (listBean.isUseStore()) {
                        //根据会员范围类型使用不同的背景以及字体的颜色
                        if (listBean.getVipScopeType() == 2) {
                            // vipScopeType 2 gets the white ticket backgrounds, white price text
                            // and the icon_pull_down/icon_pull_up details icons handled by
                            // bindHintToggle; every other value takes the else branch with the _1
                            // icons and bindDetailsToggle.
                            shopViewHolder.llLeft.setBackgroundResource(R.drawable.me_bg_coupon_white_left);
                            shopViewHolder.llRight.setBackgroundResource(R.drawable.me_bg_coupon_white_right);
                            shopViewHolder.tvCouponNumber.setTextColor(context.getResources().getColor(R.color.tv_color_black));
                            shopViewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.tv_color_222));
                            shopViewHolder.tvScope.setTextColor(context.getResources().getColor(R.color.tv_color_black));
                            shopViewHolder.tvRequiredMoney.setTextColor(context.getResources().getColor(R.color.white));
                            shopViewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.white));
                            shopViewHolder.newMark.setTextColor(context.getResources().getColor(R.color.tv_color_222));
                            shopViewHolder.tvRemark.setTextColor(context.getResources().getColor(R.color.white));
                            shopViewHolder.tvName.setTextColor(context.getResources().getColor(R.color.tv_color_222));
                            shopViewHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.white));
                            shopViewHolder.btnUse.setBackgroundResource(R.drawable.bg_rd_33_33_22p);
                            shopViewHolder.btnUse.setTextColor(context.getResources().getColor(R.color.white));
                            //设置展开详情的文字的颜色
                            shopViewHolder.tvDetails.setTextColor(context.getResources().getColor(R.color.tv_color_222));
                            Drawable drawable = DrawableHelper.getInstance().getDrawable(shopViewHolder.tvDetails.getContext(), R.drawable.icon_pull_down);
                            shopViewHolder.tvDetails.setCompoundDrawables(null, null, drawable, null);
                            //详情的展开收起
                            bindHintToggle(shopViewHolder.tvDetails, shopViewHolder.llHint);
                            //分割线的颜色
                            shopViewHolder.line.setBackgroundResource(R.drawable.bg_4d_ff);

                        } else {
                            shopViewHolder.llLeft.setBackgroundResource(R.drawable.bg_pro_details_coupon_normal_left_money);
                            shopViewHolder.llRight.setBackgroundResource(R.drawable.me_bg_coupon_normal_right);
                            shopViewHolder.tvCouponNumber.setTextColor(context.getResources().getColor(R.color.tv_color_black));
                            shopViewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.color_black));
                            shopViewHolder.tvScope.setTextColor(context.getResources().getColor(R.color.tv_color_black));
                            shopViewHolder.tvRequiredMoney.setTextColor(context.getResources().getColor(R.color.tv_color_222));
                            shopViewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.tv_color_222));
                            shopViewHolder.tvRemark.setTextColor(context.getResources().getColor(R.color.tv_color_black));
                            shopViewHolder.tvName.setTextColor(context.getResources().getColor(R.color.color_black));
                            shopViewHolder.newMark.setTextColor(context.getResources().getColor(R.color.color_black));
                            shopViewHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.tv_color_222));
                            shopViewHolder.btnUse.setBackgroundResource(R.drawable.bg_rd_f23_d3d_22p);
                            shopViewHolder.btnUse.setTextColor(context.getResources().getColor(R.color.tv_color_222));
                            shopViewHolder.llHint.setBackgroundColor(context.getResources().getColor(R.color.tv_fef3));
                            //设置展开详情的文字的颜色
                            shopViewHolder.tvDetails.setTextColor(context.getResources().getColor(R.color.tv_color_666));
                            Drawable drawable = DrawableHelper.getInstance().getDrawable(shopViewHolder.tvDetails.getContext(), R.drawable.icon_pull_down_1);
                            shopViewHolder.tvDetails.setCompoundDrawables(null, null, drawable, null);
                            //详情的展开收起
                            bindDetailsToggle(shopViewHolder.tvDetails, shopViewHolder.llHint, null);
                            //分割线的颜色
                            shopViewHolder.line.setBackgroundResource(R.drawable.bg_1a_00);
                        }

                        // In the usable list, only coupons usable in store get an enabled button
                        // with a click handler; the lambda captures this bind's listBean and
                        // context.
                        shopViewHolder.btnUse.setEnabled(true);
                        //立即使用按钮的点击事件
                        shopViewHolder.btnUse.setOnClickListener((View v) ->
                                onUseClick(listBean, context, v)
                        );
                    } else {
                        // Coupons not usable in store are greyed out with a disabled button, even
                        // in the usable list.
                        shopViewHolder.btnUse.setText("立即使用");
                        shopViewHolder.btnUse.setEnabled(false);
                        shopViewHolder.llLeft.setBackgroundResource(R.drawable.me_bg_coupon_past_left);
                        shopViewHolder.llRight.setBackgroundResource(R.drawable.me_bg_coupon_past_right);
                        shopViewHolder.btnUse.setBackgroundResource(R.drawable.bg_rd_b2_b2_15p);
                        shopViewHolder.btnUse.setTextColor(context.getResources().getColor(R.color.white));
                        //分割线的颜色
                        shopViewHolder.line.setBackgroundResource(R.drawable.bg_1a_00);
                        shopViewHolder.tvCouponNumber.setTextColor(context.getResources().getColor(R.color.tv_color_black));
                        shopViewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.tv_color_black));
                        shopViewHolder.tvScope.setTextColor(context.getResources().getColor(R.color.tv_color_black));
                        shopViewHolder.tvRequiredMoney.setTextColor(context.getResources().getColor(R.color.tv_color_222));
                        shopViewHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.tv_color_222));
                        shopViewHolder.tvRemark.setTextColor(context.getResources().getColor(R.color.tv_color_black));
                        shopViewHolder.tvName.setTextColor(context.getResources().getColor(R.color.tv_color_black));
                        shopViewHolder.newMark.setTextColor(context.getResources().getColor(R.color.tv_color_black));
                        shopViewHolder.tvMoney.setTextColor(context.getResources().getColor(R.color.tv_color_222));
                        //设置展开详情的文字的颜色
                        shopViewHolder.tvDetails.setTextColor(context.getResources().getColor(R.color.tv_color_666));
                        Drawable drawable = DrawableHelper.getInstance().getDrawable(shopViewHolder.tvDetails.getContext(), R.drawable.icon_pull_down_1);
                        shopViewHolder.tvDetails.setCompoundDrawables(null, null, drawable, null);
                        //详情的展开收起
                        bindDetailsToggle(shopViewHolder.tvDetails, shopViewHolder.llHint, null);
                    }
                } else if (mode == 0) {
                    //优惠券已经使用
                    shopViewHolder.btnUse.setText("已使用");
                    //左侧背景（灰色背景）
                    shopViewHolder.llLeft.setBackgroundResource(R.drawable.me_bg_coupon_past_left);
                    shopViewHolder.llRight.setBackgroundResource(R.drawable.me_bg_coupon_past_right);
                    shopViewHolder.btnUse.setBackgroundResource(R.drawable.bg_rd_b2_b2_15p);
                    shopViewHolder.btnUse.setTextColor(context.getResources().getColor(R.color.white));
                    //详情的展开收起
                    bindDetailsToggle(shopViewHolder.tvDetails, shopViewHolder.llHint, null);
                    //分割线的颜色
                    shopViewHolder.line.setBackgroundResource(R.drawable.bg_1a_00);
                }
            } else {
                //优惠券不可用的情况（过期），使用灰色背景
                shopViewHolder.btnUse.setText("已过期");
                shopViewHolder.llLeft.setBackgroundResource(R.drawable.me_bg_coupon_past_left);
                shopViewHolder.llRight.setBackgroundResource(R.drawable.me_bg_coupon_past_right);
                shopViewHolder.btnUse.setBackgroundResource(R.drawable.bg_rd_b2_b2_15p);
                shopViewHolder.btnUse.setTextColor(context.getResources().getColor(R.color.white));
                //详情的展开收起
                bindDetailsToggle(shopViewHolder.tvDetails, shopViewHolder.llHint, null);
                //分割线的颜色
                shopViewHolder.line.setBackgroundResource(R.drawable.bg_1a_00);
            }

            // The fields from here on are filled the same way for every branch above.
            shopViewHolder.tvCouponNumber.setText("券号：" + listBean.getCouponDetailNo());
            //使用范围
            shopViewHolder.tvScope.setText("适用范围：" + "可购买" + listBean.getCommodityScopeName() + "使用");
            //备注
            shopViewHolder.newMark.setVisibility(StringUtils.isEmpty(listBean.getRemark()) ? View.INVISIBLE : View.VISIBLE);
            // INVISIBLE rather than GONE keeps the remark's space in the layout when there is no
            // remark.
            shopViewHolder.newMark.setText(listBean.getRemark());
            //有效期
            shopViewHolder.tvDate.setText(listBean.getStartTime() + "-" + listBean.getEndTime());
            //优惠券名称
            shopViewHolder.tvName.setText(StringUtils.isEmpty(listBean.getCouponName()) ? "购买" + listBean.getCommodityScopeName() : listBean.getCouponName());
            //优惠券满减
            shopViewHolder.tvRequiredMoney.setText("满" + PriceFormatter.getInstance().format(listBean.getRequiredMoney()) + "减" + PriceFormatter.getInstance().format(listBean.getDiscountMoney()));
            //金额
            shopViewHolder.tvPrice.setText(PriceFormatter.getInstance().format(listBean.getDiscountMoney()));
            //门店
            //0 全部门店 1 指定门店
            if (listBean.getStoreScopeType() == 0) {
                // Scope 0 clears the click listener and the icon that a recycled holder may carry
                // from a scope 1 coupon; scope 1 sets both so the row opens the store list.
                shopViewHolder.tvRange.setText("适用门店：" + "全部门店");
                shopViewHolder.tvRange.setOnClickListener(null);
                shopViewHolder.tvRange.setCompoundDrawables(null, null, null, null);
            } else if (listBean.getStoreScopeType() == 1) {
                shopViewHolder.tvRange.setText("适用门店：" + "指定门店");
                //查看范围按钮的点击事件
                shopViewHolder.tvRange.setOnClickListener((View v) ->
                        onRangeClick(context, listBean, v)
                );
                shopViewHolder.tvRange.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(shopViewHolder.tvRange.getContext(), R.drawable.icon_coupon_applyshop), null);
            }
        } else if (holder instanceof ViewHolder) {
            //其他优惠券的展开收起
            ViewHolder viewHolderTitle = (ViewHolder) holder;
            // The listener receives this holder so onExpiryClick can swap its arrow icon.
            viewHolderTitle.tvExpiry.setOnClickListener((View v) ->
                    onExpiryClick(viewHolderTitle, v)
            );
        } else if (holder instanceof ViewHolderMore) {
            //查看更多
            ViewHolderMore viewHolderMore = (ViewHolderMore) holder;
            // tvMore is set visible on every bind of the footer row.
            viewHolderMore.tvMore.setVisibility(View.VISIBLE);
        }
    }


    /*
    点击使用，商品范围类型为3或4时带上优惠券信息跳转，其他情况使用默认的跳转，并统计使用次数
     */
    private void onUseClick(CouponResult.ListBean bean, Context context, View v) {
        // Scope types 3 and 4 open a commodity list for the coupon. They pass getCouponId, or
        // getId when getCouponId is -1, and a title built with PriceFormatter in the same format
        // as the row's tvRequiredMoney text.
        if (bean.getCommodityScopeType() == 3 || bean.getCommodityScopeType() == 4) {
            CouponNavigator.startCouponCommodities(context, bean.getCouponId() == -1 ? bean.getId() : bean.getCouponId(), "满" + PriceFormatter.getInstance().format(bean.getRequiredMoney()) + "减" + PriceFormatter.getInstance().format(bean.getDiscountMoney()));
        } else {
            // The cast requires the item view's context to be an Activity; any other Context
            // throws ClassCastException here, before the count below is updated.
            CouponNavigator.startUseCoupon((Activity) context);
        }
        // Counting runs after navigation on every click, keyed by getCouponNo. Example: two clicks
        // on the same coupon number store 1, then 1 + 1 = 2.
        if (useCountMap == null) useCountMap = new HashMap<>();
        //统计使用次数
        if (useCountMap.containsKey(bean.getCouponNo())) {
            // The Object value is cast and unboxed to int; this method is the only place shown
            // that puts values into the map, and it puts Integers only.
            int count = (int) useCountMap.get(bean.getCouponNo()) + 1;
            useCountMap.put(bean.getCouponNo(), count);
        } else {
            useCountMap.put(bean.getCouponNo(), 1);
        }
    }

    /*
    查看范围点击事件，跳转到查看指定店铺的页面
     */
    private static void onRangeClick(Context context, CouponResult.ListBean bean, View v) {
        // Passes getCouponId directly, without the -1 fallback to getId that onUseClick applies.
        RangeStoreActivity.start(context, bean.getCouponId());
    }

    /*
    展开收起的点击的事件
     */
    private void onExpiryClick(ViewHolder holder, View view) {
        // Expanding appends otherCoupons to the current display list; collapsing rebuilds it from
        // storeCoupons, so both paths give the lists setCoupons would build. The arrow icon
        // changes only on the clicked holder; onBindViewHolder does not set it.
        if (!expanded) {
            expanded = true;
            holder.tvExpiry.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(holder.tvExpiry.getContext(), R.drawable.icon_pull_up_1), null);
            //添加数据到集合中
            displayCoupons.addAll(otherCoupons);
            notifyDataSetChanged();
        } else {
            expanded = false;
            holder.tvExpiry.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(holder.tvExpiry.getContext(), R.drawable.icon_pull_down_1), null);
            displayCoupons.clear();
            displayCoupons.addAll(storeCoupons);
            notifyDataSetChanged();
        }
    }

    //是否为空布局的位置
    public boolean isEmptyItem(int position) {
        // A null list is treated as empty.
        int listSize = 0;
        if (displayCoupons != null)
            listSize = displayCoupons.size();
        // Example: with showEmpty true and no coupons, getItemCount is 1 and position 0 matches;
        // once any coupon is displayed, no position matches.
        return position == 0 && showEmpty && listSize == 0;
    }

    public void setShowEmpty(boolean showEmpty) {
        // Notifies only when the value actually changes, so repeated calls with the same value
        // cause no refresh.
        if (showEmpty != this.showEmpty) {
            this.showEmpty = showEmpty;
            this.notifyDataSetChanged();
        }
    }

    //详情的展开收起点击事件
    private void bindHintToggle(TextView textView, RelativeLayout layout) {
        // The lambda captures this row's views, so each bind replaces the listener and the toggle
        // acts on the views of the current row.
        textView.setOnClickListener((View view) ->
                toggleHint(textView, layout, view)
        );
    }

    private static void toggleHint(TextView textView, RelativeLayout layout, View v) {
        // The tag holds the expanded state and is flipped on each click; the cast unboxes it, so
        // the tag must already be set, as onBindViewHolder does with false.
        if ((boolean) textView.getTag()) {
            layout.setVisibility(View.GONE);
            textView.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(textView.getContext(), R.drawable.icon_pull_down), null);
            textView.setTag(false);
        } else {
            layout.setVisibility(View.VISIBLE);
            textView.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(textView.getContext(), R.drawable.icon_pull_up), null);
            textView.setTag(true);
        }
    }

    //详情的展开收起点击事件
    private void bindDetailsToggle(TextView textView, RelativeLayout layout, TextView tvGiu) {
        // Wires the same kind of listener as bindHintToggle but drives toggleDetails, which swaps
        // the icon_pull_down_1 and icon_pull_up_1 icons.
        textView.setOnClickListener((View view) ->
                toggleDetails(textView, layout, view)
        );
    }

    private static void toggleDetails(TextView textView, RelativeLayout layout, View v) {
        // The logic matches toggleHint: the Boolean tag decides between hiding and showing layout,
        // and the tag is flipped afterwards.
        if ((boolean) textView.getTag()) {
            layout.setVisibility(View.GONE);
            textView.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(textView.getContext(), R.drawable.icon_pull_down_1), null);
            textView.setTag(false);
        } else {
            layout.setVisibility(View.VISIBLE);
            textView.setCompoundDrawables(null, null, DrawableHelper.getInstance().getDrawable(textView.getContext(), R.drawable.icon_pull_up_1), null);
            textView.setTag(true);
        }
    }

    public void setMode(int mode) {
        // Takes effect only for rows bound afterwards; no refresh is requested.
        this.mode = mode;
    }

    static
    class ShopViewHolder extends RecyclerView.ViewHolder {
        /**
         * Hides RecyclerView.ViewHolder.itemView: inside this holder the name refers to the
         * ll_item view bound by ButterKnife, not to the root view passed to the constructor.
         */
        @BindView(R.id.ll_item)
        LinearLayout itemView;
        @BindView(R.id.tv_couponNumber)
        //编号
                TextView tvCouponNumber;
        @BindView(R.id.tv_date)
        //时间
                TextView tvDate;
        @BindView(R.id.tv_name)
        //名称
                TextView tvName;
        @BindView(R.id.tv_requiredMoney)
        //满
                TextView tvRequiredMoney;
        @BindView(R.id.tv_price)
        //减
                TextView tvPrice;
        @BindView(R.id.tv_scope)
        //使用范围
                TextView tvScope;
        @BindView(R.id.tv_range)
        //适用门店
                TextView tvRange;
        @BindView(R.id.btn_use)
        //使用状态
                Button btnUse;
        @BindView(R.id.tv_remark)
        //优惠券备注
                TextView newMark;
        @BindView(R.id.tv_details)
        //详情
                TextView tvDetails;
        @BindView(R.id.tv_money)
        //金额
                TextView tvMoney;
        @BindView(R.id.line)
        //分割线
                View line;
        @BindView(R.id.rl_hint_top)
        //详情展开的布局
                RelativeLayout llHint;
        /**
         * Bound to tv_remark1 and only recoloured in onBindViewHolder; the remark text goes to
         * newMark on tv_remark.
         */
        @BindView(R.id.tv_remark1)
                TextView tvRemark;
        @BindView(R.id.ll_left)
        //左侧布局
                LinearLayout llLeft;
        @BindView(R.id.ll_right)
        //右侧布局
                LinearLayout llRight;
        @BindView(R.id.tv_recommendation)
        TextView tvLabel;

        @BindView(R.id.tv_giu)
        TextView tvGiu;

        ShopViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills each @BindView field from itemView, so every id must exist in the
            // inflated coupon layout or the bind throws.
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The title row's expand/collapse control; its click runs onExpiryClick.
         */
        @BindView(R.id.tv_expiry)
        TextView tvExpiry;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderMore extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_more)
        TextView tvMore;

        ViewHolderMore(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Plain holder for the empty layout; nothing is bound to it.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
