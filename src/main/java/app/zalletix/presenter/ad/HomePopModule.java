package app.zalletix.presenter.ad;

/**
 * One banner of the home page pop-up: its picture and where a tap leads.
 */
public class HomePopModule {
    private int id;
    private String picUrl;
    private int linkType;
    private String linkValue;

    public int getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }
}
