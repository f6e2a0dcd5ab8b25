package app.zalletix.callback;

/**
 * Told when the user taps reload on an error item.
 */
public interface ErrorRefreshListener {
    void onRefresh();
}
