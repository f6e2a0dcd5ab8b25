package app.zalletix.listener;

/**
 * Told when the selection of cart items changed.
 */
public interface OnSelectListener {
    void onSelect();
}
