package app.zalletix.entity.resulte;

/**
 * One "吃什么" (what to eat) article: its title, picture and the decorated page it opens.
 */
public class EatEntity {

    private String pageId;
    private String title;
    private String imageUrl;

    public String getPageId() {
        return pageId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
