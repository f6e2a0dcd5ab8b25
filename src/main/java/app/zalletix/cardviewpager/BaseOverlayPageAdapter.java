/*
 * Adapts a list to pager pages: each page inflates the product card layout, binds its views into
 * the adapter's fields and lets the subclass fill them through bindItem. Those fields are shared
 * by all pages and overwritten on every instantiateItem, so they point at the page being built
 * only during that page's bindItem. The inflated card itself is the page object the pager keys on.
 */
package app.zalletix.cardviewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.view.customeview.DecorationTextView;
import app.zalletix.view.customeview.SubscriptView;
import app.zalletix.view.customeview.TAGFlowLayout;

import butterknife.ButterKnife;

import java.util.List;

/**
 * Product cards for a card pager: each page is a product card whose views are bound into the
 * fields below before bindItem fills them.
 */
public abstract class BaseOverlayPageAdapter<T> extends PagerAdapter {

    /**
     * Only valid inside bindItem; afterwards they still reference the last card created, not the
     * one on screen.
     */
    ImageView commodityPic;
    TextView tag;
    SubscriptView commodityPicSub;
    ImageView sellOut;
    TextView earnMoney;
    LinearLayout earnLayout;
    DecorationTextView commodityName;
    TAGFlowLayout commodityTag;
    PriceTagsView commodityPrice;
    CardView commodityParent;
    TextView extraPromotionData;

    private final List<T> list;

    public BaseOverlayPageAdapter(List<T> list) {
        this.list = list;
    }

    /** Fills the bound card views of one page with its item. */
    protected abstract void bindItem(T item, int position);

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches the card view that instantiateItem returns as the page key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View card = LayoutInflater.from(container.getContext()).inflate(R.layout.item_overlay_card, container, false);
        // This must come before bindItem, or the fields would still point into the previous card.
        ButterKnife.bind(this, card);
        bindItem(list.get(position), position);
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The fields may still reference this removed card until the next page is created.
        container.removeView((View) object);
    }
}
