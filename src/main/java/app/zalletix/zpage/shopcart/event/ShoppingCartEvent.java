package app.zalletix.zpage.shopcart.event;

public class ShoppingCartEvent {
    public static class AddressListFragment {
    }
    public static class ToHintFragment {
    }
    public static class RefreshCartListDataEvent {
    }
    public static class RefreshCartNum {
    }
    public static class ToMainFragment {
    }
    public static class ToClassifyFragment {
    }
}
