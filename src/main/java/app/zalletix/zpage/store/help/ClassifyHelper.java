/*
 * Shared UI and data helpers for the store's category screens: they restyle the price and sales
 * sort labels, show and hide a skeleton list and the third-level category bar, build the request
 * for a category's first page of goods, and patch category lists so that levels offer a "全部" (all)
 * entry. The helpers keep no state of their own, and everything they touch is passed in.
 * showThreeClassify and getMarkSelect keep rl_sale visible exactly when rlThird is hidden, with
 * rbComprehensive checked while the bar is open, and cancelAnim restores rl_sale from that checked
 * state. dealStoreCategory and selectFastLabel edit the category lists they are given in place.
 */
package app.zalletix.zpage.store.help;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.model.javabean.classifybean.StorePrimaryClassificationBean;
import app.zalletix.model.javabean.classifybean.StoreSecondaryClassificationBean;
import app.zalletix.model.javabean.classifybean.StoreThirdClassificationBean;
import app.zalletix.presenter.store.CategoryCommoditiesModule;
import app.zalletix.zpage.store.adapter.StoreClassifyShopAdapter;
import app.zalletix.zpage.store.adapter.StorePrimaryClassifyAdapter;
import app.zalletix.zpage.store.adapter.StoreThirdClassifyAdapter;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类辅助类
 */

public class ClassifyHelper {

    /**
     * Public and filled lazily by getInstance; the class has no instance fields, so sharing one
     * instance carries no state between callers.
     */
    public static ClassifyHelper instance;

    public static ClassifyHelper getInstance() {
        // Checked again inside the lock so that two threads which both saw null create only one
        // instance.
        if (instance == null) {
            synchronized (ClassifyHelper.class) {
                if (instance == null)
                    instance = new ClassifyHelper();
            }
        }
        return instance;
    }

    //显示三级分类选中的图标
    public void checkThirdShow(Context mContext, CheckedTextView rbComprehensive) {
        // The drawable goes in the right-hand slot, 8 px from the text; showPriceHand places its
        // icon the same way.
        Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.bg_ca_check);
        rbComprehensive.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
        rbComprehensive.setCompoundDrawablePadding(8);
    }

    /**
     * Sales-sort styling: sales dark and bold, price grey and plain. showPrice is the exact
     * mirror, so calling one after the other swaps the emphasis. Fake bold lives on the Paint and
     * is not undone by setTypeface, so it is reset explicitly on the plain label.
     */
    public void showDefaultSales(Context mContext, TextView tv_price, TextView tv_sales) {
        tv_price.setTextColor(mContext.getResources().getColor(R.color.tv_color_666));
        tv_sales.setTextColor(mContext.getResources().getColor(R.color.tv_color_222_two));
        tv_sales.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_sales.getPaint().setFakeBoldText(true);
        tv_price.setTypeface(Typeface.DEFAULT);
        tv_price.getPaint().setFakeBoldText(false);
    }

    /**
     * Shows the caller's drawable to the right of the price label, with the same 8 px padding as
     * checkThirdShow.
     */
    public void showPriceHand(Context mContext, int drawableRes, TextView tv_price) {
        Drawable drawableLeft = mContext.getResources().getDrawable(drawableRes);
        tv_price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
        tv_price.setCompoundDrawablePadding(8);
    }

    public void showPrice(Context mContext, TextView tv_price, TextView tv_sales) {
        tv_sales.setTextColor(mContext.getResources().getColor(R.color.tv_color_666));
        tv_price.setTextColor(mContext.getResources().getColor(R.color.tv_color_222_two));
        tv_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_price.getPaint().setFakeBoldText(true);
        tv_sales.setTypeface(Typeface.DEFAULT);
        tv_sales.getPaint().setFakeBoldText(false);
    }


    //加载骨架动画
    public SkeletonScreen LoadAnim(RecyclerView rvShopList,StoreClassifyShopAdapter shopAdpater){
        // Shows 30 shimmering item_skeleton_news rows (20 degree angle, 1000 ms) in place of
        // shopAdpater; the returned screen is what cancelAnim hides to bring the real list back.
        SkeletonScreen skeletonScreen = Skeleton.bind(rvShopList)
                .adapter(shopAdpater)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1000)
                .count(30)
                .load(R.layout.item_skeleton_news)
                .show();
        return skeletonScreen;
    }

    //关闭骨架动画
    public void cancelAnim(SkeletonScreen skeletonScreen,FrameLayout fl_fragment,CheckedTextView rbComprehensive,RelativeLayout rl_sale){
        // Once the skeleton is gone, rl_sale follows rbComprehensive: checked means the
        // third-level bar is open, and showThreeClassify pairs an open bar with rl_sale hidden.
        skeletonScreen.hide();
        fl_fragment.setVisibility(View.VISIBLE);
        if (rbComprehensive.isChecked()) {
            rl_sale.setVisibility(View.GONE);
        } else {
            rl_sale.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unconditionally closes the third-level bar and unchecks its toggle, unlike
     * showThreeClassify, which flips the current state.
     */
    public void getMarkSelect(RelativeLayout rlThird,RelativeLayout rl_sale,CheckedTextView rbComprehensive){
        rlThird.setVisibility(View.GONE);
        rl_sale.setVisibility(View.VISIBLE);
        rbComprehensive.setChecked(false);
    }

    public void showEmpty(LinearLayout llLoading, LinearLayout ll_empty,LinearLayout ll_reset){
        llLoading.setVisibility(View.VISIBLE);
        ll_empty.setVisibility(View.VISIBLE);
        ll_reset.setVisibility(View.GONE);
    }

    //快速标签的界面展示
    public void selectFastLabel(StoreThirdClassifyAdapter thirdAdapter, StorePrimaryClassifyAdapter primaryAdapter, String categoryCode, String categoryType, CheckedTextView rbComprehensive, boolean isSelect,RecyclerView tAbRecyclerView,RecyclerView rvShopList) {
        // The third-level adapter is refilled from scratch on each call, so entries from the
        // previously chosen category never carry over.
        thirdAdapter.getData().clear();
        // With no children, one "全部" entry standing for the selected category itself is shown; for
        // example, category code C with no children gives the one-item list [全部 → C].
        if (ListUtils.isEmpty(primaryAdapter.getChildTab())) {
            List<StoreThirdClassificationBean> childTab = new ArrayList<>();
            childTab.clear();
            StoreThirdClassificationBean bean = new StoreThirdClassificationBean();
            bean.setName("全部");
            bean.setCategoryCode(categoryCode);
            bean.setCategoryType(categoryType);
            childTab.add(bean);
            thirdAdapter.addData(childTab);
        } else {
            List<StoreThirdClassificationBean> childTab = primaryAdapter.getChildTab();
            // Otherwise "全部" is put first only when the first child is not already it, so repeated
            // calls on the same list do not stack copies; the insert goes into the list that
            // getChildTab returned.
            if (!(childTab.get(0).getName().equals("全部"))) {
                StoreThirdClassificationBean bean = new StoreThirdClassificationBean();
                bean.setName("全部");
                bean.setCategoryCode(categoryCode);
                bean.setCategoryType(categoryType);
                childTab.add(0, bean);
            }
            thirdAdapter.addData(childTab);
        }

        // With a single entry there is nothing to choose between, so the comprehensive toggle is
        // hidden.
        rbComprehensive.setVisibility(thirdAdapter.getData().size() == 1 ? View.GONE : View.VISIBLE);

        // With isSelect, the selection resets to the first entry and the tab bar scrolls back to
        // position 0; the scroll runs only on the first pass of the loop.
        if (isSelect) {
            for (int i = 0; i < thirdAdapter.getData().size(); i++) {
                if (i == 0) {
                    tAbRecyclerView.smoothScrollToPosition(0);
                    thirdAdapter.getData().get(i).setChecked(true);
                } else {
                    thirdAdapter.getData().get(i).setChecked(false);
                }
            }
        }


        // Without isSelect, the existing checked flags are kept, except that a lone entry is
        // checked so that something is selected.
        if (!isSelect && thirdAdapter.getData().size() == 1) {
            thirdAdapter.getData().get(0).setChecked(true);
        }
    }

    /**
     * Every request built here asks for page "1" of the given category in the current store, so
     * loading later pages means changing pageIndex on the returned object.
     */
    public CategoryCommoditiesModule categoryCommoditiesModule(String categoryCode, String categoryType){
        CategoryCommoditiesModule categoryCommoditiesModule = new CategoryCommoditiesModule();
        categoryCommoditiesModule.setStoreId(Constants.getStoreId());
        categoryCommoditiesModule.setCategoryCode(categoryCode);
        categoryCommoditiesModule.setCategoryType(categoryType);
        categoryCommoditiesModule.setPageIndex("1");
        return categoryCommoditiesModule;
    }

    //三级分类的展示与不展示
    public void showThreeClassify(RelativeLayout rlThird,RelativeLayout rl_sale,CheckedTextView rbComprehensive){
        // This is a toggle: opening the bar hides rl_sale and checks rbComprehensive, and closing
        // reverses all three. A bar that is INVISIBLE rather than GONE counts as open and is
        // closed.
        if (rlThird.getVisibility() == View.GONE) {
            rlThird.setVisibility(View.VISIBLE);
            rl_sale.setVisibility(View.GONE);
            rbComprehensive.setChecked(true);
        } else {
            rlThird.setVisibility(View.GONE);
            rl_sale.setVisibility(View.VISIBLE);
            rbComprehensive.setChecked(false);
        }
    }

    public void dismissThreeClassify(RelativeLayout rlThird,CheckedTextView rbComprehensive){
        // Only the bar and the toggle change here; rl_sale keeps whatever visibility it had.
        if (rlThird.getVisibility() == View.VISIBLE) {
            rlThird.setVisibility(View.GONE);
        }
        rbComprehensive.setChecked(false);
    }


    //如果数据后台给的不完全，需要进行二次分类，自己添加数据。
    public void dealStoreCategory(List<StorePrimaryClassificationBean> primaryList) {
        // Edits the beans in primaryList in place; an empty list changes nothing.
        for (int i = 0; i < primaryList.size(); i++) {
            //一级分类
            StorePrimaryClassificationBean primaryBean = primaryList.get(i);
            List<StoreSecondaryClassificationBean> secondList = primaryBean.getChildCategory();

            if (ListUtils.isEmpty(secondList)) {
                //如果没有二级了，构造一个二级“全部”
                // It stands for the primary itself (its code and type), so choosing it loads the
                // primary's goods.
                StoreSecondaryClassificationBean secondBean = new StoreSecondaryClassificationBean();
                secondBean.setName("全部");
                secondBean.setCategoryType(primaryBean.getCategoryType());
                secondBean.setCategoryCode(primaryBean.getCategoryCode());
                // A null child list is replaced by a new one attached to the primary, so the added
                // entry can be reached through the bean afterwards; an empty non-null list is just
                // appended to.
                if (secondList == null) {
                    secondList = new ArrayList<>();
                    primaryBean.setChildCategory(secondList);
                }
                secondList.add(secondBean);

            } else {
                //有二级列表
                for (int j = 0; j < secondList.size(); j++) {
                    //二级分类
                    StoreSecondaryClassificationBean secondBean = secondList.get(j);
                    List<StoreThirdClassificationBean> thirdList = secondBean.getChildCategory();

                    // Lists with zero or one entries are left alone, so "全部" is added only where
                    // there are at least two choices: for example, [A, B] becomes [全部, A, B], [A]
                    // stays [A], and [全部, A] is unchanged.
                    if (!(ListUtils.isEmpty(thirdList)) && thirdList != null && thirdList.size() > 1) {
                        if (!("全部".equals(thirdList.get(0).getName()))) { //第一个分类不是“全部”
                            StoreThirdClassificationBean storeThirdClassificationBean = new StoreThirdClassificationBean();
                            // The new entry takes the secondary's code and type, so choosing it
                            // selects the whole secondary category.
                            storeThirdClassificationBean.setCategoryCode(secondBean.getCategoryCode());
                            storeThirdClassificationBean.setCategoryType(secondBean.getCategoryType());
                            storeThirdClassificationBean.setName("全部");
                            thirdList.add(0, storeThirdClassificationBean);
                        }
                    }

                }
            }
        }
    }
}
