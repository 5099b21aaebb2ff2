// Stand-in for the RxHttp library (not served here): the error a parser raises for an answer it
// rejects, carrying the answer's error code (as a string) and message.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class ParseException extends IOException {

    private final String errorCode;

    /**
     * This stub ignores the response argument, unlike RxHttp, whose ParseException also keeps the
     * request method, request URL and response headers taken from it.
     */
    public ParseException(String code, String message, Response response) {
        super(message);
        this.errorCode = code;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
