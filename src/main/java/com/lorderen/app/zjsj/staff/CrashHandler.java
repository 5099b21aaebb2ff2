/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the handler
 * it replaced. When a thread dies, uncaughtException first builds a text report (time, thread
 * name, build version, device, stack trace), logs it and writes it to a file. It then passes the
 * same throwable on to the remembered handler. init must run before any crash can be saved,
 * because saveCrashInfo reads the Context that init stores.
 */
package com.lorderen.app.zjsj.staff;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局未捕获异常处理：把崩溃信息写入 files/crash/crash-时间.txt，然后交还给原来的默认处理器
 * (so the system still shows its dialog and ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    /**
     * volatile, so a thread that reads it outside the lock in getInstance sees a fully constructed
     * object.
     */
    private static volatile CrashHandler instance;

    private Context mContext;
    /**
     * The handler that was installed before init. Null when there was none; the report is then
     * still written but nothing else happens.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        // Double-checked locking: only the first callers take the lock, and the second null check
        // stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * A second call keeps the handler found by the first, so the chain never points at itself.
     */
    public void init(Context context) {
        // Keeps the application context, so this long-lived singleton never holds on to the
        // Activity or Service that called init.
        mContext = context.getApplicationContext();
        // May be null when nothing was installed before; that null is stored and uncaughtException
        // then only writes the report.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Runs before the handler chain continues, because the default handler usually ends
            // the process and nothing after it would run.
            saveCrashInfo(thread, throwable);
        } catch (Throwable e) {
            // Writing the report must never hide the original crash.
            Log.e(TAG, "save crash info failed", e);
        }
        // Receives the untouched thread and throwable, so the next handler sees the crash exactly
        // as it happened.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * 保存崩溃日志；文件名例如 crash-20240101-120000-123.txt
     */
    private void saveCrashInfo(Thread thread, Throwable throwable) throws Exception {
        Date now = new Date();
        StringWriter stackTrace = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stackTrace);
        // printStackTrace also prints the "Caused by" chain and suppressed exceptions, so the
        // report holds the whole chain and not only the top frame.
        throwable.printStackTrace(printWriter);
        printWriter.flush();

        StringBuilder sb = new StringBuilder();
        // Both timestamps are formatted from the same Date, so the "time:" line inside a report
        // matches the time in its file name.
        sb.append("time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(now)).append('\n');
        sb.append("thread: ").append(thread == null ? "" : thread.getName()).append('\n');
        sb.append("versionName: ").append(BuildConfig.VERSION_NAME).append('\n');
        sb.append("versionCode: ").append(BuildConfig.VERSION_CODE).append('\n');
        sb.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n");
        sb.append('\n').append(stackTrace);
        Log.e(TAG, sb.toString());

        File dir = new File(mContext.getFilesDir(), "crash");
        // If the directory is missing and cannot be created, the report stays only in logcat;
        // returning without throwing lets the default handler still run.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Milliseconds in the name keep two crashes within the same second in separate files; a
        // second crash in the same millisecond would overwrite the first.
        File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.CHINA).format(now) + ".txt");
        FileWriter writer = new FileWriter(file);
        try {
            writer.write(sb.toString());
        } finally {
            // Closed in finally, so the file handle is released even when write throws; that
            // exception then reaches the catch in uncaughtException.
            writer.close();
        }
    }
}
