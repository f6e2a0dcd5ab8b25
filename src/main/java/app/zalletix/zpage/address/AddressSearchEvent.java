package app.zalletix.zpage.address;

public class AddressSearchEvent {
    public static class AddressChangeEvent {
    }
}
