package app.zalletix.presenter.login;

/**
 * View of ConnectPresenter: the server's time, or the failure of that request.
 */
public interface ConnectView {

    void connectTime(String time);

    void onJiGuangError();
}
