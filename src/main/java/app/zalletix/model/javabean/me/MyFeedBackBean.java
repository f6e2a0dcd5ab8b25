package app.zalletix.model.javabean.me;

import java.util.List;

/**
 * A page of the user's feedback.
 */
public class MyFeedBackBean {

    private List<FeedInfo> list;
    private int total;

    public List<FeedInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
