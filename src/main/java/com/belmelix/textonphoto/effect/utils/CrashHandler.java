/*
 * Handles uncaught exceptions for the whole app. It writes an error log with the thread name and
 * the throwable, asks for HomeActivity in a fresh task, and then kills its own process. The editor
 * installs it as the default handler, as SaveShareTest shows.
 */
package com.belmelix.textonphoto.effect.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belmelix.textonphoto.effect.activities_belmelix.HomeActivity;

/**
 * Logs an uncaught exception with its stack trace, starts HomeActivity in a new task and ends the
 * process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Used to build and start the restart intent. It may not be an Activity, which is why the
     * flags below are needed.
     */
    private final Context context;

    public CrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in " + thread.getName(), throwable);
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK is needed to start an activity from a context that is not an Activity.
        // CLEAR_TASK throws away the crashed task's back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Kill comes last, after the log and the start request. The handler never hands the
        // exception back to the thread.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
