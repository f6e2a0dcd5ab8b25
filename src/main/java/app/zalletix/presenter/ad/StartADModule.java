package app.zalletix.presenter.ad;

import java.util.List;

/**
 * One splash ad page. extend is JSON holding an AdExtend; the picture and its link are the first
 * content of the first module.
 */
public class StartADModule {

    private String extend;
    private List<pageModuleListBean> pageModuleList;

    public String getExtend() {
        return extend;
    }

    public List<pageModuleListBean> getPageModuleList() {
        return pageModuleList;
    }

    public static class pageModuleListBean {

        private List<pmContentListBean> pmContentList;

        public List<pmContentListBean> getPmContentList() {
            return pmContentList;
        }

        /**
         * value is the picture URL; linkType and linkValue say where a tap leads.
         */
        public static class pmContentListBean {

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

    /**
     * How long the ad is shown, in seconds.
     */
    public static class AdExtend {

        private int time;

        public int getTime() {
            return time;
        }
    }
}
