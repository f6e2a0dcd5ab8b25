/*
 * Holds share text, a share URL, a mini program path and a flag, with setters for the three
 * strings only.
 */
package app.zalletix.entity.resulte;

/**
 * What the share panel of a page shares.
 */
public class ShareConfig {
    private String shareContent;
    private String shareUrl;
    private String miniPath;
    /**
     * A boxed Boolean, so it can be null, and unboxing it to boolean when null throws
     * NullPointerException.
     */
    private Boolean showShopCart;

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public Boolean getShowShopCart() {
        return showShopCart;
    }
}
