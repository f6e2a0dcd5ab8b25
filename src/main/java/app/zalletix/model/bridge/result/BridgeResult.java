package app.zalletix.model.bridge.result;

public class BridgeResult {
    public static class CustomerData {
    }
}
