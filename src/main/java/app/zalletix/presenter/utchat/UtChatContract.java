package app.zalletix.presenter.utchat;

import app.zalletix.model.javabean.TemplatedBean;

/**
 * The online-service chat template of a store.
 */
public interface UtChatContract {

    interface View {

        void onSuccess(TemplatedBean bean);
    }

    interface Presenter {

        void getTemplateId(String storeNo);
    }
}
