/*
 * Collects text sizes, an orientation, a flag and a visibility value for a price view. Each has a
 * getter and a setter, and no values are checked when stored.
 */
package app.zalletix.entity.resulte;

/**
 * Display settings for a price view, handed to the price center.
 */
public class PriceConfig {
    /**
     * The getter and setter pass the array reference itself, so writing into the returned array
     * changes this config too.
     */
    private int[] priceSize;
    private int orientation;
    private float originalPriceTextSize;
    private float originalPriceUnderlineTextSize;
    private boolean isShowOnlyLeft;
    /**
     * Kept as a plain int, with no value range enforced here.
     */
    private int singlePriceBottomVisibility;

    public int[] getPriceSize() {
        return priceSize;
    }

    public void setPriceSize(int[] priceSize) {
        this.priceSize = priceSize;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public float getOriginalPriceTextSize() {
        return originalPriceTextSize;
    }

    public void setOriginalPriceTextSize(float originalPriceTextSize) {
        this.originalPriceTextSize = originalPriceTextSize;
    }

    public float getOriginalPriceUnderlineTextSize() {
        return originalPriceUnderlineTextSize;
    }

    public void setOriginalPriceUnderlineTextSize(float originalPriceUnderlineTextSize) {
        this.originalPriceUnderlineTextSize = originalPriceUnderlineTextSize;
    }

    public boolean isShowOnlyLeft() {
        return isShowOnlyLeft;
    }

    /**
     * The setter drops the is prefix (setShowOnlyLeft), while the getter keeps it
     * (isShowOnlyLeft).
     */
    public void setShowOnlyLeft(boolean showOnlyLeft) {
        this.isShowOnlyLeft = showOnlyLeft;
    }

    public int getSinglePriceBottomVisibility() {
        return singlePriceBottomVisibility;
    }

    public void setSinglePriceBottomVisibility(int singlePriceBottomVisibility) {
        this.singlePriceBottomVisibility = singlePriceBottomVisibility;
    }
}
