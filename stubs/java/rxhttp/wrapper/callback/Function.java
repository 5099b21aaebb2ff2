// Stand-in for the RxHttp library (not served here): the function type of
// RxHttpPlugins.setOnParamAssembly.
package rxhttp.wrapper.callback;

public interface Function<T, R> {
    R apply(T t) throws Exception;
}
