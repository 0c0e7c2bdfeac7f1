package com.amazon.content.utils.callback;

import com.amazon.content.utils.validation.Validator;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An implementation of the {@link ListenableFuture} interface that can be supplied as a callback parameter when you want
 * to perform a synchronous request, use the method's asynchronous form, but can bring the thread on which the request is made to a halt until
 * the request has completed. This is useful when the invocation of the request and the handling of the result are distributed across separate
 * parts of your code.
 */
public class ListenableFutureResponseCallback<T, U extends Throwable> implements ResponseCallback<T, U>, ListenableFuture<T> {

    /**
     * All future behaviour is delegated here. The future completes only once; after the first
     * onSuccess, onError or cancel, later completions are ignored.
     */
    private final SettableFuture<T> mBackingListenableFuture;

    /**
     * Creates the {@link ListenableFutureResponseCallback}.
     */
    public ListenableFutureResponseCallback() {
        this(SettableFuture.<T>create());
    }

    /** A constructor allowing dependency injection for unit testing */
    /* package */ ListenableFutureResponseCallback(SettableFuture<T> backingListenableFuture) {
        // The injected future must be non-null because every method delegates to it.
        Validator.get().notNull("backingListenableFuture", backingListenableFuture);
        mBackingListenableFuture = backingListenableFuture;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onError(U reason) {
        // A get() caller receives the reason wrapped in an ExecutionException. A null reason is
        // rejected by SettableFuture with a NullPointerException.
        mBackingListenableFuture.setException(reason);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(T response) {
        // A null response is allowed, and get() then returns null.
        mBackingListenableFuture.set(response);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addListener(Runnable listener, Executor executor) {
        mBackingListenableFuture.addListener(listener, executor);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return mBackingListenableFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isCancelled() {
        return mBackingListenableFuture.isCancelled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDone() {
        return mBackingListenableFuture.isDone();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T get() throws InterruptedException, ExecutionException {
        // This blocks the calling thread until onSuccess, onError or cancel completes the future.
        return mBackingListenableFuture.get();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return mBackingListenableFuture.get(timeout, unit);
    }

}
