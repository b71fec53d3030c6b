package com.Caltavia.Family.UtilClass;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.Caltavia.Family.Activites.SplashActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The default handler of uncaught exceptions, installed by SplashActivity: it relaunches
 * SplashActivity with "is_error" and "error" (the stack trace), which mails the error report, and
 * ends the crashed process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;

    public CrashHandler(Context context) {
        // The application context, so the handler does not keep the splash screen alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("is_error", true);
        intent.putExtra("error", stackTrace.toString());
        // Started from outside an activity, in a fresh task that replaces the crashed one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        endProcess();
    }

    /**
     * Ends the crashed process; the relaunched splash screen runs in a new one.
     */
    protected void endProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
