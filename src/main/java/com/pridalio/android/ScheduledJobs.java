package com.pridalio.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridalio.android.util.SecurePreferences;
import com.pridalio.android.util.Validate;

import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A class that runs operations in the background.
 * This class initializes the ScheduledExecutorService that will run operations in the worker thread at a designated
 * time.
 */
public class ScheduledJobs {

    private static final String PREFERENCES_NAME = "com.pridalio.ScheduledJob.Preferences";

    private @Nullable
    SecurePreferences preferences;

    private @Nullable
    ScheduledExecutorService executor;


    private ScheduledJobs() {}


    /**
     * Local midnight of the given time in the default time zone. For example, 14:30 and 09:05 on
     * the same day both map to that day's 00:00:00.000.
     */
    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }


    private long getLastRunTime(@NonNull Context context, @NonNull String name) {
        // Names never run default to 0, whose day never matches today, so the first call runs.
        return getPreferences(context).getLong(name, 0L);
    }


    /**
     * Gets ScheduledJobs instance.
     *
     * @return ScheduledJobs instance.
     */
    public static ScheduledJobs getInstance() {
        return Holder.instance;
    }


    private synchronized @NonNull
    SecurePreferences getPreferences(@NonNull Context context) {
        // Created once; the first caller's context is the one used.
        if (preferences == null) {
            preferences = new SecurePreferences(context, PREFERENCES_NAME);
        }
        return preferences;
    }


    /**
     * Save an operation execution time to SecurePreferences.
     *
     * @param context The Context used in operation.
     * @param name The unique name of the item to save the execution time of the operation.
     * @param time The time value to save.
     */
    private void setLastRunTime(@NonNull Context context, @NonNull String name, long time) {
        getPreferences(context).putLong(name, time);
    }


    /**
     * Gets the worker thread Executor instance that will run operations.
     *
     * @return Executor instance
     */
    private synchronized @NonNull
    ScheduledExecutorService getExecutor() {
        if (executor == null) {
            // One thread runs jobs one at a time in submission order, so a long job delays all
            // others. The executor is never shut down here.
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        Validate.notNull(executor, "Background executor cannot be null.");
        return executor;
    }


    /**
     * Executes a daily operation once a day maintaining the same name.
     *
     * It runs the Runnable object passed with the name parameter unless it already ran on the current day, and stores
     * the time it last ran for each name in SecurePreferences.
     *
     * @param context The Context used in operation.
     * @param name The unique name of the operation item to perform.
     * @param operation An operation object that implements the Runnable interface.
     */
    public void runOncePerDay(@NonNull final Context context, @NonNull final String name,
            @NonNull final Runnable operation) {
        // Checked on the caller's thread, but the time is stored only after the job finishes. Two
        // calls on one day before the first completes both run, and a job that throws runs again
        // on the next call.
        if (startOfDay(getLastRunTime(context, name)) == startOfDay(System.currentTimeMillis())) {
            return;
        }

        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                operation.run();
                setLastRunTime(context, name, System.currentTimeMillis());
            }
        });
    }


    /**
     * Runs the given command at some time in the future.
     *
     * @param command the runnable task.
     */
    void execute(@NonNull Runnable command) {
        getExecutor().execute(command);
    }


    /**
     * Executes commands periodically, with the specified period, starting at the specified initial delay.
     *
     * @param command the runnable task.
     * @param initialDelay the time to delay first execution.
     * @param delay the delay between the termination of one execution and the commencement of the next.
     * @param unit the time unit of the initialDelay and delay parameters.
     */
    void schedule(@NonNull Runnable command, @NonNull int initialDelay, int delay, TimeUnit unit) {
        // The delay counts from the end of one run to the start of the next. If a run throws,
        // later runs are suppressed.
        getExecutor().scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }


    private static class Holder {
        private static final ScheduledJobs instance = new ScheduledJobs();
    }

}
