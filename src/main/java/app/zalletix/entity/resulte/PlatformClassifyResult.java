/*
 * Models a three-level category tree. The top level is named; middle entries have a name, picture
 * URL, category code and their own children; leaf entries hold only a name. Each level has getters
 * only, and any child list is null when never filled.
 */
package app.zalletix.entity.resulte;

import java.util.List;

public class PlatformClassifyResult {
    private String name;
    private List<ChildCategoryBeanX> childCategory;

    public String getName() {
        return name;
    }

    public List<ChildCategoryBeanX> getChildCategory() {
        return childCategory;
    }

    public static class ChildCategoryBeanX {
        private String name;
        private String picUrl;
        /**
         * Only this middle level carries a category code; leaves give just a name.
         */
        private String categoryCode;
        private List<ChildCategoryBean> childCategory;

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public List<ChildCategoryBean> getChildCategory() {
            return childCategory;
        }

        public static class ChildCategoryBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
