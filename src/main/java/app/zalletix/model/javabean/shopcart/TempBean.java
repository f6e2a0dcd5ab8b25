package app.zalletix.model.javabean.shopcart;

/**
 * Cart list state shared with its adapter: whether the list is in edit mode.
 */
public class TempBean {

    private boolean isEditor;

    public boolean isEditor() {
        return isEditor;
    }

    public void setEditor(boolean editor) {
        isEditor = editor;
    }
}
