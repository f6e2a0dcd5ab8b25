package app.zalletix.presenter.publish;

/**
 * Asks whether the customer has already rated the store.
 */
public class PublishStoreModule {
}
