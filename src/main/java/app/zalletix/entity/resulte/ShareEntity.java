package app.zalletix.entity.resulte;

/**
 * What a web page hands over to share: its title, description, link and picture.
 */
public class ShareEntity {
    private String title;
    private String desc;
    private String link;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
