/*
 * First-level store category for a list adapter. Its fields are filled only by reflection, and
 * childCategory is the one field that can be replaced after parsing, through its setter.
 */
package app.zalletix.model.javabean.classifybean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A first-level store category with its second-level list. Every entry is item type 0.
 */
public class StorePrimaryClassificationBean implements MultiItemEntity {

    /**
     * id is an int, so a missing id reads as 0.
     */
    private int id;
    private String name;
    private String picUrl;
    private String categoryCode;
    private String categoryType;
    private List<StoreSecondaryClassificationBean> childCategory;

    /**
     * A constant type means an adapter that handles several types draws every entry with the same
     * layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public List<StoreSecondaryClassificationBean> getChildCategory() {
        return childCategory;
    }

    public void setChildCategory(List<StoreSecondaryClassificationBean> childCategory) {
        this.childCategory = childCategory;
    }
}
