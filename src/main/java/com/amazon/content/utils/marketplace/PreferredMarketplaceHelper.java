package com.amazon.content.utils.marketplace;

import android.util.Log;

import com.amazon.content.utils.callback.ResponseCallback;
import com.amazon.content.utils.marketplace.exception.PreferredMarketplaceException;
import com.amazon.content.utils.validation.Validator;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * This helper class serves as the "single point of contact" for the SDK to get the user's Preferred Marketplace.  It
 * will handle keeping track of which methods to call in order to get the information, but leaves the implementation
 * of the "how" to {@link PreferredMarketplaceResolver}.
 */
public class PreferredMarketplaceHelper {
    private final ListeningExecutorService mExecutorService;
    private final List<PreferredMarketplaceResolver> mMarketplaceResolvers;

    /**
     * Constructs a new {@link PreferredMarketplaceHelper} with the given parameters.
     * @param executorService The {@link ListeningExecutorService} implementation to use. Cannot be {@code null}.
     * @param preferredMarketplaceResolvers The {@link PreferredMarketplaceResolver} implementation(s) to use.
     *                                      Cannot be {@code null} or empty.
     */
    public PreferredMarketplaceHelper(
            final ListeningExecutorService executorService,
            final PreferredMarketplaceResolver... preferredMarketplaceResolvers) {
        Validator.get().notNull("executorService", executorService)
                .notNullOrEmpty("preferredMarketplaceResolvers", preferredMarketplaceResolvers);

        mExecutorService = executorService;
        // copyOf fixes the order and copies the varargs array, so later changes to the caller's
        // array have no effect. It also rejects null elements.
        mMarketplaceResolvers = ImmutableList.copyOf(preferredMarketplaceResolvers);
    }

    /**
     * Request the user's Preferred Marketplace.
     *
     * This method will delegate to a List of {@link PreferredMarketplaceResolver} in the given order.  That is to say,
     * if the List was {@code [X, Y, Z]}, then this method will first attempt to reach out to {@code X} to get
     * the Preferred Marketplace.
     *
     * If {@code X} encounters an Exception, then this method will attempt to reach out to {@code Y} to get the
     * Preferred Marketplace.  This will continue until the Preferred Marketplace has been successfully returned.
     *
     * Once the Preferred Marketplace has been successfully found, {@link ResponseCallback#onSuccess(Object)} will be
     * invoked with the returned PreferredMarketplace.  It is guaranteed that at this point, {@link ResponseCallback#onError(Exception)}
     * will <b>never</b> be invoked for this request.
     *
     * If every item in the delegate List encounters an error, then
     * {@link ResponseCallback#onError(Exception)} will be invoked with an Exception (here, the Exception associated
     * with {@code Z}).  Again, it's guaranteed that {@link ResponseCallback#onSuccess(Object)} will not be invoked
     * for this request if all of the delegates failed.
     *
     * @param forwardingCallback The {@link ResponseCallback} to be forwarded for the given request.
     */
    public void getUserPreferredMarketplace(final ResponseCallback<PreferredMarketplace, PreferredMarketplaceException>
                                                    forwardingCallback) {
        final ListenableFuture<PreferredMarketplace> future =
                mExecutorService.submit(new Callable<PreferredMarketplace>() {
                    @Override
                    public PreferredMarketplace call() throws PreferredMarketplaceException {
                        return resolvePreferredMarketplace();
                    }
                });
        // Without an executor argument, the callback runs on whichever thread completes the
        // future, typically an executor thread rather than the caller's.
        Futures.addCallback(future, new ResponseForwardingFutureCallback(forwardingCallback));
    }

    private PreferredMarketplace resolvePreferredMarketplace() throws PreferredMarketplaceException {
        // The constructor rejects an empty resolver list, so after the loop lastException is
        // always set.
        PreferredMarketplaceException lastException = null;
        for (final PreferredMarketplaceResolver resolver : mMarketplaceResolvers) {
            // Only PreferredMarketplaceException moves on to the next resolver; any other
            // exception ends the chain and reaches onFailure.
            try {
                return resolver.getUserPreferredMarketplace();
            } catch (final PreferredMarketplaceException marketplaceException) {
                // Earlier failures are dropped with only this log line; the caller sees just the
                // last one.
                if (lastException != null) {
                    Log.e("PreferredMrktplceHelper", "Encountered multiple exceptions retrieving PfM; ignoring all "
                            + "but the last.");
                }
                lastException = marketplaceException;
            }
        }

        // Every resolver failed; throw the last exception we had.
        throw lastException;
    }

    private static class ResponseForwardingFutureCallback implements FutureCallback<PreferredMarketplace> {
        private final ResponseCallback<PreferredMarketplace, PreferredMarketplaceException> mParent;

        public ResponseForwardingFutureCallback(
                final ResponseCallback<PreferredMarketplace, PreferredMarketplaceException> parent) {
            Validator.get().notNull("parent", parent);

            mParent = parent;
        }

        @Override
        public void onSuccess(final PreferredMarketplace result) {
            mParent.onSuccess(result);
        }

        @Override
        public void onFailure(final Throwable error) {
            // Other exceptions, such as runtime errors from a resolver, are wrapped so the
            // callback always receives a PreferredMarketplaceException.
            if (error instanceof PreferredMarketplaceException) {
                mParent.onError((PreferredMarketplaceException) error);
            } else {
                mParent.onError(new PreferredMarketplaceException(error));
            }
        }
    }
}
