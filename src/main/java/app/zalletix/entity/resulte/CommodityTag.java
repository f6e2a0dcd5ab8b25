package app.zalletix.entity.resulte;

import java.io.Serializable;

/**
 * A picture tag shown on a commodity's picture: its image, its text and where it sits (1 top,
 * 2 bottom).
 */
public class CommodityTag implements Serializable {

    private String tagName;
    private String tagUrl;
    private int position;

    public String getTagName() {
        return tagName;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public int getPosition() {
        return position;
    }
}
