/*
 * Holds one category name fixed by the constructor; with no setter it never changes.
 */
package app.zalletix.model.javabean.classifybean;

/**
 * A first-level platform category.
 */
public class PlatformPrimaryClassificationBean {

    private String name;

    public PlatformPrimaryClassificationBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
