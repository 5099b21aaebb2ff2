/*
 * WebView that sets up a two-way JavaScript bridge on itself when constructed: one native object
 * is exposed to the page, and a page-side script is injected after each load. Calls from the page
 * are resolved by reflection against objects registered per namespace and always run on the main
 * thread, while the calling bridge thread waits for the JSON result. Calls to the page are
 * serialized into one message and evaluated on the main thread. Their answers come back through
 * returnValue and are matched by callback id in handlerMap; destroy stops further scripts and
 * drops pending callbacks.
 */
package com.lorderen.app.zjsj.staff.h5.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * WebView with a DSBridge-style JS bridge.
 * <p>
 * Page -> native: the page calls {@code _dsbridge.call("namespace.method", argsJson)} (the helper
 * defines {@code dsBridge.call(method, args, callback)} for it). argsJson is
 * {@code {"data": <arg>, "callbackId": <id>}} (callbackId only when the page waits for an
 * asynchronous answer). The method is the last segment of the name, the namespace the rest
 * ({@code "lorderen.device.getSystemInfo"} -> object added with namespace {@code "lorderen.device"},
 * method {@code getSystemInfo}). It must be a public {@code @JavascriptInterface} method taking
 * {@code (Object msg)} (synchronous) or {@code (Object msg, CompletionHandler handler)}
 * (asynchronous); msg is the parsed data: org.json JSONObject / JSONArray, String, Boolean, Number
 * or null. The call runs on the main thread and returns {@code {"code":0,"data":<return value>}}
 * ({@code {"code":-1,"data":"<reason>"}} on an unknown method or an error). An asynchronous answer
 * {@code handler.complete(value)} evaluates {@code window.__dsbridge_cb(<callbackId>,{"code":0,"data":<value>})}.
 * <p>
 * Native -> page: {@link #callHandler} evaluates
 * {@code window._handleMessageFromNative({"method":..,"data":[args],"callbackId":<id>})}; the page
 * answers with {@code _dsbridge.returnValue('{"callbackId":<id>,"data":<value>}')}, which reaches
 * the {@link OnReturnValue} on the main thread.
 * <p>
 * The page-side helper ({@link #BRIDGE_JS}) is injected when a page finishes loading; a page that
 * needs dsBridge while it is still loading runs {@code eval(_dsbridge.script())} first.
 */
public class BSWebView extends WebView {
    private static final String TAG = "BSWebView";

    /**
     * 页面中原生接口对象的名称 (window._dsbridge)
     */
    private static final String BRIDGE_NAME = "_dsbridge";

    /**
     * 页面端桥接脚本: dsBridge.call / register / registerAsyn
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.dsBridge&&window.dsBridge._native)return;"
            + "var cbs={},handlers={},seq=0;"
            + "window.dsBridge={_native:true,"
            + "call:function(method,args,cb){"
            + "if(typeof args=='function'){cb=args;args=null;}"
            + "var a={data:args===undefined?null:args};"
            + "if(typeof cb=='function'){a.callbackId=++seq;cbs[a.callbackId]=cb;}"
            + "var r=JSON.parse(" + BRIDGE_NAME + ".call(method,JSON.stringify(a))||'{\"code\":-1}');"
            + "if(r.code!=0&&a.callbackId)delete cbs[a.callbackId];"
            + "return r.data;},"
            + "register:function(name,fn,async){handlers[name]={fn:fn,async:!!async};},"
            + "registerAsyn:function(name,fn){handlers[name]={fn:fn,async:true};}};"
            + "window.__dsbridge_cb=function(id,r){var cb=cbs[id];delete cbs[id];if(cb)cb(r.data);};"
            + "window._handleMessageFromNative=function(m){"
            + "var done=function(v){if(m.callbackId!=null)" + BRIDGE_NAME
            + ".returnValue(JSON.stringify({callbackId:m.callbackId,data:v===undefined?null:v}));};"
            + "var args=m.data||[];"
            + "if(m.method=='_hasJavascriptMethod'){done(!!handlers[args[0]]);return;}"
            + "var h=handlers[m.method];"
            + "if(!h){done(null);return;}"
            + "try{if(h.async)h.fn.apply(null,args.concat([done]));else done(h.fn.apply(null,args));}"
            + "catch(e){console.error(e);done(null);}};"
            + "})();";

    /**
     * 页面询问 handler 是否存在时使用的内部 handler 名
     */
    private static final String HAS_JAVASCRIPT_METHOD = "_hasJavascriptMethod";

    /**
     * Keyed by the full namespace; the key "" holds the object for method names without a dot, and
     * registering the same namespace again replaces the earlier object.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new ConcurrentHashMap<>();
    /**
     * Pending native-to-page calls. An entry leaves when its answer arrives or on destroy, so a
     * page that never answers leaves its entry behind.
     */
    private final Map<Integer, OnReturnValue<?>> handlerMap = new ConcurrentHashMap<>();
    /**
     * incrementAndGet makes the first id 1, and each call gets a new id.
     */
    private final AtomicInteger callID = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Checked inside runnables that are already queued, so scripts posted before destroy are
     * skipped rather than run on a destroyed view.
     */
    private volatile boolean destroyed;

    public BSWebView(Context context) {
        super(context);
        init();
    }

    public BSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Registered before any page loads; the JS name must stay equal to BRIDGE_NAME, because
        // BRIDGE_JS calls through it.
        super.addJavascriptInterface(new NativeBridge(), BRIDGE_NAME);
        // super is used because the overridden setWebViewClient would wrap this bridge client a
        // second time; the null delegate means default WebViewClient behaviour until a caller sets
        // its own client.
        super.setWebViewClient(new BridgeWebViewClient(null));
    }

    /**
     * 注册 JS 接口对象
     *
     * @param object    其 public @JavascriptInterface 方法可被页面调用
     * @param namespace 命名空间, 如 "lorderen.device"
     */
    public void addJavascriptObject(Object object, String namespace) {
        // Can be called from any thread because the map is concurrent; the object is looked up
        // again on every page call, so adding it after a page has loaded still works.
        javaScriptNamespaceInterfaces.put(namespace, object);
    }

    /**
     * 调用页面注册的 handler (无参数)
     */
    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    /**
     * 调用页面注册的 handler
     *
     * @param method  handler 名
     * @param args    参数, 依次传给 handler
     * @param handler 接收 handler 的返回值 (主线程)
     */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        // Each argument goes through toJson, so for example the args {"a", 2} become data ["a",2],
        // and objects that are not org.json values are converted through fastjson first.
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            JSONArray data = new JSONArray();
            if (args != null) {
                for (Object arg : args) {
                    data.put(toJson(arg));
                }
            }
            message.put("data", data);
            // The page is given a callbackId only when there is a handler, and the injected done
            // function answers only when it has one.
            if (handler != null) {
                int id = callID.incrementAndGet();
                handlerMap.put(id, handler);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            Log.e(TAG, "callHandler " + method, e);
            return;
        }
        // The && guard does nothing on a page where the helper is not yet injected; a handler
        // registered above then stays in handlerMap and is never answered.
        evaluate("window._handleMessageFromNative&&window._handleMessageFromNative(" + message + ");");
    }

    /**
     * 查询页面是否注册了某个 handler, 结果经 existCallback 返回
     */
    public void hasJavascriptMethod(String handlerName, OnReturnValue<Boolean> existCallback) {
        // The answer is a boolean; an anonymous OnReturnValue<Boolean> receives it converted by
        // convert, and a lambda receives the raw parsed value.
        callHandler(HAS_JAVASCRIPT_METHOD, new Object[]{handlerName}, existCallback);
    }

    /**
     * 页面调用原生方法的入口 (window._dsbridge.call)
     *
     * @param methodName "namespace.method"
     * @param argsJson   {"data": 参数, "callbackId": 回调id (异步时)}
     * @return {"code":0,"data":返回值} / {"code":-1,"data":"原因"}
     */
    public String call(final String methodName, final String argsJson) {
        // WebView calls @JavascriptInterface methods on a background thread, so the call is
        // usually moved to the main thread; when already on it, running directly avoids waiting on
        // its own queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return dispatch(methodName, argsJson);
        }
        // get() blocks the bridge thread until the main thread has run dispatch, which gives the
        // page its result synchronously.
        FutureTask<String> task = new FutureTask<>(() -> dispatch(methodName, argsJson));
        mainHandler.post(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return result(-1, "interrupted: " + methodName);
        } catch (Exception e) {
            // An exception thrown by dispatch reaches here wrapped in the task's
            // ExecutionException and becomes a code -1 result.
            return result(-1, String.valueOf(e));
        }
    }

    /**
     * 页面返回 handler 结果的入口 (window._dsbridge.returnValue)
     *
     * @param json {"callbackId": callHandler 给出的id, "data": 返回值}
     */
    public void returnValue(String json) {
        final OnReturnValue<?> handler;
        final Object data;
        try {
            JSONObject object = new JSONObject(json);
            // remove answers each id at most once: an unknown or repeated id yields null and
            // nothing is delivered, and a missing callbackId throws and is only logged.
            handler = handlerMap.remove(object.getInt("callbackId"));
            data = fromJson(object.opt("data"));
        } catch (JSONException e) {
            Log.e(TAG, "returnValue: " + json, e);
            return;
        }
        if (handler != null) {
            // The converted value is delivered on the main thread, whichever thread the page's
            // returnValue arrived on.
            runOnMain(() -> deliver(handler, data));
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Every client a caller sets is wrapped, so bridge injection still runs after the client
        // is replaced.
        super.setWebViewClient(new BridgeWebViewClient(client));
    }

    @Override
    public void destroy() {
        // Set before the map is cleared, so evaluate runnables that are already queued see it and
        // skip their script.
        destroyed = true;
        handlerMap.clear();
        super.destroy();
    }

    private String dispatch(String methodName, String argsJson) {
        if (methodName == null) {
            methodName = "";
        }
        // A name without a dot gets namespace "" and keeps the whole string as method name; for
        // example "ping" looks up method "ping" on the object registered under "".
        int dot = methodName.lastIndexOf('.');
        String namespace = dot < 0 ? "" : methodName.substring(0, dot);
        String name = methodName.substring(dot + 1);

        Object data;
        Object callbackId;
        try {
            // A missing or empty argsJson is treated as {}, so data and callbackId are both null.
            JSONObject args = new JSONObject(argsJson == null || argsJson.isEmpty() ? "{}" : argsJson);
            data = fromJson(args.opt("data"));
            // callbackId keeps its parsed type (a number or a string, for example), and
            // JsCompletionHandler writes it back to the page in a matching form.
            callbackId = fromJson(args.opt("callbackId"));
        } catch (JSONException e) {
            return result(-1, "invalid arguments: " + argsJson);
        }

        Object jsObject = javaScriptNamespaceInterfaces.get(namespace);
        Method syncMethod = jsObject == null ? null : findMethod(jsObject.getClass(), name, false);
        Method asyncMethod = jsObject == null ? null : findMethod(jsObject.getClass(), name, true);
        // With a callbackId the asynchronous form wins; without one the synchronous form wins, and
        // the asynchronous form is used only as a fallback. In that fallback it gets a handler
        // whose complete does nothing.
        Method method = callbackId != null && asyncMethod != null ? asyncMethod
                : (syncMethod != null ? syncMethod : asyncMethod);
        if (method == null) {
            Log.w(TAG, "Java API not found: " + methodName);
            return result(-1, "Java API not found: " + methodName);
        }
        try {
            // Asynchronous methods answer code 0 with null data at once; their real value reaches
            // the page later through complete.
            if (method.getParameterTypes().length == 2) {
                method.invoke(jsObject, data, new JsCompletionHandler(callbackId));
                return result(0, null);
            }
            return result(0, method.invoke(jsObject, data));
        } catch (InvocationTargetException e) {
            // Reports the exception the API method itself threw instead of the reflection wrapper.
            Throwable cause = e.getCause() == null ? e : e.getCause();
            Log.e(TAG, "call " + methodName, cause);
            return result(-1, String.valueOf(cause));
        } catch (Exception e) {
            Log.e(TAG, "call " + methodName, e);
            return result(-1, String.valueOf(e));
        }
    }

    private static Method findMethod(Class<?> cls, String name, boolean async) {
        // getMethods lists public methods, inherited ones included, and the first match wins. The
        // parameter types must be exactly Object (plus CompletionHandler), so a method declared
        // with a narrower type such as JSONObject is never found.
        for (Method method : cls.getMethods()) {
            if (!method.getName().equals(name) || !method.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (async && types.length == 2 && types[0] == Object.class && types[1] == CompletionHandler.class) {
                return method;
            }
            if (!async && types.length == 1 && types[0] == Object.class) {
                return method;
            }
        }
        return null;
    }

    private static String result(int code, Object data) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            // toJson(null) gives JSONObject.NULL, so the data key stays present. Should put throw
            // (for a non-finite number, for example), the error is logged and the object is
            // returned without that entry.
            ret.put("data", toJson(data));
        } catch (JSONException e) {
            Log.e(TAG, "result", e);
        }
        return ret.toString();
    }

    /**
     * 原生值 -> JSON 值 (org.json): 其他值 (如 fastjson JSONObject) 按其 fastjson JSON 形式
     */
    private static Object toJson(Object value) {
        // JSONObject.NULL is returned rather than null because org.json's put removes a key whose
        // value is null.
        if (value == null || value == JSONObject.NULL) {
            return JSONObject.NULL;
        }
        if (value instanceof JSONObject || value instanceof JSONArray || value instanceof String
                || value instanceof Boolean || value instanceof Number) {
            return value;
        }
        // For example a Map or a bean is written by fastjson and parsed back into org.json values;
        // if that text does not parse, its toString is used instead.
        String json = com.alibaba.fastjson.JSON.toJSONString(value);
        try {
            return new JSONTokener(json).nextValue();
        } catch (JSONException e) {
            return String.valueOf(value);
        }
    }

    private static Object fromJson(Object value) {
        // Turns JSONObject.NULL into Java null, so API methods and handlers never see the
        // sentinel.
        return value == JSONObject.NULL ? null : value;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(OnReturnValue handler, Object data) {
        // Raw types are used because T is known only at runtime, through returnType.
        handler.onValue(convert(data, returnType(handler)));
    }

    /**
     * OnReturnValue&lt;T&gt; 的 T (匿名类可取得, lambda 为 Object)
     */
    private static Type returnType(OnReturnValue<?> handler) {
        // Walks up the superclasses, so a subclass of a class that implements OnReturnValue<T> is
        // handled too; only interfaces a class names directly are checked.
        for (Class<?> cls = handler.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Type type : cls.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == OnReturnValue.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }

    private static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        // For example a page answer of 1 gives "1" to a String handler. For Boolean, 0 gives false
        // and 2 gives true, and the string "true" (in any case) gives true while any other string
        // gives false. Any other T gets the parsed value unchanged.
        if (type == String.class) {
            return value.toString();
        }
        if (type == Boolean.class) {
            if (value instanceof Number) {
                return ((Number) value).doubleValue() != 0;
            }
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        }
        return value;
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void evaluate(final String script) {
        runOnMain(() -> {
            // Checked when the runnable runs, not when it is queued, so a destroy in between still
            // stops the script.
            if (!destroyed) {
                evaluateJavascript(script, null);
            }
        });
    }

    /**
     * 异步方法的 CompletionHandler: 把结果交给页面的回调
     */
    private class JsCompletionHandler implements CompletionHandler<Object> {
        private final Object callbackId;

        JsCompletionHandler(Object callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void complete(Object retValue) {
            if (callbackId == null) {
                // 页面未等待结果
                return;
            }
            // Numbers are written bare and other ids as quoted JS strings, so the id is a valid JS
            // literal either way.
            String id = callbackId instanceof Number ? callbackId.toString() : JSONObject.quote(callbackId.toString());
            // result produces JSON text, which is also a valid JS object literal, so it can be
            // placed directly into the call expression.
            evaluate("window.__dsbridge_cb&&window.__dsbridge_cb(" + id + "," + result(0, retValue) + ");");
        }
    }

    /**
     * 页面可见的原生接口 (window._dsbridge)
     */
    public class NativeBridge {
        /**
         * Only this class's annotated methods are visible to the page; the methods of BSWebView
         * itself are not exposed.
         */
        @JavascriptInterface
        public String call(String methodName, String argsJson) {
            return BSWebView.this.call(methodName, argsJson);
        }

        @JavascriptInterface
        public void returnValue(String json) {
            BSWebView.this.returnValue(json);
        }

        @JavascriptInterface
        public String script() {
            // Lets a page inject the helper itself before onPageFinished has run.
            return BRIDGE_JS;
        }
    }

    /**
     * 页面加载完成时注入桥接脚本; 使用者设置的 WebViewClient 收到 onPageFinished、
     * shouldOverrideUrlLoading 与 doUpdateVisitedHistory (其余回调按 WebViewClient 默认处理)
     */
    private class BridgeWebViewClient extends WebViewClient {
        private final WebViewClient client;

        BridgeWebViewClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished load; the guard at the start of the script makes repeats
            // harmless. evaluate queues the script, so the delegate's onPageFinished may run
            // before the script does.
            evaluate(BRIDGE_JS);
            if (client != null) {
                client.onPageFinished(view, url);
            } else {
                super.onPageFinished(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no delegate, the default returns false and the WebView loads the url itself.
            return client != null ? client.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (client != null) {
                client.doUpdateVisitedHistory(view, url, isReload);
            } else {
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        }
    }
}
