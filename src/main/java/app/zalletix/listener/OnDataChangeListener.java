package app.zalletix.listener;

/**
 * Told when product data that lists show (such as cart quantities) has changed and the list
 * should redraw.
 */
public interface OnDataChangeListener {
    void onNeedfresh();
}
