// Stand-in for Google Play services' Task (Play services is not available here); written from the
// app's calls. An already completed task: success listeners get the result on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TResult result;

    private Task(TResult result) {
        this.result = result;
    }

    /** A task that has already succeeded with the given result. */
    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }

    /** Calls the listener with the result on the main looper, unless the activity is destroyed by then. */
    public Task<TResult> addOnSuccessListener(final Activity activity,
                                              final OnSuccessListener<? super TResult> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isDestroyed()) {
                    listener.onSuccess(result);
                }
            }
        });
        return this;
    }
}
