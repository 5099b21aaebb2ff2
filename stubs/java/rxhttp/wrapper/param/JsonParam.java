// Stand-in for the RxHttp library (not served here): a request whose added parameters form one
// JSON object sent as the body (application/json).
package rxhttp.wrapper.param;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rxhttp.wrapper.utils.Converter;

public class JsonParam extends Param<JsonParam> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final JsonObject body = new JsonObject();

    public JsonParam(String url, Method method) {
        super(url, method);
    }

    /**
     * The value is written as JSON: a List becomes an array, a bean an object, null a JSON null.
     */
    @Override
    public JsonParam add(String key, Object value) {
        JsonElement element = value == null ? JsonNull.INSTANCE : Converter.getGson().toJsonTree(value);
        body.add(key, element);
        return this;
    }

    /**
     * Copies every member of the object into the body (later keys replace earlier ones).
     */
    public JsonParam addAll(JsonObject object) {
        if (object != null) {
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    @Override
    public RequestBody getRequestBody() {
        return RequestBody.create(Converter.getGson().toJson(body), JSON);
    }
}
