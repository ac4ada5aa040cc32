package com.sydato.persistence;

/**
 * The signed-in session.
 */
public class BaseSessionState {
    private static final BaseSessionState INSTANCE = new BaseSessionState();

    private String data;

    public static BaseSessionState getInstance() {
        return INSTANCE;
    }

    /**
     * The session's data, sent to the builder server as the raw Authorization header; null until
     * a session sets it.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
