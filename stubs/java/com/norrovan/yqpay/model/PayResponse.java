// Stand-in for the YQPay SDK's order answer (com.norrovan.yqpay.model.PayResponse): plain bean.
package com.norrovan.yqpay.model;

import java.util.HashMap;

public class PayResponse {
    private String code;
    private String message;
    private HashMap<String, String> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PayResponse{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
