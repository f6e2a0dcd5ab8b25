package app.zalletix.remote;

/**
 * An answer whose code is not success; the message is the server's.
 */
public class ApiException extends RuntimeException {

    private final String code;

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
