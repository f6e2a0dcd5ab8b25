package app.zalletix.model.javabean;

import java.util.List;

/**
 * The open groups of a group-buy commodity.
 */
public class GroupBuyInfoBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One open group.
     */
    public static class ListBean {
        private String groupNo;
        private String nickName;
        private String avatarUrl;
        /**
         * How many more people the group needs.
         */
        private int lackNum;

        public String getGroupNo() {
            return groupNo;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getLackNum() {
            return lackNum;
        }
    }
}
