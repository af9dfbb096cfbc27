// Stand-in for Play services' Task (play-services-tasks): a task that has already succeeded; each
// success listener hears the result on the main thread, as with the real Task. No stand-in task
// fails, so failure listeners are kept but never called.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<TResult> {

    private final TResult result;

    private Task(TResult result) {
        this.result = result;
    }

    public static <T> Task<T> succeeded(T result) {
        return new Task<>(result);
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
