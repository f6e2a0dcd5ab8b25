/*
 * Events for the address pages; AddressChangeEvent is an inner, non-static class, so it is created
 * as new AddressSearchEvent().new AddressChangeEvent(true).
 */
package app.zalletix.zpage.address;

/**
 * Events of the address pages.
 */
public class AddressSearchEvent {
    public class AddressChangeEvent {
        public boolean isChange;

        public AddressChangeEvent(boolean isChange) {
            this.isChange = isChange;
        }
    }
}
