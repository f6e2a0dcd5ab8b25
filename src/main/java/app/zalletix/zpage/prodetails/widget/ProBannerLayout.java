/*
 * Inflates layout_pro_banner and drives its ViewPager from pics and video. setData drops empty
 * picture URLs, stores the optional video URL and subscript view, and installs a fresh
 * BannerAdapter. With a video, page 0 is a VideoView that toggles play and pause on tap, and page
 * n shows pics[n - 1]; without one, page n shows pics[n]. Leaving page 0 pauses the video.
 * onVideoPause and onVideoOnDestroy are public hooks for the host's lifecycle.
 */
package app.zalletix.zpage.prodetails.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.view.customeview.SubscriptView;

/**
 * The product's pictures as swipeable pages with a "page / count" mark; a product video, when
 * there is one, is the first page.
 */
public class ProBannerLayout extends FrameLayout {

    private final ViewPager viewPager;
    private final TextView indicator;
    /**
     * Holds only non-empty URLs, so indices map straight onto pages after the optional video page.
     */
    private final List<String> pics = new ArrayList<>();
    private String video;
    /**
     * The VideoView of page 0; it stays null until that page is built, and returns to null after
     * onVideoOnDestroy.
     */
    private VideoView videoView;
    private SubscriptView subscriptView;

    public ProBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_pro_banner, this, true);
        viewPager = findViewById(R.id.vp_pro_banner);
        indicator = findViewById(R.id.tv_pro_banner_indicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
                // Every page other than 0 is a picture, so playback pauses once the user swipes
                // away. When there is no video, videoView is null and the call does nothing.
                if (position != 0) {
                    onVideoPause();
                }
            }
        });
    }

    /**
     * The pictures and the optional video; the subscript tags are hidden while the video shows.
     */
    public void setData(List<String> picUrls, String videoUrl, SubscriptView subscriptView) {
        this.subscriptView = subscriptView;
        this.video = videoUrl;
        pics.clear();
        if (picUrls != null) {
            for (String url : picUrls) {
                if (!TextUtils.isEmpty(url)) {
                    pics.add(url);
                }
            }
        }
        viewPager.setAdapter(new BannerAdapter());
        // onPageSelected does not fire for the first page of a new adapter, so the indicator and
        // subscript are set here.
        showIndicator(0);
    }

    private boolean hasVideo() {
        return !TextUtils.isEmpty(video);
    }

    private int count() {
        return pics.size() + (hasVideo() ? 1 : 0);
    }

    private void showIndicator(int position) {
        // With no pictures and no video the mark is hidden, though its text is still set, to 1/0.
        indicator.setVisibility(count() > 0 ? VISIBLE : GONE);
        indicator.setText((position + 1) + "/" + count());
        if (subscriptView != null) {
            // Example: a video and three pictures give a count of 4. Page 0 shows 1/4 with the
            // subscript hidden, and page 2 shows 3/4 with it visible.
            subscriptView.setVisibility(hasVideo() && position == 0 ? GONE : VISIBLE);
        }
    }

    public void onVideoPause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void onVideoOnDestroy() {
        if (videoView != null) {
            // Clearing the reference turns later onVideoPause calls into no-ops.
            videoView.stopPlayback();
            videoView = null;
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return count();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page;
            if (hasVideo() && position == 0) {
                videoView = new VideoView(getContext());
                videoView.setVideoURI(Uri.parse(video));
                videoView.setOnClickListener(v -> {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                });
                page = videoView;
            } else {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // With a video, page 3 loads pics.get(2); the shift by one leaves page 0 to the
                // video.
                Glide.with(getContext()).load(pics.get(hasVideo() ? position - 1 : position)).into(imageView);
                page = imageView;
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
