// Stand-in for the class the RxHttp annotation processor would generate (not served here): a
// GET request whose added parameters become query parameters.
package rxhttp.wrapper.param;

public class RxHttpNoBodyParam extends RxHttp<NoBodyParam, RxHttpNoBodyParam> {

    public RxHttpNoBodyParam(NoBodyParam param) {
        super(param);
    }

    public RxHttpNoBodyParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }
}
