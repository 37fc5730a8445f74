/*
 * A mutable result whose setters return this, so a code and a message can be set in one chained
 * expression.
 */
package com.example.threelibrary.util;

/** The outcome handed to TrStatic.OnCommonListener. */
public class RequestResult {
    /**
     * 0 until setCode is called.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public RequestResult setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public RequestResult setMessage(String message) {
        this.message = message;
        return this;
    }
}
