package app.zalletix.presenter.collect;

import app.zalletix.entity.resulte.CollectStoreResult;

/**
 * Answers of CollectStorePresenter.
 */
public interface CollectStoreView {

    /**
     * The server's message after a store was followed or unfollowed.
     */
    void getFollowSucceed(String result);

    void getSucceedList(CollectStoreResult result);
}
