// Stand-in for the RxHttp library (not served here): HTTP methods a Param can use.
package rxhttp.wrapper.param;

public enum Method {
    /**
     * Only GET and POST exist in this stub, unlike RxHttp's Method, which also has HEAD, PUT,
     * PATCH and DELETE.
     */
    GET, POST;

    public boolean hasBody() {
        return this == POST;
    }
}
