package com.amazon.content.utils.concurrency;

import android.os.AsyncTask;

import com.amazon.content.utils.callback.NullResponseCallback;
import com.amazon.content.utils.callback.ResponseCallback;
import com.amazon.content.utils.concurrency.exception.OperationCancelledException;

/**
 * An {@link AsyncTask} that runs {@link #runInBackground} in the background and exposes the status in a manner similar to
 * an asynchronous client library.
 *
 * @param <P> the type of the parameters to the {@link AsyncTask}
 * @param <Q> the type of the progress units published during the background computation
 * @param <R> the type of the result
 */
public abstract class CallbackAsyncTask<P, Q, R> extends AsyncTask<P, Q, CallbackAsyncTask.AsyncTaskResult<R>> {

    final ResponseCallback<R, Exception> mCallback;

    /**
     * A constructor for the case where no {@link ResponseCallback} is wired in
     */
    public CallbackAsyncTask() {
        // NullResponseCallback stands in when no callback is given, so the completion paths never
        // null-check mCallback.
        this(new NullResponseCallback<R, Exception>());
    }

    /**
     * A constructor for the case where a {@link ResponseCallback} is wired in
     */
    public CallbackAsyncTask(ResponseCallback<R, Exception> callback) {
        // The callback is not null-checked here, so a null callback would fail only when the task
        // completes.
        mCallback = callback;
    }

    @Override
    @SafeVarargs
    protected final AsyncTaskResult<R> doInBackground(P... params) {
        try {
            // Exceptions are turned into a FAILURE result, so none escape doInBackground and the
            // outcome is always delivered through mCallback.
            return AsyncTaskResult.fromResult(runInBackground(params));
        } catch (Exception t) {
            // Only Exception is caught; an Error still escapes the background thread.
            return AsyncTaskResult.fromThrowable(t);
        }
    }

    /**
     * Subclasses do their work here because doInBackground is final.
     */
    protected abstract R runInBackground(P... params) throws Exception;

    @Override
    protected final void onCancelled(AsyncTaskResult<R> result) {
        // AsyncTask calls this instead of onPostExecute when the task was cancelled. The result is
        // ignored, and the callback always gets an OperationCancelledException.
        mCallback.onError(new OperationCancelledException());
    }

    @Override
    protected final void onPostExecute(AsyncTaskResult<R> result) {
        // fromResult and fromThrowable never produce CANCELLED. That branch is reached only by a
        // result built with that status, and it reports the same error as a real cancellation.
        switch (result.getStatus()) {
            case CANCELLED:
                onCancelled(result);
                break;
            case FAILURE:
                mCallback.onError(result.getCause());
                break;
            case SUCCESSFUL:
                mCallback.onSuccess(result.getValue());
                break;
            default:
                // This is unreachable for the current three statuses, but it throws if a new
                // status is added without a case here.
                throw new IllegalStateException("The result has unsupported exit status '" + result.getStatus().name() + "'");
        }
    }

    /**
     * The return value from a {@link CallbackAsyncTask}
     *
     * This class can represent three different outcomes:
     *
     *      1. the task completed normally in which case {@code mCause} is {@code null} and {@code mStatus = ExitStatus.SUCCESSFUL},
     *      2. the task encountered an exception in which case {@code mCause} is the exception and {@code mStatus = ExitStatus.FAILURE},
     *      3. or the task was canceled in which case {@code mCause} is {@code null}  and {@code mStatus = ExitStatus.CANCELLED}
     *
     * @param <T> the type of the result of the background computation
     */
    public static final class AsyncTaskResult<T> {

        /**
         * No factory below creates CANCELLED.
         */
        public enum ExitStatus { SUCCESSFUL, FAILURE, CANCELLED }


        /** A {@link ExitStatus} value specifying the result of an asynchronous operation */
        private final ExitStatus mStatus;

        /** The exception that was thrown */
        private final Exception mCause;

        /** The result of the call */
        private final T mValue;

        /**
         * The constructor is private, so results come only from the factories: SUCCESSFUL carries
         * a null cause and FAILURE carries a null value.
         */
        private AsyncTaskResult(ExitStatus status, Exception throwable, T value) {
            mStatus = status;
            mCause = throwable;
            mValue = value;
        }

        /**
         * The status of the {@link AsyncTaskResult}
         *
         * @return the {@link ExitStatus} of this {@link AsyncTaskResult}
         */
        public ExitStatus getStatus() {
            return mStatus;
        }

        /**
         * The exception thrown by the background computation that generated this {@link AsyncTaskResult} (or null)
         *
         * @return the exception thrown by the background computation that generated this {@link AsyncTaskResult} (or null)
         */
        public Exception getCause() {
            return mCause;
        }

        /**
         * The result of the background computation that generated this {@link AsyncTaskResult} (or null)
         *
         * @return the result of the background computation that generated this {@link AsyncTaskResult} (or null)
         */
        public T getValue() {
            return mValue;
        }

        /**
         * A static method for constructing a new {@link AsyncTaskResult} from a background computation that failed with a given exception
         */
        public static <R> AsyncTaskResult<R> fromThrowable(Exception cause) {
            return new AsyncTaskResult<>(ExitStatus.FAILURE, cause, null);
        }

        /**
         * A static method for constructing a new {@link AsyncTaskResult} from a background computation that executed normally
         */
        public static <R> AsyncTaskResult<R> fromResult(R result) {
            return new AsyncTaskResult<>(ExitStatus.SUCCESSFUL, null, result);
        }
    }
}
