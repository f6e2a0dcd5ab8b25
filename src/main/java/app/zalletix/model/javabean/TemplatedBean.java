package app.zalletix.model.javabean;

/**
 * The store's customer service template id.
 */
public class TemplatedBean {

    private String storePlatForm;

    public String getStorePlatForm() {
        return storePlatForm;
    }
}
