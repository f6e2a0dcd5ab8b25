/*
 * Holds banner settings as plain fields with getters and setters and no checks. A new instance has
 * a null URL list, delay 0, autoplay off, and gravity and style 0.
 */
package app.zalletix.view.model;

import java.util.List;

/**
 * What a banner shows and how it plays.
 */
public class BannerModel {
    /**
     * The setter stores the list it is given as is, so later changes the caller makes to that list
     * show through here.
     */
    private List<String> imageUrls;
    private int delayTime;
    private boolean isAutoPlay;
    private int indicatorGravity;
    private int bannerStyle;

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
    }

    public int getIndicatorGravity() {
        return indicatorGravity;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public int getBannerStyle() {
        return bannerStyle;
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }
}
