package app.zalletix.model.javabean;

/**
 * Answer to an SMS code request: code 0 sent, code 1 a new captcha is needed.
 */
public class SMSBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
