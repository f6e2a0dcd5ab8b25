/*
 * Read-only result for one page of evaluations: a total count and the page's entries, each with
 * nickname, avatar URL, text, creation time and score. With only getters and no constructor, every
 * field keeps its Java default, null or 0, unless something outside the class fills it.
 */
package app.zalletix.entity.resulte;

import java.util.List;

/**
 * A page of a commodity's evaluations.
 */
public class AllPublishResult {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One evaluation: who wrote it, when, its score (1 to 5) and text.
     */
    public static class ListBean {
        private String nickName;
        private String avatarUrl;
        private String content;
        private String createTime;
        private int score;

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getScore() {
            return score;
        }
    }
}
