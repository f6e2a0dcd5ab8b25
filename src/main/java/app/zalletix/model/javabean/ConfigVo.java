/*
 * Carries configuration values: pet card and balance switches, a category style number, a price
 * description URL, a self-pick cancel day count and a comment status. Only categoryStyle and
 * openCommentStatus can be set through this class, and the nested Constants holds two named style
 * values, 1 and 2.
 */
package app.zalletix.model.javabean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConfigVo {


    private boolean isOpenPetCard;
    private boolean isOpenBalance;
    private int categoryStyle;
    private String priceDescUrl;
    private int selfPickOrderCancelDays;
    private int openCommentStatus;



    public int getCategoryStyle() {
        return categoryStyle;
    }

    public void setCategoryStyle(int categoryStyle) {
        this.categoryStyle = categoryStyle;
    }

    public String getPriceDescUrl() {
        return priceDescUrl;
    }

    public boolean isOpenPetCard() {
        return isOpenPetCard;
    }

    public boolean isOpenBalance() {
        return isOpenBalance;
    }

    /**
     * Returns the int field as it is, despite the "is" prefix.
     */
    public int isSelfPickOrderCancelDays() {
        return selfPickOrderCancelDays;
    }

    public int getOpenCommentStatus() {
        return openCommentStatus;
    }

    public void setOpenCommentStatus(int openCommentStatus) {
        this.openCommentStatus = openCommentStatus;
    }

    public static class Constants{

        /**
         * SOURCE retention drops this annotation after compilation, so reflection cannot see it.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface StoreClassifyStyleType{}

        public static final int STORE_CLASSIFY_FRAGMENT_STYLE_DEFAULT = 1;


        public static final int STORE_CLASSIFY_FRAGMENT_STYLE_NEW = 2;

    }
}
