/*
 * Error carrying the server's answer code, or -1 when the call itself failed.
 */
package com.telralia.library.exception;

public class DoogosException extends Exception {

    private final int mErrorCode;

    public DoogosException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
