package com.lorderen.app.zjsj.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Once the SDKs start (privacy agreed), an uncaught exception is saved and handed on. */
public class CrashHandlerTest extends AppTest {

    @Test
    public void uncaughtExceptionIsSavedAndHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        try {
            startAgreed();
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("巡检单解析失败");
            }, "worker");
            worker.start();
            worker.join();

            File[] reports = new File(app().getFilesDir(), "crash").listFiles();
            assertEquals(1, reports.length);
            String report = Files.readString(reports[0].toPath());
            assertTrue(report, report.contains("thread: worker"));
            assertTrue(report, report.contains("java.lang.IllegalStateException: 巡检单解析失败"));
            assertEquals("巡检单解析失败", handedOn.get(0).getMessage());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
