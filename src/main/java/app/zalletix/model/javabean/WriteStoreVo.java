package app.zalletix.model.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of stores where a commodity can be written off (picked up).
 */
public class WriteStoreVo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One store; Serializable because the chosen store is returned in an Intent.
     */
    public static class ListBean implements Serializable {

        private String storeId;
        private String storeName;
        private String storeAddress;
        private String contactMobile;
        private String lat;
        private String lng;
        /**
         * Distance in metres, as a decimal string.
         */
        private String distance;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getDistance() {
            return distance;
        }
    }
}
