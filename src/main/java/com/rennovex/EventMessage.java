package com.rennovex;

/**
 * EventBus payload posted by RetrofitFactory when a response carries one of the codes it watches
 * (2004, 5004, 2001).
 */
public class EventMessage {
    private final String message;
    private final int code;

    public EventMessage(String msg, int code) {
        this.message = msg;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
