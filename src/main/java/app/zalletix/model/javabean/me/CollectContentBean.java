package app.zalletix.model.javabean.me;

/**
 * One collected content entry; select marks it for editing.
 */
public class CollectContentBean {

    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
