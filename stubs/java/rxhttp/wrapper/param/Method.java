// Stand-in for the RxHttp library (not served here): HTTP methods a Param can use.
package rxhttp.wrapper.param;

public enum Method {
    GET, HEAD, POST, PUT, PATCH, DELETE;

    public boolean hasBody() {
        return this == POST || this == PUT || this == PATCH || this == DELETE;
    }
}
