package com.solneto.xbqcore.net;

/**
 * The server's answer to every call: code 0 means success, anything else a failure that message
 * explains. HttpUtils also builds one (code -1) when the server cannot be reached.
 */
public class ApiResponse {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NETWORK_ERROR = -1;

    /**
     * Gson leaves code at 0 when the body has no code field, and 0 reads as success.
     */
    private int code;
    private String message;

    /**
     * Only code 0 counts as success. CODE_NETWORK_ERROR and any other server code count as
     * failure.
     */
    public boolean success() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
