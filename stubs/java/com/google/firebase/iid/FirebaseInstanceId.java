// Stand-in for Firebase instance id: there is no Firebase here, so the instance id task completes
// unsuccessfully with an exception that says so; its listeners are called on the main thread.
package com.google.firebase.iid;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new FailedTask();
    }

    private static class FailedTask extends Task<InstanceIdResult> {
        private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
        private final Exception mException = new IllegalStateException("Firebase stand-in: no Firebase here");

        @Override
        public boolean isSuccessful() {
            return false;
        }

        @Override
        public InstanceIdResult getResult() {
            return null;
        }

        @Override
        public Exception getException() {
            return mException;
        }

        @Override
        public Task<InstanceIdResult> addOnCompleteListener(final OnCompleteListener<InstanceIdResult> listener) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(FailedTask.this);
                }
            });
            return this;
        }
    }
}
