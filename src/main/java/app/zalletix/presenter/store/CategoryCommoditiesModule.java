/*
 * Carries the paging, category and sort fields of a category commodity request. Only categoryType
 * can be read back, through its getter.
 */
package app.zalletix.presenter.store;

import java.util.List;

/**
 * Request for one page of a store category's commodities, sorted ascending or descending by the
 * named fields.
 */
public class CategoryCommoditiesModule {

    private String storeId;
    private String categoryCode;
    private String categoryType;
    /**
     * pageIndex is a String while pageSize is an int, so callers must pass the page number as
     * text, for example "1".
     */
    private String pageIndex;
    private int pageSize;
    /**
     * The sort-field lists are stored by reference, not copied, so later edits by the caller
     * change this request.
     */
    private List<String> ascs;
    private List<String> desc;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setAscs(List<String> ascs) {
        this.ascs = ascs;
    }

    public void setDesc(List<String> desc) {
        this.desc = desc;
    }
}
