package app.zalletix.model.javabean.me;

/**
 * One collected shop entry; select marks it for editing.
 */
public class CollectShopBean {

    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
