/*
 * Process-wide handler for uncaught exceptions. It queues an error mail tagged with the device
 * brand and model with spaces removed, so "Foo Bar" plus "T 7" becomes "FooBarT7". It then waits
 * three seconds and kills the process.
 */
package com.zalrito.ZAKER_HD;

import android.content.Context;
import android.os.Build;

import com.log.sdk.statitistics.ErrorReporter;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;

    public CrashHandler(Context actvityContext) {
        context = actvityContext;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        final StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);

        ErrorReporter.logError(CrashHandler.class.toString(), ex, "未捕获的异常,平板型号：" + android.os.Build.BRAND.replace(" ", "") + android.os.Build.MODEL.replace(" ", ""));
        try {
            // The pause gives the mail executor's background thread time to send before the
            // process is killed; a send that takes longer is lost.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

}
