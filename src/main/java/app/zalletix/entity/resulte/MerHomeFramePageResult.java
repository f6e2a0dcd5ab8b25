package app.zalletix.entity.resulte;

public class MerHomeFramePageResult {
    public static class PageModuleListBean {
        public static class PmContentListBean {
        }
    }
}
