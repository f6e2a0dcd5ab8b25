/*
 * Describes a decorated page as a title, share settings and a list of modules, each module holding
 * its own list of detail entries. Data nests page to module to detail, and only a detail's link
 * fields can be changed after the object is built. DecorationDetail alone implements Serializable,
 * so a detail can be serialized on its own while the page and its modules cannot.
 */
package app.zalletix.entity.resulte;

import java.io.Serializable;
import java.util.List;

/**
 * A decorated page: its modules, each with its detail entries.
 */
public class DecorationEntity {
    private List<DecorationModule> moduleDatas;
    private String title;
    /**
     * Null until filled; callers reading share settings must check for it.
     */
    private ShareConfig shareConfig;

    public List<DecorationModule> getModuleDatas() {
        return moduleDatas;
    }

    public String getTitle() {
        return title;
    }

    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    public static class DecorationModule {
        private int pageId;
        private int pageType;
        private int moduleType;
        private int style;
        /**
         * sort is carried as a plain int; nothing in this class reorders moduleDatas by it.
         */
        private int sort;
        private String title;
        private int status;
        /**
         * Kept as raw text; this class never parses it into settings.
         */
        private String extend;
        private List<DecorationDetail> details;

        public int getPageId() {
            return pageId;
        }

        public int getPageType() {
            return pageType;
        }

        public int getModuleType() {
            return moduleType;
        }

        public int getStyle() {
            return style;
        }

        public int getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public String getExtend() {
            return extend;
        }

        public List<DecorationDetail> getDetails() {
            return details;
        }
    }

    /**
     * One entry of a module: its content (value) and where a tap leads (link type and value).
     */
    public static class DecorationDetail implements Serializable {
        private int linkType;
        private String linkValue;
        private String value;
        /**
         * Like a module's extend, stored as an unparsed string.
         */
        private String extendStr;

        public int getLinkType() {
            return linkType;
        }

        /**
         * linkType and linkValue have the only setters in this file, so a caller can change where
         * a detail leads without touching its content.
         */
        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public String getLinkValue() {
            return linkValue;
        }

        public void setLinkValue(String linkValue) {
            this.linkValue = linkValue;
        }

        public String getValue() {
            return value;
        }

        public String getExtendStr() {
            return extendStr;
        }
    }
}
