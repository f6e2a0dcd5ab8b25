/*
 * Feeds a ViewPager with one ImageView per drawable id. Each view is made when the pager needs its
 * page and removed when the pager drops it. The view itself is returned as the page key, which is
 * what isViewFromObject compares.
 */
package app.zalletix.zpage.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of card pictures (drawable resources), each inset by the given padding in pixels.
 */
public class MemberPageAdapter extends PagerAdapter {

    private final Context context;
    private final List<Integer> images;
    /**
     * Applied to all four sides of every picture.
     */
    private final int padding;

    public MemberPageAdapter(Context context, List<Integer> images, int padding) {
        this.context = context;
        this.images = images;
        this.padding = padding;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER keeps the whole card visible inside the padded area, without cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageResource(images.get(position));
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view made for this page when the pager discards the page.
        container.removeView((View) object);
    }
}
