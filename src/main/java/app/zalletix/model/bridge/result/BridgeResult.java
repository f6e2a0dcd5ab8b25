package app.zalletix.model.bridge.result;

/**
 * Answer handed to the web page by the JS bridge, as JSON.
 */
public class BridgeResult {
    private int status;
    private String message;
    private CustomerData data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(CustomerData data) {
        this.data = data;
    }

    public static class CustomerData {
        private String customerId;

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }
    }
}
