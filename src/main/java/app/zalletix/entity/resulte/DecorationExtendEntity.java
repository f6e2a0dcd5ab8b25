/*
 * Holds a module's display settings: size, colours, image URLs, a look-more link and show
 * switches. getBackgroundColorInt turns the colour strings into an Android colour int, preferring
 * the module's own colour over the fallback passed in through setDefaultBg, so setDefaultBg must
 * run before that call for the fallback to take effect.
 */
package app.zalletix.entity.resulte;

import android.graphics.Color;
import android.text.TextUtils;
import java.util.List;

/**
 * Extra settings of a decoration module (the JSON in its extend field).
 */
public class DecorationExtendEntity {
    /**
     * Width and height are bare ints with no unit stated here; both are 0 when unset.
     */
    private int module_width;
    private int module_height;
    private String backgroundColor;
    private String defaultBg;
    private String anchorTextColor;
    private String anchorCheckedTextColor;
    private String cornerLabelImgUrl;
    private String priceTagImgUrl;
    private String lookMoreImgUrl;
    private LookMoreLinkInfo lookMoreLinkInfo;
    private List<String> tagList;
    private boolean isShowMembersCommission;
    private boolean isShowSaleCount;
    private boolean isShowStock;

    /**
     * The module's background colour, else the default one set by the page, else transparent.
     */
    public int getBackgroundColorInt() {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException otherwise, so a malformed non-empty value fails here rather
        // than falling through to defaultBg.
        if (!TextUtils.isEmpty(backgroundColor)) {
            return Color.parseColor(backgroundColor);
        }
        // Example: backgroundColor empty and defaultBg "#FF0000" returns the int for opaque red.
        if (!TextUtils.isEmpty(defaultBg)) {
            return Color.parseColor(defaultBg);
        }
        // Reached when both strings are null or empty; TRANSPARENT is the int 0.
        return Color.TRANSPARENT;
    }

    public int getModule_width() {
        return module_width;
    }

    public int getModule_height() {
        return module_height;
    }

    /**
     * Only matters while backgroundColor is null or empty.
     */
    public void setDefaultBg(String defaultBg) {
        this.defaultBg = defaultBg;
    }

    public String getAnchorTextColor() {
        return anchorTextColor;
    }

    public String getAnchorCheckedTextColor() {
        return anchorCheckedTextColor;
    }

    public String getCornerLabelImgUrl() {
        return cornerLabelImgUrl;
    }

    public String getPriceTagImgUrl() {
        return priceTagImgUrl;
    }

    public String getLookMoreImgUrl() {
        return lookMoreImgUrl;
    }

    public LookMoreLinkInfo getLookMoreLinkInfo() {
        return lookMoreLinkInfo;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public boolean isShowMembersCommission() {
        return isShowMembersCommission;
    }

    public boolean isShowSaleCount() {
        return isShowSaleCount;
    }

    /**
     * The two show switches have setters so a caller can override them; isShowMembersCommission
     * has none.
     */
    public void setShowSaleCount(boolean showSaleCount) {
        this.isShowSaleCount = showSaleCount;
    }

    public boolean isShowStock() {
        return isShowStock;
    }

    public void setShowStock(boolean showStock) {
        this.isShowStock = showStock;
    }

    /**
     * The same link pair as a DecorationDetail, a type code and a value, both read-only here.
     */
    public static class LookMoreLinkInfo {
        private int linkType;
        private String linkValue;

        public int getLinkType() {
            return linkType;
        }

        public String getLinkValue() {
            return linkValue;
        }
    }
}
