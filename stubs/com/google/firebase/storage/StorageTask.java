// Stand-in for Firebase Storage's StorageTask, not the real library: a transfer of the file-backed
// store that runs on a background thread and completes a real play-services Task. Success,
// failure and completion listeners are those of that Task; progress listeners are called on the
// main thread as bytes are copied. cancel() fails the task with ERROR_CANCELED.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Extends Task directly and overrides only the listener and result methods. So continueWith,
 * continueWithTask, onSuccessTask and addOnCanceledListener fall back to Task's own defaults,
 * which throw UnsupportedOperationException. The real StorageTask supports them and can also be
 * paused and resumed.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {

    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super ResultT>> progressListeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final StorageReference reference;
    private volatile boolean canceled;

    volatile long bytesTransferred;
    volatile long totalByteCount = -1;

    StorageTask(StorageReference reference) {
        this.reference = reference;
    }

    StorageReference getReference() {
        return reference;
    }

    /** The transfer itself, run on a background thread; returns the final snapshot. */
    abstract ResultT run() throws Exception;

    public abstract ResultT getSnapshot();

    void start() {
        FirebaseStorage storage = reference.getStorage();
        storage.addActiveTask(this);
        storage.executor.execute(() -> {
            try {
                ResultT result = run();
                source.trySetResult(result);
            } catch (StorageException e) {
                source.trySetException(e);
            } catch (Exception e) {
                source.trySetException(new StorageException(StorageException.ERROR_UNKNOWN, String.valueOf(e.getMessage()), e));
            } finally {
                storage.removeActiveTask(this);
            }
        });
    }

    /** Copies in chunks, reporting progress after each; stops when the task is cancelled. */
    void copy(InputStream in, OutputStream out) throws IOException, StorageException {
        byte[] buffer = new byte[64 * 1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            throwIfCanceled();
            out.write(buffer, 0, n);
            bytesTransferred += n;
            notifyProgress();
        }
        if (bytesTransferred == 0) {
            notifyProgress();
        }
        out.flush();
    }

    void throwIfCanceled() throws StorageException {
        if (canceled) {
            throw new StorageException(StorageException.ERROR_CANCELED, "The task was cancelled", null);
        }
    }

    private void notifyProgress() {
        ResultT snapshot = getSnapshot();
        for (OnProgressListener<? super ResultT> listener : progressListeners) {
            mainHandler.post(() -> listener.onProgress(snapshot));
        }
    }

    /** A listener added after bytes have moved hears the current progress at once. */
    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        progressListeners.add(listener);
        if (bytesTransferred > 0 || isComplete()) {
            ResultT snapshot = getSnapshot();
            mainHandler.post(() -> listener.onProgress(snapshot));
        }
        return this;
    }

    /** Returns false when the task has already completed. */
    public boolean cancel() {
        if (source.getTask().isComplete()) {
            return false;
        }
        canceled = true;
        return source.trySetException(new StorageException(StorageException.ERROR_CANCELED, "The task was cancelled", null));
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        source.getTask().addOnCompleteListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Activity activity, OnCompleteListener<ResultT> listener) {
        source.getTask().addOnCompleteListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener) {
        source.getTask().addOnCompleteListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        source.getTask().addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        source.getTask().addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        source.getTask().addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public Exception getException() {
        return source.getTask().getException();
    }

    @Override
    public ResultT getResult() {
        return source.getTask().getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws X {
        return source.getTask().getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public boolean isComplete() {
        return source.getTask().isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return source.getTask().isSuccessful();
    }
}
