/*
 * Models a page as a list of modules, each holding a list of content entries, where every entry
 * pairs a value with a link type code and a link value. Only getters are given, and any list is
 * null when never filled.
 */
package app.zalletix.entity.resulte;

import java.util.List;

public class MerHomeFramePageResult {
    private List<PageModuleListBean> pageModuleList;

    public List<PageModuleListBean> getPageModuleList() {
        return pageModuleList;
    }

    public static class PageModuleListBean {
        private List<PmContentListBean> pmContentList;

        public List<PmContentListBean> getPmContentList() {
            return pmContentList;
        }

        public static class PmContentListBean {
            private String value;
            private int linkType;
            private String linkValue;

            public String getValue() {
                return value;
            }

            public int getLinkType() {
                return linkType;
            }

            public String getLinkValue() {
                return linkValue;
            }
        }
    }
}
