package app.zalletix.model.javabean;

/**
 * One picture of the share poster: its selection number, whether it is selected, and its URL.
 */
public class PosterBean {

    private int cornerIndex;
    private boolean isSelected;
    private String url;

    public PosterBean(int cornerIndex, boolean isSelected, String url) {
        this.cornerIndex = cornerIndex;
        this.isSelected = isSelected;
        this.url = url;
    }

    public int getCornerIndex() {
        return cornerIndex;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getUrl() {
        return url;
    }
}
