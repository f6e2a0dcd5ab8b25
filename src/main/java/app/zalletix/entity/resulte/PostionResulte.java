package app.zalletix.entity.resulte;

/**
 * Where the courier of a store delivery is now.
 */
public class PostionResulte {

    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
