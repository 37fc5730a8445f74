package com.example.threelibrary.util;

/**
 * The event posted on the app's event bus: a code, an optional message and data, and the SMS
 * verification result (type, phone).
 */
public class EventMessage {
    /** 0 when the event has none: subscribers read getCode().intValue() on every event. */
    private Integer code = 0;
    private String message;
    private Object data;
    private Integer type;
    private String phone;
    /** A name for the event (e.g. "myinfoChange": the account changed). */
    private String tag;

    public EventMessage() {
    }

    public EventMessage(String message) {
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public EventMessage setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public EventMessage setData(Object data) {
        this.data = data;
        return this;
    }

    public Integer getType() {
        return type;
    }

    /** The type is the event's code too. */
    public EventMessage setType(Integer type) {
        this.type = type;
        this.code = type;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public EventMessage setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public EventMessage setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /** Runs the work the event carries (its data, when that is a Runnable). */
    public void handle() {
        if (data instanceof Runnable) {
            ((Runnable) data).run();
        }
    }
}
