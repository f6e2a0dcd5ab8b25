package app.zalletix.entity.resulte;

public class PlatformClassifyResult {
    public static class ChildCategoryBeanX {
        public static class ChildCategoryBean {
        }
    }
}
