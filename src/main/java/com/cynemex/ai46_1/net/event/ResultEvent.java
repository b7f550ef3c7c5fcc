package com.cynemex.ai46_1.net.event;

/** Shared shape of the net layer's result events; never posted itself. */
public class ResultEvent {
    private final boolean success;
    private final String msg;

    public ResultEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
