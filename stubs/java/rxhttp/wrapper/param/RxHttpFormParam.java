// Stand-in for the class the RxHttp annotation processor would generate (not served here): a form
// request (multipart once files are added) with optional upload progress.
package rxhttp.wrapper.param;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import rxhttp.wrapper.entity.Progress;

public class RxHttpFormParam extends RxHttp<FormParam, RxHttpFormParam> {

    private Consumer<Progress> uploadListener;

    public RxHttpFormParam(FormParam param) {
        super(param);
    }

    public RxHttpFormParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public RxHttpFormParam addFile(String key, File file) {
        param.addFile(key, file);
        return this;
    }

    public RxHttpFormParam addFile(String key, List<? extends File> files) {
        param.addFile(key, files);
        return this;
    }

    /**
     * Reports the upload progress on the main thread, whenever the percentage changes. The result
     * of the request is then delivered on the main thread as well.
     */
    public RxHttpFormParam upload(Consumer<Progress> listener) {
        this.uploadListener = listener;
        return this;
    }

    @Override
    protected Scheduler getResultScheduler() {
        return uploadListener != null ? AndroidSchedulers.mainThread() : null;
    }

    @Override
    protected RequestBody wrapRequestBody(RequestBody body) {
        Consumer<Progress> listener = uploadListener;
        return listener == null ? body : new ProgressRequestBody(body, listener);
    }

    private static final class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final Consumer<Progress> listener;

        ProgressRequestBody(RequestBody delegate, Consumer<Progress> listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long current;
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    current += byteCount;
                    int percent = total > 0 ? (int) (current * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        report(new Progress(percent, current, total));
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }

        private void report(Progress progress) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                try {
                    listener.accept(progress);
                } catch (Throwable ignored) {
                    // A failing progress callback does not fail the upload.
                }
            });
        }
    }
}
