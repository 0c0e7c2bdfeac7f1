package com.amazon.content.card.view.template.util;

import android.util.Log;

import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides a way to display currency appropriately using {@link java.util.Currency} and
 * {@link java.text.NumberFormat}.
 */
@Singleton
public class CurrencyDisplayFormatter {

    /**
     * Log tag, kept within the 23-character limit that older Android versions place on tags.
     */
    private static final String TAG = "CurrencyDisplayFmt";

    private final Map<String, Currency> mCurrencyCodeMapping;

    @Inject
    public CurrencyDisplayFormatter() {
        // Keys are upper-cased codes, so lookups ignore case, for example "usd" finds USD. The map
        // is built once per instance.
        ImmutableMap.Builder<String, Currency> currencyCodeMappingBuilder = ImmutableMap.builder();
        for (final Currency supportedCurrency : Currency.getAvailableCurrencies()) {
            currencyCodeMappingBuilder.put(normalizeCurrencyCode(supportedCurrency.getCurrencyCode()),
                    supportedCurrency);
        }
        mCurrencyCodeMapping = currencyCodeMappingBuilder.build();
    }

    /**
     * Formats the provided amount into a string with the appropriate currency name.
     *
     * @param amount The amount.
     * @param currencyCode The ISO 4217 alphabetic currency code.
     * @return The formatted amount with the appropriate currency name, or null if one could not be
     *         formatted.
     */
    public String formatAsPrice(final BigDecimal amount, final String currencyCode) {
        // A new NumberFormat on each call, because setCurrency and the digit settings below change
        // it and NumberFormat is not thread-safe. The default locale sets the symbol position and
        // separators.
        final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        String amountInDisplayableCurrency = null;
        Currency currency = mCurrencyCodeMapping.get(normalizeCurrencyCode(currencyCode));
        // An unknown code is logged and yields null rather than an exception.
        if (currency == null) {
            Log.e(TAG, "None of the supported Currencies have the currency code '" + currencyCode
                    + "'");
        } else {
            currencyFormat.setCurrency(currency);
            // Fraction digits are pinned to the currency's default. In a US locale USD 5 gives
            // "$5.00" and JPY 1500 gives "¥1,500". A negative default is treated as 0 by
            // NumberFormat.
            currencyFormat.setMaximumFractionDigits(currency.getDefaultFractionDigits());
            currencyFormat.setMinimumFractionDigits(currency.getDefaultFractionDigits());
            amountInDisplayableCurrency = currencyFormat.format(amount);
        }
        return amountInDisplayableCurrency;
    }

    /**
     * Locale.US keeps upper-casing the same whatever the device locale is, for example under
     * Turkish dotless-i rules.
     */
    private String normalizeCurrencyCode(final String currencyCode) {
        return currencyCode.toUpperCase(Locale.US);
    }
}
