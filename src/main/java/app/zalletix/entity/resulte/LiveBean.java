package app.zalletix.entity.resulte;

import java.util.List;

/**
 * A live room as entering it answers: its name, IM group, store and latest messages.
 */
public class LiveBean {
    private String title;
    private String groupId;
    private int storeId;
    private List<String> messages;

    public String getTitle() {
        return title;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getStoreId() {
        return storeId;
    }

    public List<String> getMessages() {
        return messages;
    }
}
