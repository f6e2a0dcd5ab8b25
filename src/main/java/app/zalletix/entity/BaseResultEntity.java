package app.zalletix.entity;

import java.io.Serializable;

/**
 * The shop server's answer envelope: code "0" is success, msg explains any other code.
 */
public class BaseResultEntity<T> implements Serializable {

    public static final String CODE_SUCCESS = "0";
    /**
     * The server's code for a missing or expired token.
     */
    public static final String CODE_TOKEN_INVALID = "401";

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }
}
