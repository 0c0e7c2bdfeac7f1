/*
 * Thin wrapper that holds one CustomerAttributeStore and forwards attribute lookups to it. Callers
 * depend on this class instead of on the store directly.
 */
package com.amazon.content.utils.map;

import android.os.Bundle;

import com.amazon.content.utils.validation.Validator;
import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPFuture;

public class CustomerAttributeStoreWrapper {
    private final CustomerAttributeStore mCustomerAttributeStore;

    public CustomerAttributeStoreWrapper(final CustomerAttributeStore customerAttributeStore) {
        // The store is checked through the shared Validator before it is kept.
        Validator.get().notNull("customerAttributeStore", customerAttributeStore);
        mCustomerAttributeStore = customerAttributeStore;
    }

    public MAPFuture<Bundle> getAttribute(final String directedId, final String key, final Callback callback) {
        // The store's MAPFuture is returned as is, and the callback is handed to the store
        // unchanged.
        return mCustomerAttributeStore.getAttribute(directedId, key, callback);
    }
}
