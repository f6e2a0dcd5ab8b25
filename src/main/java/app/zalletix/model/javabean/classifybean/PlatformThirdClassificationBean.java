/*
 * Third-level category whose name, picture URL and category code are set once by the constructor
 * and exposed only through getters.
 */
package app.zalletix.model.javabean.classifybean;

/**
 * A third-level platform category.
 */
public class PlatformThirdClassificationBean {

    private String name;
    private String picUrl;
    private String categoryCode;

    /**
     * All three parameters are Strings, so swapping their order still compiles but mislabels the
     * category.
     */
    public PlatformThirdClassificationBean(String name, String picUrl, String categoryCode) {
        this.name = name;
        this.picUrl = picUrl;
        this.categoryCode = categoryCode;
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
}
