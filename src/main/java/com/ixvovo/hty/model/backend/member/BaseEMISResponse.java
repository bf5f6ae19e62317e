/*
 * Generic EMIS reply holding Code, Message and an untyped Data.
 */
package com.ixvovo.hty.model.backend.member;

public class BaseEMISResponse<T> {

    public static final int CODE_NORMAL = 0;

    /**
     * A reply without Code reads as 0, the same as CODE_NORMAL.
     */
    private int Code;
    private String Message;
    /**
     * Gson fills an Object-typed field with generic maps and lists, so EMISLoginResponse and
     * EMISRegisterResponse re-parse it into their own types.
     */
    protected Object Data;

    public int getCode() {
        return Code;
    }

    public T getData() {
        return (T) Data;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }
}
