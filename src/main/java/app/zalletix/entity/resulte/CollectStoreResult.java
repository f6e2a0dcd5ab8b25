/*
 * Wraps a list of store entries, each an id plus a selection flag that is the only value a caller
 * can change.
 */
package app.zalletix.entity.resulte;

import java.util.List;

public class CollectStoreResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String storeId;
        /**
         * Starts false and changes only through setSelect, so selection state lives in each entry
         * object.
         */
        private boolean isSelect;

        public String getStoreId() {
            return storeId;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            this.isSelect = select;
        }
    }
}
