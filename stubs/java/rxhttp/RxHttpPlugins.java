// Stand-in for the RxHttp library (not served here): global settings of the request layer, i.e.
// the OkHttpClient every request goes through and the hook applied to every request's Param.
package rxhttp;

import okhttp3.OkHttpClient;

import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.param.Param;

public final class RxHttpPlugins {

    private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();

    private volatile OkHttpClient okHttpClient;
    private volatile boolean debug;
    private volatile Function<Param<?>, Param<?>> onParamAssembly;

    private RxHttpPlugins() {
    }

    /**
     * Sets the client used by every later request.
     */
    public static RxHttpPlugins init(OkHttpClient client) {
        INSTANCE.okHttpClient = client;
        return INSTANCE;
    }

    public RxHttpPlugins setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * Sets the hook that each request's Param passes through just before the request is sent.
     */
    public RxHttpPlugins setOnParamAssembly(Function<Param<?>, Param<?>> onParamAssembly) {
        this.onParamAssembly = onParamAssembly;
        return this;
    }

    /**
     * The client set by {@link #init(OkHttpClient)}, or a default one when init has not run.
     */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient client = INSTANCE.okHttpClient;
        if (client == null) {
            synchronized (INSTANCE) {
                if (INSTANCE.okHttpClient == null) {
                    INSTANCE.okHttpClient = new OkHttpClient();
                }
                client = INSTANCE.okHttpClient;
            }
        }
        return client;
    }

    public static boolean isDebug() {
        return INSTANCE.debug;
    }

    /**
     * Runs the assembly hook on a Param; without a hook the Param is returned unchanged.
     */
    public static Param<?> onParamAssembly(Param<?> param) throws Exception {
        Function<Param<?>, Param<?>> hook = INSTANCE.onParamAssembly;
        if (hook == null) {
            return param;
        }
        Param<?> result = hook.apply(param);
        return result != null ? result : param;
    }
}
