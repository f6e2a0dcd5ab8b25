package app.zalletix.listener;

/**
 * Told when "more" was tapped.
 */
public interface OnClickMoreListener {
    void onMore();
}
