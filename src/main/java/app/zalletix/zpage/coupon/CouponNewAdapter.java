/*
 * Shows a list of coupons in a RecyclerView, splitting each incoming batch into coupons usable at
 * the current store and coupons that are not, which stay hidden behind a single tip row that
 * expands and collapses them. Rows are either coupon cards, in a large form with remarks or a
 * compact form, or the tip, footer and empty placeholder rows, chosen per item by getItemViewType.
 * Binding a card runs dealCouponBusiness and then dealCouponDisplay, which styles the card by
 * status and store usability and wires the action button for the current business mode (use,
 * receive or select). Cards that expire within a day get a countdown timer kept per adapter
 * position, and timers are cancelled when new data replaces the list or the adapter is detached.
 */
package app.zalletix.zpage.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ShopPriceCenter;
import app.zalletix.center.TimeCenter;
import app.zalletix.center.ToastCenter;
import app.zalletix.center.UIHelper;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.utils.BusinessUtils;
import app.zalletix.common.utils.GlideNUtils;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.presenter.store.DiscountCouponModule;
import app.zalletix.view.customeview.DecorationTextView;
import app.zalletix.view.customeview.TimeView;
import app.zalletix.zpage.decoration.CommodityRequest;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.help.TimerHelper;
import app.zalletix.zpage.me.activity.RangeStoreActivity;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.quanqiuwa.bussinessutils.utils.CountDownTimer;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券adapter
 */

public class CouponNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Picks the branch of dealCouponDisplay that wires the action button and decides which
     * validity text is shown; the constructor is the only place it is set.
     */
    private int businessUseType = BUSINESS_TYPE_USE;//1001可使用、1002可领取、1003可选择
    /**
     * Used as the view type of any item whose itemType is -1, and also picks which background
     * drawables gray and normal apply.
     */
    private int layoutType = TYPE_ADD_REMARK;//0大卡片带备注、1常规卡片只展示关键信息
    /**
     * The rows currently displayed; every adapter position except a trailing footer indexes into
     * this list.
     */
    private List<CouponNewVo> couponList = new ArrayList<>();
    /**
     * Coupons usable at the current store, with the tip placeholder inserted where the first
     * unusable coupon was met.
     */
    private List<CouponNewVo> canUseList = new ArrayList<>();
    /**
     * Coupons not usable at the current store; they are appended to couponList only while isExpand
     * is true.
     */
    private List<CouponNewVo> canNotUseList = new ArrayList<>();

    /**
     * Keeps dealData from inserting more than one tip row; only setNewData resets it, so later
     * pages loaded through addData add no second tip.
     */
    private boolean isShowCanUseTip = false;//开具提示
    /**
     * When true, getItemCount reports one extra row past couponList for the footer.
     */
    private boolean isNoMore = false;//加载更多
    /**
     * Whether canNotUseList is currently appended to couponList; the tip row reads it to pick its
     * arrow icon.
     */
    private boolean isExpand = false;//门店不适用红色折叠提示

    /*****************itemType********************/
    public static final int TYPE_ADD_REMARK = 0;
    /**
     * The two card types, 0 and 1, double as layoutType values, so an item with itemType -1 maps
     * straight onto one of them.
     */
    public static final int TYPE_NORMAL = 1;
    private static final int TYPE_NO_MORE = 2;
    private static final int TYPE_EMPTY = 3;
    private static final int TYPE_TIP = 4;

    /***************  业务类型 *************/
    public static final int BUSINESS_TYPE_USE = 1001;

    /**
     * Receive mode: the action button requests the coupon from the server and reflects remaining
     * stock and the user's own received count.
     */
    public static final int BUSINESS_TYPE_RECIVE = 1002;

    /**
     * Select mode: tapping a card marks it as the single selected coupon and reports it to the
     * listener.
     */
    public static final int BUSINESS_TYPE_SELECT = 1003;

    /**
     * Leaves the defaults in place: large cards with remarks in use mode.
     */
    public CouponNewAdapter() {

    }

    /**
     * layoutType should be TYPE_ADD_REMARK or TYPE_NORMAL, and businessUseType one of the
     * BUSINESS_TYPE constants; any other businessUseType matches no case of the switch in
     * dealCouponDisplay.
     */
    public CouponNewAdapter(int layoutType, int businessUseType) {
        this.layoutType = layoutType;
        this.businessUseType = businessUseType;
    }


    /**
     * Countdown timers keyed by adapter position, created lazily on the first card that needs one.
     */
    private SparseArray<CountDownTimer> timerSparseArray;


    /**
     * 下拉
     */
    public void addData(List<CouponNewVo> data) {
        if (couponList == null) {
            couponList = new ArrayList<>();
        }
        // canUseList is not cleared here, so dealData appends the new page to earlier ones and
        // couponList is rebuilt from the whole usable set; resetting isExpand and copying only
        // canUseList also collapses the unusable section.
        couponList.clear();
        isExpand = false;
        //处理数据
        dealData(data);
        couponList.addAll(canUseList);
        notifyDataSetChanged();
    }

    /**
     * 上拉（包含空页）
     */
    public void setNewData(List<CouponNewVo> dataList) {
        // Timers are keyed by position, and the positions are about to refer to different coupons,
        // so every running timer is stopped first.
        cancelAllTimers();
        if (canUseList != null)
            canUseList.clear();
        if (canNotUseList != null)
            canNotUseList.clear();
        isShowCanUseTip = false;
        isNoMore = false;
        isExpand = false;
        //处理可用与不可用数据
        dealData(dataList);
        // A fresh list is built rather than clearing the old one, so a null couponList left from
        // before cannot break this path.
        couponList = new ArrayList<>();
        // An empty or null batch yields a single empty-placeholder row instead of an empty list.
        if (ListUtils.isEmpty(dataList)) {
            empty(couponList);
        } else {
            couponList.addAll(canUseList);
        }
        notifyDataSetChanged();
    }

    /**
     * Routes each coupon by isUseStore. The tip is appended to canUseList when the first unusable
     * coupon is met, so it sits after the usable coupons seen so far: for [A usable, B unusable, C
     * usable], canUseList becomes [A, tip, C] and canNotUseList [B]. A null or empty batch changes
     * nothing.
     */
    private void dealData(List<CouponNewVo> dataList) {
        if (!ListUtils.isEmpty(dataList)) {
            for (CouponNewVo couponNewVo : dataList) {
                if (!couponNewVo.isUseStore()) {//门店不可用
                    if (!isShowCanUseTip) {
                        isShowCanUseTip = true;
                        CouponNewVo tip = new CouponNewVo();
                        tip.setItemType(TYPE_TIP);
                        canUseList.add(tip);
                    }
                    canNotUseList.add(couponNewVo);
                } else {
                    canUseList.add(couponNewVo);
                }
            }
        }
    }


    /**
     * Sets the flag on one row without clearing the others, so callers wanting a single selection
     * call clearSelected first; position must be inside couponList.
     */
    public void setSelect(int position) {
        couponList.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; the new flags appear on the next notify.
     */
    public void clearSelected() {
        if (couponList != null) {
            for (CouponNewVo vo : couponList) {
                vo.setSelected(false);
            }
        }
    }

    /**
     * Takes effect only once until setNewData resets isNoMore, so repeated calls do not trigger
     * extra refreshes.
     */
    public void noMoreData() {
        //无数据不显示
        if (isNoMore == false && couponList != null) {
            isNoMore = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the list passed in, not necessarily the field of the same name.
     */
    public void empty(List<CouponNewVo> couponList) {
        if (couponList != null) {
            CouponNewVo empty = new CouponNewVo();
            empty.setItemType(TYPE_EMPTY);
            couponList.add(empty);
        }
    }


    @Override
    public int getItemViewType(int position) {

        // The footer check comes first because the footer position equals couponList.size(): with
        // 3 coupons and isNoMore, getItemCount is 4 and position 3 returns TYPE_NO_MORE. Other
        // positions use the item's own type, or layoutType when that type is -1.
        if (couponList != null) {
            //加载更多
            if (position == getItemCount() - 1 && isNoMore) {
                return TYPE_NO_MORE;
            } else if (position < couponList.size()) {
                int itemType = couponList.get(position).getItemType();
                return itemType == -1 ?
                        layoutType :
                        itemType;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer while isNoMore is set, zero rows when couponList is null.
        return couponList != null ? (isNoMore == true ? couponList.size() + 1 : couponList.size()) : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each view type maps to its own layout and holder; a type outside 0 to 4 gets null.
        return viewType == TYPE_ADD_REMARK ? new CouponNewRemarkViewHolder(Decoration.createView(viewGroup.getContext(), R.layout.item_coupon_new_remark, viewGroup, false)) :
                viewType == TYPE_NORMAL ? new CouponNewViewHolder(Decoration.createView(viewGroup.getContext(), R.layout.item_coupon_new, viewGroup, false)) :
                        viewType == TYPE_NO_MORE ? new ViewHolderMore(Decoration.createView(viewGroup.getContext(), R.layout.coupon_view_more, viewGroup, false)) :
                                viewType == TYPE_EMPTY ? new ViewHolderEmpty(Decoration.createView(viewGroup.getContext(), R.layout.empty_common_nothing, viewGroup, false)) :
                                        viewType == TYPE_TIP ? new ViewHolderTip(Decoration.createView(viewGroup.getContext(), R.layout.coupon_view, viewGroup, false)) :
                                                null;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch dispatches on the holder class created in onCreateViewHolder, so the rows'
        // view types and holder classes must stay in step.
        Context mContext = holder.itemView.getContext();
        //带备注卡片
        if (holder instanceof CouponNewRemarkViewHolder) {
            // Shared card content such as name, amount, status colours, button and validity is
            // bound first; the rest of this branch fills the expandable detail section.
            CouponNewVo couponBean = couponList.get(position);
            CouponNewRemarkViewHolder remarkHolder = (CouponNewRemarkViewHolder) holder;

            //卡券通用逻辑处理
            dealCouponBusiness(remarkHolder, couponBean, position);

            //适用商品
            String scopeName = !TextUtils.isEmpty(couponBean.getCommodityScopeName()) ? couponBean.getCommodityScopeName() : couponBean.getCommodityScopeType() == 0 ? "全部商品" : "指定商品";
            // The scope label falls back to "all products" for scope type 0 and "specified
            // products" for every other type when the coupon carries no scope name.
            String rule = "适用商品：" + scopeName + "使用";
            // With a remark, the remark line shows it and the separate rule line shows the product
            // rule; without one, the remark line shows the rule and the rule line is hidden, so
            // the rule is never shown twice.
            remarkHolder.remark.setText(!TextUtils.isEmpty(couponBean.getRemark()) ? "备注 : " + couponBean.getRemark() : rule);
            remarkHolder.CommodityRule.setVisibility(!TextUtils.isEmpty(couponBean.getRemark()) ? View.VISIBLE : View.GONE);
            remarkHolder.CommodityRule.setText(rule);

            //适用门店
            //全部门店
            if (couponBean.getStoreScopeType() == 0) {
                // Scope 0 hides the arrow and sets no click handler; only scope 1 opens the store
                // list below, and any other value leaves the text and icon untouched.
                remarkHolder.storeRule.setText("适用门店：全部门店");
                remarkHolder.storeRuleIcon.setVisibility(View.INVISIBLE);
            } else if (couponBean.getStoreScopeType() == 1) {
                //指定门店
                remarkHolder.storeRule.setText("适用门店：指定门店");
                remarkHolder.storeRuleIcon.setVisibility(View.VISIBLE);
                remarkHolder.storeRuleItem.setOnClickListener(v -> {
                    // Opens the list of stores where this coupon applies, keyed by coupon id.
                    RangeStoreActivity.start(mContext, couponBean.getCouponId());
                });
            }

            //适用配送方式   1 快递配送   2 门店配送   3 门店自提
            String sendType = "";
            // Delivery types are found by substring, so a value such as "1,3" yields express
            // delivery plus store pickup; a null getUseDeliveryType throws here.
            if (couponBean.getUseDeliveryType().contains("1")) {
                sendType = " 快递配送";
            }
            if (couponBean.getUseDeliveryType().contains("2")) {
                sendType += " 门店配送";
            }
            if (couponBean.getUseDeliveryType().contains("3")) {
                sendType += " 门店自提";
            }
            if (TextUtils.isEmpty(sendType)) {
                remarkHolder.storeDelivery.setVisibility(View.GONE);
            } else {
                remarkHolder.storeDelivery.setVisibility(View.VISIBLE);
                remarkHolder.storeDelivery.setText("适用配送方式:" + sendType);
            }

            //卡券id
            String couponNo = !TextUtils.isEmpty(couponBean.getCouponDetailNo()) ? couponBean.getCouponDetailNo() : couponBean.getCouponNo();
            // Shows the per-user detail number when present, otherwise the coupon's general
            // number.
            remarkHolder.couponNum.setText("券号：" + couponNo);

            //展开事件
            remarkHolder.remarkItem.setOnClickListener(view -> {
                // Flips the detail section, then picks the arrow from the new visibility, so the
                // icon always matches the state after the tap.
                remarkHolder.other.setVisibility(remarkHolder.other.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                remarkHolder.openIcon.setImageResource(remarkHolder.other.getVisibility() == View.GONE ? R.drawable.icon_pull_down_1 : R.drawable.icon_pull_up_1);
            });

            //不带备注常规卡片处理
        } else if (holder instanceof CouponNewViewHolder) {
            CouponNewVo couponBean = couponList.get(position);
            // Compact cards carry no detail section, so only the shared card content is bound.
            dealCouponBusiness((BaseCouponViewHolder) holder, couponBean, position);

            //可选择逻辑
            if (businessUseType == BUSINESS_TYPE_SELECT) {
                BaseCouponViewHolder couponHolder = (BaseCouponViewHolder) holder;
                // In select mode this replaces the click handler dealCouponDisplay just set with
                // one that does the same: notify the listener, then keep only this position
                // selected.
                couponHolder.item_coupon.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.OnItemClick(couponBean, position);
                    }
                    // Leaves exactly one row selected, the tapped one, and the refresh redraws
                    // every card's selected or unselected background.
                    for (int i = 0; i < couponList.size(); i++) {
                        couponList.get(i).setSelected(i == position);
                    }
                    notifyDataSetChanged();
                });
            }
        } else if (holder instanceof ViewHolderTip) {
            ViewHolderTip viewHolder = (ViewHolderTip) holder;
            // The arrow is set on every bind from isExpand, so a rebound tip row shows the right
            // direction.
            viewHolder.tvExpiry.setCompoundDrawables(null, null, ShopPriceCenter.getInstance().getDrawable(viewHolder.tvExpiry.getContext(), isExpand ? R.drawable.icon_pull_up_1 : R.drawable.icon_pull_down_1), null);
            viewHolder.tvExpiry.setOnClickListener(v -> {
                // Expanding appends the unusable coupons after whatever couponList holds;
                // collapsing rebuilds it from canUseList, which drops them again.
                if (!isExpand) {
                    isExpand = true;
                    viewHolder.tvExpiry.setCompoundDrawables(null, null, ShopPriceCenter.getInstance().getDrawable(viewHolder.tvExpiry.getContext(), R.drawable.icon_pull_up_1), null);
                    couponList.addAll(canNotUseList);
                    notifyDataSetChanged();
                } else {
                    isExpand = false;
                    viewHolder.tvExpiry.setCompoundDrawables(null, null, ShopPriceCenter.getInstance().getDrawable(viewHolder.tvExpiry.getContext(), R.drawable.icon_pull_down_1), null);
                    couponList.clear();
                    couponList.addAll(canUseList);
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof ViewHolderMore) {
            //加载更多(此处不需要处理)

        } else if (holder instanceof ViewHolderEmpty) {
            //空页面(此处不需要处理)

        }
    }


    /**
     * Scope type 5 shows a product thumbnail: the coupon's single image if set, otherwise the
     * first linked product's picture, otherwise an empty url; every other scope hides the image.
     */
    private void dealCouponBusiness(BaseCouponViewHolder couponHolder, CouponNewVo couponBean, final int position) {
        if (couponBean.getCommodityScopeType() == 5) {
            String url = "";
            //部分商品
            if (!TextUtils.isEmpty(couponBean.getSingleCommodityImage())) {
                url = couponBean.getSingleCommodityImage();
            } else {
                if (couponBean.getCouponUseCommodityDtos() != null && couponBean.getCouponUseCommodityDtos().size() > 0) {
                    url = couponBean.getCouponUseCommodityDtos().get(0).getCommodityPic();
                }
            }
            couponHolder.iv_commodity.setVisibility(View.VISIBLE);
            GlideNUtils.loadCornerIcon(couponHolder.iv_commodity, url);
        } else {
            couponHolder.iv_commodity.setVisibility(View.GONE);
        }
        String couponName = couponBean.getCouponName();
        // An unnamed coupon gets a label from its scope: type 0 reads as usable on all products,
        // anything else as usable on specified products.
        if (TextUtils.isEmpty(couponName)) {
            if (couponBean.getCommodityScopeType() == 0) {
                couponName = "购买全部商品可用";
            } else {
                couponName = "购买指定商品可用";
            }
        }
        // The name is drawn by the custom DecorationTextView with an empty first content part, so
        // only the coupon name shows.
        couponHolder.couponName
                .setMaxLines(2)
                .setTextColor(R.color.tv_color_black, R.color.white)
                .boldContent()
                .setTextSize(15, 11)
                .setCustomerPadding(R.dimen.dp_2, R.dimen.dp_1)
                .setContent("", couponName);
        // Amounts pass through BusinessUtils.getPrice, so the card and the rule line share one
        // price format.
        couponHolder.couponMoney.setText("¥" + BusinessUtils.getInstance().getPrice(couponBean.getDiscountMoney()));
        // Builds the "spend X, save Y" rule from the required and discount amounts.
        couponHolder.couponRule.setText("满" + BusinessUtils.getInstance().getPrice(couponBean.getRequiredMoney()) + "减" + BusinessUtils.getInstance().getPrice(couponBean.getDiscountMoney()));
        //卡券颜色、时间与点击事件处理
        dealCouponDisplay(couponHolder, couponBean, position);
    }


    @SuppressLint("SetTextI18n")
    private void dealCouponDisplay(BaseCouponViewHolder couponHolder, CouponNewVo couponBean, final int position) {
        // The holder is marked non-recyclable just below, so RecyclerView does not hand these
        // views to another position while a countdown callback still writes into them.
        Context mContext = couponHolder.itemView.getContext();

        /*
         * 根据时间范围处理
         */
        couponHolder.setIsRecyclable(false);
        // Status 0 is normal, 1 is used, and any other value is shown as expired.
        if (couponBean.getStatus() == 0) {
            //正常
            normal(couponHolder, mContext, "立即使用");
        } else if (couponBean.getStatus() == 1) {
            //已使用
            gray(couponHolder, mContext, "已使用");
        } else {
            //已过期
            gray(couponHolder, mContext, "已过期");
        }

        /*
         * 根据是否为当前门店使用
         */
        if (!couponBean.isUseStore()) {
            // A coupon not usable at this store is greyed on top of its status styling but keeps
            // the label that styling gave it.
            gray(couponHolder, mContext, couponHolder.couponUse.getText().toString());
        }

        /*
         * 根据业务类型做相关配置
         */
        boolean isCanReceive = true;
        String tipMsg;
        // isCanReceive stays true only in receive mode when the coupon can still be taken; it then
        // selects the first validity branch below, and every other case falls to the second
        // branch, which also runs the countdown.
        switch (businessUseType) {
            case BUSINESS_TYPE_SELECT:
                isCanReceive = false;
                // Select mode sets its own selected or unselected background, replacing the one
                // gray or normal just applied.
                couponHolder.item_coupon.setBackgroundResource(couponBean.isSelected() ? R.drawable.img_coupon_select : R.drawable.img_coupon_notselect);
                couponHolder.item_coupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.OnItemClick(couponBean, position);
                        }
                        for (int i = 0; i < couponList.size(); i++) {
                            couponList.get(i).setSelected(i == position);
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
            // The button label starts as receive and is overwritten below by stock and by how many
            // times this user has received the coupon.
            case BUSINESS_TYPE_RECIVE:
                couponHolder.couponUse.setText("立即领取");
                //剩余数量
                int num = couponBean.getNum() - couponBean.getGetNum();
                tipMsg = "";
                if (num > 0) {
                    // Repeat receiving only changes the label to receive-again, unless a positive
                    // limitNum has been reached, as with limit 3 and hasReceivedNum 3, which marks
                    // it received and blocks the button.
                    if (couponBean.isAllowedRepeat()) {///是否允许重复领取
                        if (couponBean.getHasReceivedNum() > 0) {
                            couponHolder.couponUse.setText("再次领取");
                        }
                        //如果已经达到最大领取次数
                        if (couponBean.getLimitNum() > 0 && couponBean.getHasReceivedNum() == couponBean.getLimitNum()) {
                            couponHolder.couponUse.setText("已领取");
                            isCanReceive = false;
                            tipMsg = "您已领取过该卡券";
                        }
                    } else {
                        // Without repeat receiving, a single earlier receive is enough to block
                        // the button.
                        if (couponBean.getHasReceivedNum() > 0) {
                            couponHolder.couponUse.setText("已领取");
                            isCanReceive = false;
                            tipMsg = "您已领取过该卡券";
                        }
                    }
                } else {
                    //剩余数量为0
                    if (couponBean.getHasReceivedNum() > 0) {
                        couponHolder.couponUse.setText("已领取");
                        tipMsg = "您已领取过该卡券";
                    } else {
                        couponHolder.couponUse.setText("已领完");
                        tipMsg = "该卡券已被领完";
                    }
                    isCanReceive = false;
                }

                // Copies for the anonymous listener, which can only capture effectively final
                // locals.
                boolean finalIsCanReceive = isCanReceive;
                String finalTipMsg = tipMsg;
                couponHolder.couponUse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalIsCanReceive) {
                            CommodityRequest commodityRequest = new CommodityRequest();
                            // Requests the coupon by its number for the current store.
                            commodityRequest.reciveCoupon(new DiscountCouponModule(couponBean.getCouponNo(), Constants.getStoreId()), new BaseObserver<CouponNewVo>() {
                                @Override
                                public void onNext(CouponNewVo vo) {
                                    super.onNext(vo);
                                    ToastCenter.init().showCenter("领取成功");
                                    // The position is checked again because the list may have
                                    // changed while the request was running; the new counts are
                                    // copied onto the existing item, which is put back at the same
                                    // position, and the refresh rebinds the card so the button and
                                    // label reflect the new counts.
                                    if (couponList != null && position < couponList.size()) {
                                        CouponNewVo oldVo = couponList.get(position);
                                        oldVo.setAllowedRepeat(vo.isAllowedRepeat());
                                        oldVo.setNum(vo.getNum());
                                        oldVo.setHasReceivedNum(vo.getHasReceivedNum());
                                        oldVo.setGetNum(vo.getGetNum());
                                        couponList.remove(position);
                                        couponList.add(position, oldVo);
                                        notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Shows the failure's message as a toast.
                                    ToastCenter.init().showCenter(e.getMessage());
                                }
                            });
                        } else {
                            if (!TextUtils.isEmpty(finalTipMsg)) {
                                ToastCenter.init().showCenter(finalTipMsg);
                            }
                        }
                    }
                });

                break;
            case BUSINESS_TYPE_USE:
                isCanReceive = false;
                couponHolder.couponUse.setOnClickListener(v -> {
                    // Scope types 3 and 4 open the coupon's product list titled with its rule,
                    // type 5 opens the first linked product's details and does nothing when none
                    // is linked, and every other type opens the category page.
                    if (couponBean.getCommodityScopeType() == 3 || couponBean.getCommodityScopeType() == 4) {
                        //优惠商品
                        UIHelper.startCouponProduct(mContext, couponBean.getCouponId(), "满" + BusinessUtils.getInstance().getPrice(couponBean.getRequiredMoney()) + "减" + BusinessUtils.getInstance().getPrice(couponBean.getDiscountMoney()));
                    } else if (couponBean.getCommodityScopeType() == 5) {
                        //部分商品
                        if (couponBean.getCouponUseCommodityDtos() != null && couponBean.getCouponUseCommodityDtos().size() > 0) {
                            ProDetailsActivity.startWithCommodityId(mContext, couponBean.getCouponUseCommodityDtos().get(0).getCommodityId());
                        }
                    } else {
                        UIHelper.startSecondClass(mContext);
                    }
                });
                break;
        }

        //有效期处理
        if (isCanReceive) {
            // validityDay 0 means a fixed date range: before the start time the tip shows the
            // start-end range, from the start on only the end date with an expiry word; dashes in
            // dates become dots.
            if (couponBean.getValidityDay() == 0) {
                long currentTime = TimeCenter.getRealCurrentTime();
                String startTime = couponBean.getValidityStartTime();
                long startT = TimerHelper.getInstance().formatTime(startTime);
                String end = TimerHelper.getInstance().getYmd(couponBean.getValidityEndTime()).replaceAll("-", ".");
                if (currentTime >= startT) {
                    couponHolder.tip.setText(end + "到期");
                } else {
                    couponHolder.tip.setText(TimerHelper.getInstance().getYmd(startTime).replaceAll("-", ".") + "-" + end);
                }
            } else {
                //根据领取后多少天内处理
                if (!TextUtils.isEmpty(couponBean.getValidDeadline())) {
                    // A relative validity shows the server's deadline text when present, otherwise
                    // "valid for N days after receiving".
                    couponHolder.tip.setText(couponBean.getValidDeadline());
                } else {
                    couponHolder.tip.setText("领取后" + couponBean.getValidityDay() + "天内有效");
                }
            }
        } else {
            // Validity start and end fall back to the use-start and use-end times when empty.
            long currentTime = TimeCenter.getRealCurrentTime();
            String startTime = couponBean.getValidityStartTime();
            if (TextUtils.isEmpty(startTime)) {
                //无有效期开始时间时取使用开始时间
                startTime = couponBean.getUseStartTime();
            }
            long startT = TimerHelper.getInstance().formatTime(startTime);
            String endTime = couponBean.getValidityEndTime();
            if (TextUtils.isEmpty(endTime)) {
                endTime = couponBean.getUseEndTime();
            }
            long endT = TimerHelper.getInstance().formatTime(endTime);
            // The tip is set only when both times are present; otherwise it keeps whatever text
            // the holder already had.
            if (couponBean.getValidityDay() == 0) {
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    String end = TimerHelper.getInstance().getYmd(endTime).replaceAll("-", ".");
                    //还没到时间范围
                    if (currentTime < startT) {
                        String start = TimerHelper.getInstance().getYmd(startTime).replaceAll("-", ".");
                        couponHolder.tip.setText(start + "-" + end);
                    } else {
                        couponHolder.tip.setText(end + "到期");
                    }
                }
            } else {
                //根据领取后多少天内处理
                if (!TextUtils.isEmpty(couponBean.getValidDeadline())) {
                    couponHolder.tip.setText(couponBean.getValidDeadline());
                } else {
                    couponHolder.tip.setText("领取后" + couponBean.getValidityDay() + "天内有效");
                }
            }
            //是否在24小时内计时
            if (couponBean.getStatus() == 0) {
                //计时处理
                if (endT > currentTime && endT - currentTime <= TimerHelper.getInstance().oneDay) {
                    // The countdown appears only for a normal-status coupon whose end time is
                    // still ahead and no more than TimerHelper.oneDay away, with both values taken
                    // from the same clock.
                    couponHolder.timeView.setVisibility(View.VISIBLE);
                    couponHolder.timeView.initHour(R.color.white, 11, R.drawable.bg_timer_coupon)
                            .initSecond(R.color.white, 11, R.drawable.bg_timer_coupon)
                            .initMinute(R.color.white, 11, R.drawable.bg_timer_coupon)
                            .setMarkColor(R.color.color_ff5400).timeBold();
                    // Created on the first coupon that needs a countdown.
                    if (timerSparseArray == null) {
                        timerSparseArray = new SparseArray<>();
                    }
                    // Any timer already running at this position is stopped first, so rebinding
                    // the same position never leaves two timers writing into the card.
                    CountDownTimer countDownTimer = timerSparseArray.get(position);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // The timer emits the remaining time as a string, and "0" when it runs out.
                    countDownTimer = TimerHelper.getInstance().startTimer(currentTime, endT, new BaseObserver<String>() {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            // At zero the entry is removed, the countdown is hidden and the tip
                            // goes back to the end date with an expiry word.
                            if (s.equals("0")) {
                                timerSparseArray.remove(position);
                                couponHolder.timeView.setVisibility(View.GONE);
                                couponHolder.tip.setText(TimerHelper.getInstance().getYmd(endT).replaceAll("-", ".") + "到期");
                            } else {
                                couponHolder.timeView.setVisibility(View.VISIBLE);
                                couponHolder.timeView.setContent("", s);
                                couponHolder.tip.setText("过期");
                            }
                        }
                    });
                    // Stored so a later bind, cancelTimer or cancelAllTimers can stop it.
                    timerSparseArray.put(position, countDownTimer);
                } else {
                    // Coupons outside the one-day window drop any timer left at this position from
                    // an earlier bind.
                    cancelTimer(position);
                    couponHolder.timeView.setVisibility(View.GONE);
                }
            } else {
                cancelTimer(position);
                couponHolder.timeView.setVisibility(View.GONE);
            }
        }
    }


    //置灰
    private void gray(BaseCouponViewHolder couponHolder, Context mContext, String couponContent) {
        // Only the two card layouts have a greyed background; for them the button is disabled and
        // texts turn grey.
        if (layoutType == TYPE_NORMAL) {
            couponHolder.item_coupon.setBackgroundResource(R.drawable.img_coupon_overdue_notselect);
        } else if (layoutType == TYPE_ADD_REMARK) {
            couponHolder.item_coupon.setBackgroundResource(R.drawable.img_coupon_overdue_remarks);
        }
        couponHolder.couponName.setTextColor(R.color.tv_color_b2, R.color.white);
        couponHolder.tip.setTextColor(mContext.getResources().getColor(R.color.tv_color_b2));
        couponHolder.couponUse.setText(couponContent);
        couponHolder.couponUse.setEnabled(false);
        couponHolder.couponUse.setTextColor(mContext.getResources().getColor(R.color.tv_color_b2));
        couponHolder.couponUse.setBackgroundResource(R.drawable.bt_coupon_white);
    }


    //可用
    private void normal(BaseCouponViewHolder couponHolder, Context mContext, String couponContent) {
        // Counterpart of gray: restores the active background, colours and an enabled button.
        if (layoutType == TYPE_NORMAL) {
            couponHolder.item_coupon.setBackgroundResource(R.drawable.img_coupon_notselect);
        } else if (layoutType == TYPE_ADD_REMARK) {
            couponHolder.item_coupon.setBackgroundResource(R.drawable.img_coupon_remarks);
        }
        couponHolder.couponUse.setText(couponContent);
        couponHolder.couponUse.setEnabled(true);
        couponHolder.tip.setTextColor(mContext.getResources().getColor(R.color.color_ff5400));
        couponHolder.couponUse.setBackgroundResource(R.drawable.bt_coupon);
        couponHolder.couponUse.setTextColor(mContext.getResources().getColor(R.color.color_coupon_text));
    }


    /**
     * Views shared by both card layouts; the base constructor binds nothing, so each subclass
     * calls ButterKnife.bind itself.
     */
    abstract class BaseCouponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.commodity)
        ImageView iv_commodity;
        @BindView(R.id.couponLayout)
        ConstraintLayout item_coupon;
        @BindView(R.id.couponMoney)
        TextView couponMoney;
        @BindView(R.id.couponRule)
        TextView couponRule;
        @BindView(R.id.couponName)
        DecorationTextView couponName;
        @BindView(R.id.tip)
        TextView tip;
        @BindView(R.id.couponUse)
        TextView couponUse;
        @BindView(R.id.timeView)
        TimeView timeView;


        public BaseCouponViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Compact card: only the shared views.
     */
    class CouponNewViewHolder extends BaseCouponViewHolder {

        CouponNewViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Large card: adds the expandable section with store rule, delivery methods, coupon number,
     * product rule and remark.
     */
    class CouponNewRemarkViewHolder extends BaseCouponViewHolder {
        @BindView(R.id.other)
        ConstraintLayout other;
        @BindView(R.id.storeRule)
        TextView storeRule;
        @BindView(R.id.storeRuleItem)
        ConstraintLayout storeRuleItem;
        @BindView(R.id.storeRuleIcon)
        ImageView storeRuleIcon;
        @BindView(R.id.tv_title_storeDelivery)
        TextView storeDelivery;
        @BindView(R.id.couponNum)
        TextView couponNum;
        @BindView(R.id.remarkItem)
        ConstraintLayout remarkItem;
        @BindView(R.id.CommodityRule)
        TextView CommodityRule;
        @BindView(R.id.remark)
        TextView remark;
        @BindView(R.id.openIcon)
        ImageView openIcon;


        CouponNewRemarkViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The tip row whose text view toggles the unusable coupons.
     */
    static class ViewHolderTip extends RecyclerView.ViewHolder {
        @BindView(R.id.tvExpiry)
        TextView tvExpiry;


        ViewHolderTip(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer row; onBindViewHolder sets nothing on it.
     */
    static class ViewHolderMore extends RecyclerView.ViewHolder {
        @BindView(R.id.tvMore)
        TextView tvMore;

        ViewHolderMore(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Empty placeholder; it binds no views.
     */
    static class ViewHolderEmpty extends RecyclerView.ViewHolder {

        public ViewHolderEmpty(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Stops and forgets the timer at one position; a position without a timer is ignored.
     */
    private void cancelTimer(int position) {
        if (timerSparseArray != null) {
            CountDownTimer timer = timerSparseArray.get(position);
            if (timer != null) {
                timer.cancel();
                timerSparseArray.remove(position);
            }
        }
    }

    /**
     * Stops every stored timer, then empties the map so no stale position keys remain.
     */
    private void cancelAllTimers() {
        if (timerSparseArray != null) {
            for (int i = 0; i < timerSparseArray.size(); i++) {
                CountDownTimer timer = timerSparseArray.valueAt(i);
                if (timer != null) {
                    timer.cancel();
                }
            }
            timerSparseArray.clear();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops countdowns once the list no longer shows this adapter, so their callbacks do not
        // keep writing into detached views.
        cancelAllTimers();
    }

    /**
     * Notified in select mode before the selection flags change; may be null.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void OnItemClick(CouponNewVo couponVo, int position);
    }

    /**
     * Passing null turns off the select-mode callback.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
