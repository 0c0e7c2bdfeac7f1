/*
 * Dagger factory for CurrencyDisplayFormatter; its single enum constant serves every request, and
 * each get() builds a new formatter.
 */
package com.amazon.content.card.view.template.util;

import dagger.internal.Factory;

public enum  CurrencyDisplayFormatter_Factory implements  Factory<CurrencyDisplayFormatter>{

    INSTANCE;


    @Override
    public CurrencyDisplayFormatter get() {
        return new CurrencyDisplayFormatter();
    }
    public static Factory<CurrencyDisplayFormatter> create() {
        return INSTANCE;
    }
}
