// Stand-in for the class the RxHttp annotation processor would generate (not served here): the
// request entry points (get, postJson, postForm) and the as* methods that run the request through
// OkHttp and parse the answer. Relative URLs resolve against Url.baseUrl (the default domain) or,
// after setDomainToBaseUrlTestIfAbsent(), against Url.testUrl, both read when the request is sent.
// The returned Observables are cold and run the request on Schedulers.io() when subscribed.
package rxhttp.wrapper.param;

import com.google.gson.reflect.TypeToken;
import com.lorderen.app.zjsj.staff.rxhttp.Url;
import com.lorderen.app.zjsj.staff.rxhttp.parser.ResponseParser;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.TypeParser;
import rxhttp.wrapper.utils.Converter;

public class RxHttp<P extends Param<P>, R extends RxHttp<P, R>> {

    protected final P param;
    private boolean useTestDomain;
    private boolean assembled;

    protected RxHttp(P param) {
        this.param = param;
    }

    /**
     * This stub takes the URL as it is, unlike the generated RxHttp, whose get, postJson and
     * postForm also accept format arguments and fill them into the URL with String.format.
     */
    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(new NoBodyParam(url, Method.GET));
    }

    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam(new JsonParam(url, Method.POST));
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(new FormParam(url, Method.POST));
    }

    public R addHeader(String key, String value) {
        param.addHeader(key, value);
        return self();
    }

    /**
     * A relative URL resolves against Url.testUrl instead of Url.baseUrl.
     */
    public R setDomainToBaseUrlTestIfAbsent() {
        useTestDomain = true;
        return self();
    }

    /**
     * Parses the whole body into {@code type} with Gson.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new TypeParser<T>(type) {
            @Override
            public T onParse(Response response) throws IOException {
                return Converter.convertTo(response, types[0]);
            }
        });
    }

    /**
     * Parses the {code, msg, data} envelope with the app's ResponseParser and emits data.
     */
    public <T> Observable<T> asBaseResponse(Class<T> type) {
        return asParser(new ResponseParser<T>(type));
    }

    public <T> Observable<List<T>> asBaseResponseList(Class<T> type) {
        Type listType = TypeToken.getParameterized(List.class, type).getType();
        return asParser(new ResponseParser<List<T>>(listType));
    }

    public <T> Observable<T> asParser(TypeParser<T> parser) {
        Observable<T> source = Observable.<T>create(emitter -> {
            try {
                Call call = newCall();
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    T value = parser.onParse(response);
                    if (value == null) {
                        throw new IOException("The parser returned null for " + response.request().url());
                    }
                    emitter.onNext(value);
                }
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
        Scheduler resultScheduler = getResultScheduler();
        return resultScheduler == null ? source : source.observeOn(resultScheduler);
    }

    /**
     * Writes the body to {@code destPath} and emits that path. Progress and the path are both
     * delivered on {@code scheduler}; the progress is reported whenever the percentage changes.
     */
    public Observable<String> asDownload(String destPath, Scheduler scheduler, Consumer<Progress> progressConsumer) {
        Observable<Object> source = Observable.create(emitter -> {
            try {
                Call call = newCall();
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new ParseException(String.valueOf(response.code()), response.message(), response);
                    }
                    writeBody(response.body(), new File(destPath), emitter);
                }
                emitter.onNext(destPath);
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(scheduler);
        return source
                .filter(item -> {
                    if (item instanceof Progress) {
                        progressConsumer.accept((Progress) item);
                        return false;
                    }
                    return true;
                })
                .map(item -> (String) item);
    }

    private static void writeBody(ResponseBody body, File file, ObservableEmitter<Object> emitter) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = body == null ? -1 : body.contentLength();
        long current = 0;
        long reportedAt = 0;
        int lastPercent = -1;
        try (OutputStream out = new FileOutputStream(file)) {
            if (body != null) {
                InputStream in = body.byteStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1 && !emitter.isDisposed()) {
                    out.write(buffer, 0, read);
                    current += read;
                    if (total > 0) {
                        int percent = (int) (current * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            emitter.onNext(new Progress(percent, current, total));
                        }
                    } else if (current - reportedAt >= 64 * 1024) {
                        reportedAt = current;
                        emitter.onNext(new Progress(0, current, total));
                    }
                }
            }
        }
        if (lastPercent != 100) {
            emitter.onNext(new Progress(100, current, total > 0 ? total : current));
        }
    }

    /**
     * Scheduler the results are delivered on; null keeps them on the request thread.
     */
    protected Scheduler getResultScheduler() {
        return null;
    }

    /**
     * Lets a subclass wrap the body (e.g. to count uploaded bytes).
     */
    protected RequestBody wrapRequestBody(RequestBody body) {
        return body;
    }

    /**
     * Applies the assembly hook (once), resolves the domain and builds the OkHttp call.
     */
    public Call newCall() throws Exception {
        Param<?> p = param;
        if (!assembled) {
            assembled = true;
            p = RxHttpPlugins.onParamAssembly(param);
        }
        Request request = p.buildRequest(resolveUrl(p.getUrl()));
        RequestBody body = request.body();
        if (body != null) {
            RequestBody wrapped = wrapRequestBody(body);
            if (wrapped != body) {
                request = request.newBuilder().method(request.method(), wrapped).build();
            }
        }
        if (RxHttpPlugins.isDebug()) {
            // Only the method and URL are logged in this stub, unlike RxHttp, whose debug log also
            // shows the request headers and body and the response.
            log(request.method() + " " + request.url());
        }
        return RxHttpPlugins.getOkHttpClient().newCall(request);
    }

    private String resolveUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String domain = useTestDomain ? Url.testUrl : Url.baseUrl;
        boolean domainSlash = domain.endsWith("/");
        boolean pathSlash = url.startsWith("/");
        if (domainSlash && pathSlash) {
            return domain + url.substring(1);
        }
        if (!domainSlash && !pathSlash && !url.isEmpty()) {
            return domain + "/" + url;
        }
        return domain + url;
    }

    private static void log(String message) {
        try {
            android.util.Log.d("RxHttp", message);
        } catch (Throwable ignored) {
            // No Android logging available (plain JVM).
        }
    }

    @SuppressWarnings("unchecked")
    protected final R self() {
        return (R) this;
    }
}
