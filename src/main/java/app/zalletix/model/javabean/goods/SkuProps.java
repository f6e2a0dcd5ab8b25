package app.zalletix.model.javabean.goods;

/**
 * One spec property of a commodity (such as colour) and its values.
 */
public class SkuProps {

    private String name;
    private String[] value;

    public String getName() {
        return name;
    }

    public String[] getValue() {
        return value;
    }
}
