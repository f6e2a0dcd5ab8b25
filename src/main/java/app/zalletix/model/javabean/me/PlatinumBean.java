package app.zalletix.model.javabean.me;

/**
 * One platinum member benefit: its icon and text.
 */
public class PlatinumBean {

    private int icon;
    private String name;

    public PlatinumBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
