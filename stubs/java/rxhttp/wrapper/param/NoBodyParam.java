// Stand-in for the RxHttp library (not served here): a request without a body (GET); added
// parameters become query parameters.
package rxhttp.wrapper.param;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class NoBodyParam extends Param<NoBodyParam> {

    private final List<String[]> queries = new ArrayList<>();

    public NoBodyParam(String url, Method method) {
        super(url, method);
    }

    /**
     * A null value adds the bare key.
     */
    @Override
    public NoBodyParam add(String key, Object value) {
        queries.add(new String[]{key, value == null ? null : String.valueOf(value)});
        return this;
    }

    @Override
    public RequestBody getRequestBody() {
        return null;
    }

    @Override
    protected HttpUrl buildHttpUrl(String absoluteUrl) {
        HttpUrl.Builder builder = HttpUrl.get(absoluteUrl).newBuilder();
        for (String[] query : queries) {
            builder.addQueryParameter(query[0], query[1]);
        }
        return builder.build();
    }
}
