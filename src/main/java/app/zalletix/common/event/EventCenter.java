package app.zalletix.common.event;

/**
 * An event posted through AppEventBus: a code from EventBusCode and optional data.
 */
public class EventCenter {

    private final int eventCode;
    private final Object data;

    public EventCenter(int eventCode, Object data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public Object getData() {
        return data;
    }
}
