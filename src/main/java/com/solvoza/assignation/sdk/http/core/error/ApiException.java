/*
 * Unchecked error holding a numeric result code and a message; getMessage returns the message
 * given to the constructor.
 */
package com.solvoza.assignation.sdk.http.core.error;

public class ApiException extends RuntimeException {

    private String message;
    private int code;

    public ApiException(int code, String message) {

        super(message);
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
