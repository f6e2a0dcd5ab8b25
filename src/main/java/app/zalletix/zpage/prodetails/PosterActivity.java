/*
 * Builds a shareable poster for one commodity, showing its name, promotion tags, QR code and price
 * above a grid of pictures the user picks from a horizontal strip of thumbnails. Tapping save asks
 * for storage permission and then saves a screenshot of the poster layout. The commodity arrives
 * as JSON from start(). Selection state lives in selectedList, which holds one entry per thumbnail
 * in the same order as ll_hor_container's children, and in each TopImgLayout's corner index, which
 * records pick order. notifyAdapter rebuilds imgList from the thumbnail views, and both the grid
 * adapter and the span lookup read that list.
 */
package app.zalletix.zpage.prodetails;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.PictureDealCenter;
import app.zalletix.center.ScreenShotCenter;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.permission.PermissionCallBack;
import app.zalletix.common.permission.PermissionCenter;
import app.zalletix.common.utils.DisplayUtils;
import app.zalletix.entity.PromotionTextConfig;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.PriceConfig;
import app.zalletix.model.javabean.PosterBean;
import app.zalletix.proxy.CommodityDealProxy;
import app.zalletix.view.customeview.DecorationTextView;
import app.zalletix.view.customeview.TAGFlowLayout;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.prodetails.adapter.PosterAdapter;
import app.zalletix.zpage.prodetails.widget.SortComparator;
import app.zalletix.zpage.prodetails.widget.TopImgLayout;

import butterknife.BindView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belrotia.point.BPSDK;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PosterActivity extends BaseActivity {
    /**
     * Entry i belongs to child i of ll_hor_container; only the first entry starts as true.
     */
    private List<Boolean> selectedList = new ArrayList<>();
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_hor_container)
    LinearLayout ll_hor_container;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.commodityName)
    DecorationTextView commodityName;
    @BindView(R.id.commodityTag)
    TAGFlowLayout commodityTag;
    @BindView(R.id.qrCode)
    ImageView qrCode;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.saveLayout)
    LinearLayout shotView;
    @BindView(R.id.tv_nowprice)
    TextView tv_nowprice;
    @BindView(R.id.tv_origin_price)
    TextView tv_origin_price;
    @BindView(R.id.ll_vip_price)
    LinearLayout ll_vip_price;
    @BindView(R.id.tv_vip_price)
    TextView tv_vip_price;
    private PosterAdapter posterAdapter;
    /**
     * This list is cleared and refilled in place and never reassigned, because the adapter was
     * constructed with this same list and the span lookup reads it too.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Read in initView() from the intent, where start() puts it as JSON, so a page brought back
     * after its process was ended still has it.
     */
    private CategoryCommoditiesResult.ListBean mListBean;

    public static void start(Context context, CategoryCommoditiesResult.ListBean listBean) {
        Intent starter = new Intent(context, PosterActivity.class);
        starter.putExtra("listBean", new Gson().toJson(listBean));
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_poster, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("海报分享");
        // Turns the JSON written by start() back into the commodity bean.
        mListBean = new Gson().fromJson(getIntent().getStringExtra("listBean"), CategoryCommoditiesResult.ListBean.class);
        setData(mListBean);
        posterAdapter = new PosterAdapter(imgList);
        commodityName.setMaxLines(2).setTextSize(15, 10).setTextColor(R.color.tv_color_black, R.color.white).boldContent().create();

        PriceConfig priceConfig = new PriceConfig();
        priceConfig.setOrientation(0);
        priceConfig.setPriceSize(new int[]{22, 30, 22});
        priceConfig.setOriginalPriceUnderlineTextSize(15);

        PromotionTextConfig textConfig = new PromotionTextConfig();
        textConfig.setContentTextSize(12);
        CommodityDealProxy.getDefault().settingPromotionText(textConfig);
        // Six spans let rows hold one, two, three or six equal cells.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(posterAdapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first image always fills a row. With 2 to 4 images, the rest share one row:
                // 3 images give spans 6, 3, 3. With more than 4, the rest fill rows in pairs or
                // threes: 5 images (4 after the first) give spans 6, 3, 3, 3, 3. When the rest are
                // odd in number, the second image also fills a row: 6 images give 6, 6, 3, 3, 3,
                // 3. An empty list falls into the second branch and returns 6 for position 0.
                if (imgList.size() == 1) {
                    return 6;
                } else if (imgList.size() - 1 <= 3) {
                    if (position == 0) {
                        return 6;
                    } else {
                        return 6 / (imgList.size() - 1);
                    }
                } else {
                    if (position == 0) {
                        return 6;
                    } else {
                        int imgListSize = imgList.size() - 1;
                        if (imgListSize % 2 == 0) {
                            return 6 / (imgListSize / 2);
                        } else {
                            if (position == 1) {
                                return 6;
                            } else {
                                return 6 / ((imgListSize - 1) / 2);
                            }

                        }
                    }
                }
            }
        });
        // The permission result arrives through the callback, and only a grant leads to shot();
        // the tracking event is sent on every tap, whatever the outcome.
        save.setOnClickListener(v -> {
            PermissionCenter.getInstance().checkPermission(this, new PermissionCallBack() {
                @Override
                public void onSuccess(String permission) {
                    shot();
                }

                @Override
                public void onfail(String permission) {
                    ToastCenter.init().showCenter("权限获取失败，无法保存到手机");
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            BPSDK.getInstance().track(this, "poster_save_click");
        });
        // If the picture list is null or empty, the single commodity URL is used instead; if that
        // is empty too, the method returns with an empty strip and grid.
        List<String> picList = mListBean.getCommodityPicUrls();
        if ((picList == null || picList.size() == 0) && !TextUtils.isEmpty(mListBean.getCommodityUrl())) {
            if (picList == null) {
                picList = new ArrayList<>();
            }
            picList.add(mListBean.getCommodityUrl());
        }
        if (picList == null || picList.size() == 0) {
            return;
        }
        // Only the first picture starts in the grid, matching the first thumbnail being the only
        // one selected.
        imgList.add(picList.get(0));
        for (int i = 0; i < picList.size(); i++) {
            TopImgLayout topImgLayout = new TopImgLayout(this);
            topImgLayout.setData(picList.get(i));
            topImgLayout.setIsSelect(i == 0, 1);
            selectedList.add(i == 0 ? true : false);
            // Copied into an effectively final local so the click lambda can capture the index.
            int finalI = i;
            topImgLayout.setOnClickListener(v -> {
                // Tapping a selected thumbnail deselects it, unless it is the last one selected.
                if (selectedList.get(finalI)) {
                    if (getSelectedCount() <= 1) {
                        ToastCenter.init().showCenter("至少选择一张图片");
                    } else {
                        topImgLayout.setIsSelect(false, 0);

                        // If this thumbnail's corner index differs from the selected count, every
                        // still-selected thumbnail with a larger index gets its index minus one.
                        // The loop depends on child k lining up with selectedList entry k.
                        if (topImgLayout.getCornerIndex() != getSelectedCount()) {
                            for (int k = 0; k < ll_hor_container.getChildCount(); k++) {
                                TopImgLayout top = (TopImgLayout) ll_hor_container.getChildAt(k);
                                if (selectedList.get(k) && top.getCornerIndex() > topImgLayout.getCornerIndex()) {
                                    top.setIsSelect(true, top.getCornerIndex() - 1);

                                }
                            }
                        }
                        // selectedList is updated only after the renumbering, so
                        // getSelectedCount() above still counted this thumbnail.
                        selectedList.set(finalI, false);
                        notifyAdapter();
                    }
                } else {
                    // The count is taken before the entry is set to true, so a new pick gets the
                    // next number: with two already selected, this one gets 3.
                    topImgLayout.setIsSelect(true, getSelectedCount() + 1);
                    selectedList.set(finalI, true);
                    notifyAdapter();
                }
            });
            ll_hor_container.addView(topImgLayout);
        }
    }

    /**
     * 刷新适配器
     */
    private void notifyAdapter() {
        // Takes a snapshot of each thumbnail's corner index, selected flag and URL, read from the
        // views rather than from selectedList, and sorts the snapshots with SortComparator. The
        // URLs of selected thumbnails are then copied into imgList in that sorted order.
        pList.clear();
        for (int i = 0; i < selectedList.size(); i++) {
            TopImgLayout t = (TopImgLayout) ll_hor_container.getChildAt(i);
            pList.add(new PosterBean(t.getCornerIndex(), t.isSelected(), t.getUrl()));
        }
        Collections.sort(pList, new SortComparator(Boolean.TRUE));
        imgList.clear();
        for (int i = 0; i < pList.size(); i++) {
            if (pList.get(i).isSelected())
                imgList.add(pList.get(i).getUrl());
        }
        posterAdapter.notifyDataSetChanged();
    }

    /**
     * A working list reused by notifyAdapter, which clears it on every call.
     */
    private List<PosterBean> pList = new ArrayList<>();


    private RequestOptions requestOptions;

    public void setData(CategoryCommoditiesResult.ListBean listBean) {
        // Returns early if there is no bean or the bound views are not yet present.
        if (null == listBean || commodityTag == null)
            return;

        if (requestOptions == null) {
            requestOptions = PictureDealCenter.createRequestOptions(new CenterCrop(), new RoundedCorners(Decoration.getDistance(R.dimen.dp_6)));
        }

        CommodityDealProxy commodityDealProxy = CommodityDealProxy.getDefault().with(this).loadData(listBean);

        if (commodityTag != null && commodityName != null) {
            commodityDealProxy.dealPromotion(commodityTag, null, commodityName, false, true, 6, false);
        }

        // The QR image is loaded only when the bean carries a share QR code URL.
        if (qrCode != null && !TextUtils.isEmpty(listBean.getShareQrcodeUrl())) {
            Decoration.dealPic(this, listBean.getShareQrcodeUrl(), qrCode, 0, 0, null, null);
        }

        dealPrice(listBean);
    }

    /**
     * 处理价格的规则，
     * 第一步，判断是否有促销活动，且赋值价格：有促销 和 没促销
     * 第二步，没有促销的情况下判断特价商品和会员商品
     *
     * @param listBean
     */
    private void dealPrice(CategoryCommoditiesResult.ListBean listBean) {
        // Promotion types 1, 4, 5, 6, 8 and 10 count as an active promotion. The loop does not
        // stop at the first match, so a later matching entry overwrites the price text. Type 10
        // shows the final price over the deposit pre-sale source price.
        boolean hasActive = false;
        for (int i = 0; i < listBean.getPromotionSummaryInfos().size(); i++) {
            CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean info = listBean.getPromotionSummaryInfos().get(i);
            if (info.getPromotionType() == 1 || info.getPromotionType() == 4 || info.getPromotionType() == 5 || info.getPromotionType() == 6 || info.getPromotionType() == 8 || info.getPromotionType() == 10) {
                hasActive = true;
                tv_nowprice.setText(getSpannableString("¥" + listBean.getPriceMap().get_$1()));
                tv_origin_price.setText("¥" + listBean.getSourcePrice());
                tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                if (info.getPromotionType() == 10) {
                    tv_nowprice.setText(getSpannableString("¥" + listBean.getFinalPrice()));
                    tv_origin_price.setText("¥" + listBean.getDepositPreSalePriceMap().getDepositPreSaleSourcePrice());
                    tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        }
        // With no active promotion, both price strings are parsed as doubles, and
        // Double.parseDouble throws if either is not numeric. Equal prices show only the current
        // price. Different prices also show the VIP row, and the original price is hidden in both
        // cases.
        if (!hasActive) {
            final double normalPrice = Double.parseDouble(listBean.getPriceMap().get_$1());
            final double vipPrice = Double.parseDouble(listBean.getPriceMap().get_$2());
            tv_nowprice.setText(getSpannableString("¥" + listBean.getPriceMap().get_$1()));
            if (normalPrice == vipPrice) {
                tv_origin_price.setVisibility(View.GONE);
            } else {
                tv_origin_price.setVisibility(View.GONE);
                ll_vip_price.setVisibility(View.VISIBLE);
                tv_vip_price.setText("¥" + listBean.getPriceMap().get_$2());
            }
        }
    }

    /**
     * 保存
     */
    private void shot() {
        // Saves only if the layout is bound and the screenshot bitmap is not null. An empty string
        // from saveShot means failure, and success closes the page.
        if (shotView != null) {
            Bitmap shopBmp = ScreenShotCenter.shot(shotView);
            if (shopBmp != null) {
                ScreenShotCenter.saveShot(shopBmp, "", "", true, new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (TextUtils.isEmpty(s)) {
                            ToastCenter.init().showCenter("保存失败，请重试");
                        } else {
                            ToastCenter.init().showCenter("保存成功");
                            finishAnimation();
                        }
                    }
                });
            }
        }
    }

    /**
     * Counts the true entries in selectedList; the click handler calls it before updating the
     * tapped entry.
     */
    private int getSelectedCount() {
        int selectedCount = 0;
        for (Boolean item : selectedList) {
            if (item) selectedCount++;
        }
        return selectedCount;
    }

    /**
     * 价格样式处理
     *
     * @param str
     * @return
     */
    private SpannableStringBuilder getSpannableString(String str) {
        // Example "¥128.50": the sign at index 0 gets 22dp. Splitting on the dot gives "¥128", so
        // indices 1 to 4 ("128") get 30dp and ".50" gets 22dp. Without a dot, as in "¥99", the
        // last span covers no characters.
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        AbsoluteSizeSpan FONT_SIZE_BIG = new AbsoluteSizeSpan(DisplayUtils.dip2px(22));
        spannable.setSpan(FONT_SIZE_BIG, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String[] handPrice = str.split("\\.");
        if (handPrice.length > 0) {
            AbsoluteSizeSpan digit_size = new AbsoluteSizeSpan(DisplayUtils.dip2px(30));
            spannable.setSpan(digit_size, 1, handPrice[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan rmb_size = new AbsoluteSizeSpan(DisplayUtils.dip2px(22));
            spannable.setSpan(rmb_size, handPrice[0].length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

}
