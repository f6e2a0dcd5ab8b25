package app.zalletix.model.javabean.classifybean;

import java.util.List;

/**
 * A second-level platform category with its third-level list; index is the position of its
 * first-level category.
 */
public class PlatformSecondaryClassificationBean {

    private String name;
    private List<PlatformThirdClassificationBean> list;
    private int index;

    public PlatformSecondaryClassificationBean(String name, List<PlatformThirdClassificationBean> list, int index) {
        this.name = name;
        this.list = list;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public List<PlatformThirdClassificationBean> getList() {
        return list;
    }

    public int getIndex() {
        return index;
    }
}
