package app.zalletix.presenter.upload;

import app.zalletix.common.base.BaseView;

/**
 * Answers of UploadPresenter: the address of the uploaded picture.
 */
public interface UploadView extends BaseView {

    void getUpload(String url);
}
