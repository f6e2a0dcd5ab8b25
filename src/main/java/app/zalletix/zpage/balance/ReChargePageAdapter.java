/*
 * Feeds a ViewPager from a list of card views that are already inflated. setData copies the list
 * and asks the pager to redraw. Each page's key object is the view itself, so isViewFromObject
 * compares identity and getItemPosition looks the view up in the current list.
 */
package app.zalletix.zpage.balance;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of ready-made views: the recharge amount cards.
 */
public class ReChargePageAdapter extends PagerAdapter {

    private final List<View> views = new ArrayList<>();

    public void setData(List<View> viewList) {
        views.clear();
        // A null list leaves the pager with zero pages.
        if (viewList != null) {
            views.addAll(viewList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so a card still attached somewhere else is removed
        // first; otherwise addView throws IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages that are gone after setData are dropped.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = views.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
