/*
 * Immutable pair of a numeric code and its message, both set once in the constructor. Only the
 * code has a getter.
 */
package com.lorderen.app.zjsj.staff.rxhttp;

/**
 * Error handed to {@link OnFinishListener#onError(ErrorCode)}: a numeric code and its message.
 */
public class ErrorCode {
    private final int errorCode;
    private final String errorMsg;

    public ErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
