// Stand-in for the RxHttp library (not served here): the error a parser raises for an answer it
// rejects, carrying the answer's error code (as a string) and message.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class ParseException extends IOException {

    private final String errorCode;
    private final String requestUrl;
    private final int httpCode;

    public ParseException(String code, String message, Response response) {
        super(message);
        this.errorCode = code;
        this.requestUrl = response != null ? response.request().url().toString() : null;
        this.httpCode = response != null ? response.code() : -1;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public int getHttpCode() {
        return httpCode;
    }

    @Override
    public String toString() {
        return getClass().getName() + ": code=" + errorCode + ", msg=" + getMessage() + ", url=" + requestUrl;
    }
}
