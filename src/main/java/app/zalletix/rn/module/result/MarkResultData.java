/*
 * Filled through setters only, so a reader must know which values were set before the object is
 * serialised. Fields that were never set keep Java defaults: status and vipType are 0, and the
 * strings stay null.
 */
package app.zalletix.rn.module.result;

/**
 * Answer handed to the home web page by the JS bridge, as JSON.
 */
public class MarkResultData {
    private int status;
    private String message;
    private DataBean data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String adCode;
        private String mark;
        private int vipType;
        private String token;
        private String pageId;
        /**
         * Declared as Integer rather than int, so it can stay null when no store is known instead
         * of reading as 0.
         */
        private Integer storeId;

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setStoreId(Integer storeId) {
            this.storeId = storeId;
        }
    }
}
