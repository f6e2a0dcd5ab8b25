package app.zalletix.model.javabean.me;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One feedback of the user and its reply. Every entry is item type 1, the feedback row.
 */
public class FeedInfo implements MultiItemEntity {

    private String content;
    private String feedbackTime;
    private boolean isReply;
    private String replyContent;
    private String replyTime;

    @Override
    public int getItemType() {
        return 1;
    }

    public String getContent() {
        return content;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public boolean isReply() {
        return isReply;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }
}
