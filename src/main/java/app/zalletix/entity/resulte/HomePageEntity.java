package app.zalletix.entity.resulte;

import java.util.List;

/**
 * The home information for a location: the store that serves it (none when no store does), the
 * address the location resolves to, and the store's home settings.
 */
public class HomePageEntity {
    private MatchedStore matchedStore;
    private String address;
    private String hotSearch;
    private int categoryStyle;
    private List<HomePage> pageList;

    public MatchedStore getMatchedStore() {
        return matchedStore;
    }

    public String getAddress() {
        return address;
    }

    /** The hot search words, comma-separated. */
    public String getHotSearch() {
        return hotSearch;
    }

    /** The category page style of the store: 1 or 2. */
    public int getCategoryStyle() {
        return categoryStyle;
    }

    /** The tabs of the home page, one decorated page each. */
    public List<HomePage> getPageList() {
        return pageList;
    }

    public static class MatchedStore {
        private String storeId;
        private String channelId;
        private String storeName;
        private String contactTel;
        private String contactPhone;

        public String getStoreId() {
            return storeId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getContactTel() {
            return contactTel;
        }

        public String getContactPhone() {
            return contactPhone;
        }
    }

    public static class HomePage {
        private int pageId;
        private String pageName;

        public int getPageId() {
            return pageId;
        }

        public String getPageName() {
            return pageName;
        }
    }
}
