package app.zalletix.common.base;

/**
 * What the presenters call on every view; each presenter casts it to its own view type.
 */
public interface BaseView {

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);
}
