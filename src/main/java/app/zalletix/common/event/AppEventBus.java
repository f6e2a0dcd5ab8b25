/*
 * Wraps the default greenrobot EventBus in one shared instance. register skips subscribers already
 * registered, and post sends only a code, wrapped in an EventCenter with null data.
 */
package app.zalletix.common.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus over greenrobot EventBus; receivers take EventCenter in @Subscribe methods.
 */
public class AppEventBus {

    private static final AppEventBus INSTANCE = new AppEventBus();

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // EventBus throws when an object registers twice, so this check lets a screen call
        // register again safely.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(int eventCode) {
        EventBus.getDefault().post(new EventCenter(eventCode, null));
    }
}
