package app.zalletix.model.javabean.live;

/**
 * Request body for live-room calls: the room, and for messages the message itself.
 */
public class MsgModule {

    private LiveBean live;
    private int storeId;
    private String groupId;
    private MsgBean msg;

    public void setLive(LiveBean live) {
        this.live = live;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    /**
     * The live room, by id.
     */
    public static class LiveBean {

        private int id;

        public LiveBean(int id) {
            this.id = id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * A chat message: its IM type and content.
     */
    public static class MsgBean {

        private String msgType;
        private MsgContentBean msgContent;

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public void setMsgContent(MsgContentBean msgContent) {
            this.msgContent = msgContent;
        }

        public static class MsgContentBean {

            private String text;

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
