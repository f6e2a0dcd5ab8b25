// Stand-in for RxRetrofitLibrary (not served here): only the members this app calls.
// The shop server's answer envelope: code "0" means success, msg is the server's message.
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

public class BaseResultEntity<T> {

    public static final String SUCCESS_CODE = "0";

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }
}
