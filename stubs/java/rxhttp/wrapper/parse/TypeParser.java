// Stand-in for the RxHttp library (not served here): base class of parsers that turn an OkHttp
// Response into a value of the types they hold.
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class TypeParser<T> {

    /**
     * The type(s) the parser produces; types[0] is the type of the result.
     */
    protected Type[] types;

    /**
     * Takes the result type from the type argument of an (anonymous) subclass, e.g.
     * {@code new ResponseParser<UserBean>() {}}.
     */
    protected TypeParser() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("Missing type argument on " + getClass().getName());
        }
        types = new Type[]{((ParameterizedType) superclass).getActualTypeArguments()[0]};
    }

    public TypeParser(Type... types) {
        this.types = types;
    }

    public abstract T onParse(Response response) throws IOException;
}
