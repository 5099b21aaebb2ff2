// Stand-in for the RxHttp library (not served here): one request's URL, method, headers and
// parameters, turned into an OkHttp Request when the request is sent.
package rxhttp.wrapper.param;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class Param<P extends Param<P>> {

    private final String url;
    private final Method method;
    private final Headers.Builder headers = new Headers.Builder();

    public Param(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    /**
     * The URL as given (relative paths are resolved against a domain by RxHttp).
     */
    public String getUrl() {
        return url;
    }

    public P addHeader(String key, String value) {
        headers.add(key, value == null ? "" : value);
        return self();
    }

    /**
     * Adds a parameter: a query parameter, a JSON member or a form field, by kind of Param.
     */
    public abstract P add(String key, Object value);

    /**
     * The body to send, or null for a request without one.
     */
    public abstract RequestBody getRequestBody();

    /**
     * The absolute URL plus any query parameters.
     */
    protected HttpUrl buildHttpUrl(String absoluteUrl) {
        return HttpUrl.get(absoluteUrl);
    }

    public Request buildRequest(String absoluteUrl) {
        RequestBody body = method.hasBody() ? getRequestBody() : null;
        if (body == null && method.hasBody()) {
            body = RequestBody.create(new byte[0], null);
        }
        return new Request.Builder()
                .url(buildHttpUrl(absoluteUrl))
                .headers(headers.build())
                .method(method.name(), body)
                .build();
    }

    @SuppressWarnings("unchecked")
    protected final P self() {
        return (P) this;
    }
}
