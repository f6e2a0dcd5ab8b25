/*
 * Second-level store category whose name, code and type can be rewritten by setters, while its
 * third-level list is read-only and filled only by reflection.
 */
package app.zalletix.model.javabean.classifybean;

import java.util.List;

/**
 * A second-level store category with its third-level list.
 */
public class StoreSecondaryClassificationBean {

    private String name;
    private String categoryCode;
    private String categoryType;
    /**
     * There is no setter here: to change the children, edit the returned list in place, which is
     * the same reference; a null list stays null.
     */
    private List<StoreThirdClassificationBean> childCategory;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryCode() {
        return categoryCode;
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

    public List<StoreThirdClassificationBean> getChildCategory() {
        return childCategory;
    }
}
