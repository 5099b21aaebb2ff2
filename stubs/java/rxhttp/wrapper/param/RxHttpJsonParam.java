// Stand-in for the class the RxHttp annotation processor would generate (not served here): a
// request with a JSON object body.
package rxhttp.wrapper.param;

import com.google.gson.JsonObject;

public class RxHttpJsonParam extends RxHttp<JsonParam, RxHttpJsonParam> {

    public RxHttpJsonParam(JsonParam param) {
        super(param);
    }

    public RxHttpJsonParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public RxHttpJsonParam addAll(JsonObject object) {
        param.addAll(object);
        return this;
    }
}
