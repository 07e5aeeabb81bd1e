package com.solneto.xbqcore.net;

/**
 * An ApiResponse that carries a payload; data is null when the call failed.
 */
public class DataResponse<T> extends ApiResponse {
    /**
     * data is also null when a successful body carries no data field.
     */
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
