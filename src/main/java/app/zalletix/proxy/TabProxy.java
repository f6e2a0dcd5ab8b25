/*
 * Builds a tab row for a ViewPager with the MagicIndicator library. The constructor creates a
 * CommonNavigator whose adapter reads the titles list, sets it on the indicator, and registers a
 * page listener. That listener forwards every scroll and selection from the pager to the
 * indicator. setTitleList replaces the titles and rebuilds the row, and newTitleView makes one
 * title per entry from the template view. After destroy removes the page listener, the indicator
 * no longer follows the pager.
 */
package app.zalletix.proxy;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Joins a MagicIndicator to a ViewPager: one title per entry of the title list, each made like the
 * given title view (its class, colours, text size, padding and typeface), under the given
 * indicator. Tapping a title shows its page.
 */
public class TabProxy {

    private final Context context;
    private final MagicIndicator magicIndicator;
    private final ViewPager viewPager;
    private final IPagerTitleView titleView;
    private final IPagerIndicator pagerIndicator;
    /**
     * The adapter counts and reads this copy, so a caller's list can change without touching the
     * row until setTitleList runs again.
     */
    private final List<String> titles = new ArrayList<>();
    private final CommonNavigator navigator;
    /**
     * Without this forwarding the tab row would not follow swipes or page changes made in code.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            magicIndicator.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            magicIndicator.onPageScrollStateChanged(state);
        }
    };

    private TabProxy(Builder builder) {
        context = builder.context;
        magicIndicator = builder.magicIndicator;
        viewPager = builder.viewPager;
        titleView = builder.titleView;
        pagerIndicator = builder.pagerIndicator;
        navigator = new CommonNavigator(context);
        navigator.setAdjustMode(builder.adjustMode);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                return newTitleView(context, index);
            }

            // An Android view can have only one parent, so handing over the indicator while it
            // still sits in the old row would throw; a null or non-View indicator is returned as
            // is.
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The one indicator moves into each new row of titles.
                if (pagerIndicator instanceof View && ((View) pagerIndicator).getParent() instanceof ViewGroup) {
                    ((ViewGroup) ((View) pagerIndicator).getParent()).removeView((View) pagerIndicator);
                }
                return pagerIndicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public void setTitleList(String[] titles) {
        // Arrays.asList needs a non-null array; the List overload takes null as no titles.
        setTitleList(Arrays.asList(titles));
    }

    /**
     * The titles in page order; the row is built again.
     */
    public void setTitleList(List<String> titles) {
        this.titles.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        // The navigator asks the adapter again, so every title view is built anew through
        // newTitleView; the next call marks the pager's current page in the new row.
        navigator.notifyDataSetChanged();
        navigator.onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * Stops following the pager.
     */
    public void destroy() {
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    private IPagerTitleView newTitleView(Context context, int index) {
        IPagerTitleView view = null;
        if (titleView != null) {
            try {
                // Needs a public constructor taking only a Context; a class without one, such as a
                // non-static inner class, throws a ReflectiveOperationException and falls back
                // below.
                view = titleView.getClass().getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                view = null;
            }
        }
        if (view == null) {
            // Used when there is no template or reflection failed; ColorTransitionPagerTitleView
            // is a SimplePagerTitleView, so a SimplePagerTitleView template still passes on its
            // style below.
            view = new ColorTransitionPagerTitleView(context);
        }
        // Style is copied only when both the template and the new view are SimplePagerTitleView;
        // other templates give an unstyled view.
        if (view instanceof SimplePagerTitleView && titleView instanceof SimplePagerTitleView) {
            SimplePagerTitleView from = (SimplePagerTitleView) titleView;
            SimplePagerTitleView to = (SimplePagerTitleView) view;
            to.setNormalColor(from.getNormalColor());
            to.setSelectedColor(from.getSelectedColor());
            // A new title starts in the normal colour until its page is selected.
            to.setTextColor(from.getNormalColor());
            // getTextSize returns pixels, so the size is set in px; setting it in sp would scale
            // it twice.
            to.setTextSize(TypedValue.COMPLEX_UNIT_PX, from.getTextSize());
            to.setPadding(from.getPaddingLeft(), from.getPaddingTop(), from.getPaddingRight(), from.getPaddingBottom());
            to.setTypeface(from.getTypeface());
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(titles.get(index));
        }
        // The click keeps this title's index, so a tap always opens that page; a custom title that
        // is not a View gets no click handling.
        if (view instanceof View) {
            ((View) view).setOnClickListener(v -> viewPager.setCurrentItem(index));
        }
        return view;
    }

    /**
     * Collects the parts without checks; magicIndicator and viewPager must be set before build,
     * because the constructor calls them directly.
     */
    public static class Builder {
        private Context context;
        private MagicIndicator magicIndicator;
        private ViewPager viewPager;
        private IPagerTitleView titleView;
        private IPagerIndicator pagerIndicator;
        private boolean adjustMode;

        public Builder addContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder addMagicIndicator(MagicIndicator magicIndicator) {
            this.magicIndicator = magicIndicator;
            return this;
        }

        public Builder addViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        /**
         * The model of every title.
         */
        public Builder addIPagerTitleView(IPagerTitleView titleView) {
            this.titleView = titleView;
            return this;
        }

        public Builder addIPagerIndicator(IPagerIndicator pagerIndicator) {
            this.pagerIndicator = pagerIndicator;
            return this;
        }

        /**
         * true: the titles share the width equally.
         */
        public Builder addIsAdjustMode(boolean adjustMode) {
            this.adjustMode = adjustMode;
            return this;
        }

        public TabProxy build() {
            return new TabProxy(this);
        }
    }
}
