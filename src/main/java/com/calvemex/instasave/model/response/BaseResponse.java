package com.calvemex.instasave.model.response;

/** Fields every answer of the service carries. */
public class BaseResponse {
    public String status;
    public String message;

    public boolean isSucc() {
        return "ok".equals(status);
    }

    public boolean needLogin() {
        return "login_required".equals(message);
    }
}
