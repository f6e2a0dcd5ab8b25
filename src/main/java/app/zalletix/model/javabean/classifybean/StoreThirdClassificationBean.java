/*
 * Third-level store category with every field settable, so the app can build or edit entries after
 * parsing.
 */
package app.zalletix.model.javabean.classifybean;

/**
 * A third-level store category; checked marks the selected tab.
 */
public class StoreThirdClassificationBean {

    private String name;
    private String categoryCode;
    private String categoryType;
    /**
     * checked starts false. Setting it on one entry does not clear it on the others, so a single
     * selection needs the rest reset first.
     */
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
