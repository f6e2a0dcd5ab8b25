/*
 * Plain mutable holder of three display settings: a maximum width in ems, a content text size and
 * the isShowNearlyBuy flag. Fields never set stay at 0, 0f and false.
 */
package app.zalletix.entity;

/**
 * Display settings for promotion tags, handed to the price center.
 */
public class PromotionTextConfig {
    private int maxEms;
    private float contentTextSize;
    private boolean isShowNearlyBuy;

    public int getMaxEms() {
        return maxEms;
    }

    public void setMaxEms(int maxEms) {
        this.maxEms = maxEms;
    }

    public float getContentTextSize() {
        return contentTextSize;
    }

    public void setContentTextSize(float contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public boolean isShowNearlyBuy() {
        return isShowNearlyBuy;
    }

    public void setShowNearlyBuy(boolean showNearlyBuy) {
        this.isShowNearlyBuy = showNearlyBuy;
    }
}
