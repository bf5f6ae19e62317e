/*
 * Unchecked exception that carries the server's result code beside its message; getCode returns
 * the code exactly as it was passed in.
 */
package com.ixvovo.wmaapikit.common;

/** A reply the server answered with a result code other than success: its rc and rm. */
public class ApiException extends RuntimeException {

    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
