package com.amazon.content.card.view.template.util;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.amazon.content.card.model.template.Deal;
import com.amazon.content.card.model.template.DealItem;
import com.amazon.firecard.view.zombieunicorn.R;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Interprets an object of type {@link com.amazon.content.card.model.template.DealItem}
 * for use in popular widgets, views, etc. without copying or repeating code.
 */
public class DealItemHelper {

    private final CurrencyDisplayFormatter mCurrencyDisplayFormatter;
    private final Resources mResources;

    @Inject
    public DealItemHelper(final CurrencyDisplayFormatter currencyDisplayFormatter,
                          final Resources resources) {
        this.mCurrencyDisplayFormatter = currencyDisplayFormatter;
        this.mResources = resources;
    }

    /**
     * Builds a textual representation of the deal's list price to be displayed to
     * the user.  The element can also contain the percent off of the list price to
     * the point of sale.
     *
     * @param dealItem the DealItem from which to get the deal's list price
     * @return a {@link Spanned} built from the list price string,
     * <code>null</code> if the deal list price is empty
     */
    public CharSequence buildListPrice(final DealItem dealItem) {
        CharSequence priceToDisplay = null;
        final String dealListPrice = dealItem.getDealListPrice();
        // A null or empty list price returns null. The percent off is never shown on its own.
        if (!TextUtils.isEmpty(dealListPrice)) {
            String dealGradient = dealItem.getPercentOff();
            // The template depends only on whether percent off is present. The percent string is
            // inserted as given, with no formatting.
            if (TextUtils.isEmpty(dealGradient)) {
                dealGradient = mResources.getString(
                        R.string.com_amazon_content_card_view_deal_list_price,
                        dealListPrice);
            } else {
                dealGradient = mResources.getString(
                        R.string.com_amazon_content_card_view_deal_list_price_and_percent_off,
                        dealListPrice, dealGradient);
            }
            // The resource text may contain strike tags. The handler keeps a stack of open tags,
            // so each parse gets a new one.
            priceToDisplay = Html.fromHtml(dealGradient, null, new StrikeTagHandler());
        }

        return priceToDisplay;
    }

    /**
     * Gets a {@link CharSequence} displaying the deal price.
     *
     * @param deal The deal item
     * @return A string displaying the deal price.
     */
    public CharSequence getDisplayDealPrice(final Deal deal) {
        // Both prices are formatted first. If either fails, for example because of an unknown
        // currency code, the result is null.
        final BigDecimal minDealPrice = deal.getMinDealPrice();
        final BigDecimal maxDealPrice = deal.getMaxDealPrice();
        final String currencyCode = deal.getCurrencyCode();
        final String minDealPriceForDisplay = mCurrencyDisplayFormatter.formatAsPrice(
                minDealPrice, currencyCode);
        final String maxDealPriceForDisplay = mCurrencyDisplayFormatter.formatAsPrice(
                maxDealPrice, currencyCode);

        // Determine what the deal price string should be
        String priceToDisplay = null;
        if (!TextUtils.isEmpty(minDealPriceForDisplay)
                && !TextUtils.isEmpty(maxDealPriceForDisplay)) {
            // BigDecimal.equals also compares scale, so 5.0 and 5.00 count as a range here. Equal
            // prices show a single value. Otherwise both go into the range template, for example
            // "$5.00" and "$9.99".
            if (minDealPrice.equals(maxDealPrice)) {
                priceToDisplay = minDealPriceForDisplay;
            } else {
                priceToDisplay = mResources.getString(
                        R.string.com_amazon_content_card_view_deal_price_range,
                        minDealPriceForDisplay, maxDealPriceForDisplay);
            }
        }

        return priceToDisplay;
    }

    /**
     * Builds a textual representation of the deal's basis price to be displayed to
     * the user, struck through.  The element can also contain the percent off of the
     * basis price, and a string for the basis kind (list price or previous price) is
     * appended.
     *
     * The percent off is only added if the minimum and maximum percent discounts
     * are the same and the percent off is greater than 0 and at most 100.
     *
     * @param deal The deal to get the basis price from.
     * @return a Spanned, or <code>null</code> if there is no valid basis price or
     * no known basis kind.
     */
    public CharSequence getDisplayBasisPrice(final Deal deal) {
        CharSequence basisPriceToDisplay = null;
        final BigDecimal minDealPrice = deal.getMinDealPrice();
        final BigDecimal maxDealPrice = deal.getMaxDealPrice();

        // A basis price is shown only for a single deal price, never for a price range.
        if (minDealPrice.equals(maxDealPrice)) {
            // Only show the list price if it's valid
            final BigDecimal minBasisPriceValue = deal.getMinBasisPrice();
            final BigDecimal maxBasisPriceValue = deal.getMaxBasisPrice();
            // The basis must also be a single, non-null value.
            if (minBasisPriceValue != null && maxBasisPriceValue != null
                    && minBasisPriceValue.equals(maxBasisPriceValue)) {
                // No list price to display string if list price equals deal price
                if (!minDealPrice.equals(minBasisPriceValue)) {
                    final String currencyCode = deal.getCurrencyCode();
                    final String listPriceToDisplay = mCurrencyDisplayFormatter.formatAsPrice(
                            minBasisPriceValue, currencyCode);
                    // The basis price could not be formatted, for example because of an unknown
                    // currency, so the result stays null.
                    if (!TextUtils.isEmpty(listPriceToDisplay)) {
                        String priceDetailsString = mResources
                                .getString(R.string.com_amazon_content_card_view_strikethrough_text,
                                        listPriceToDisplay);
                        final int minPercentDiscount = deal.getMinPercentDiscount();
                        final int maxPercentDiscount = deal.getMaxPercentDiscount();
                        // Percent off is added only for one value in 1..100. For example, min =
                        // max = 25 adds it, while 0, 120, or a 20..30 spread leave it out.
                        if (minPercentDiscount == maxPercentDiscount && minPercentDiscount > 0
                                && minPercentDiscount <= 100) {
                            priceDetailsString = mResources.getString(
                                    R.string.com_amazon_content_card_view_add_percent_off,
                                    priceDetailsString, minPercentDiscount);
                        }
                        final Deal.UserVisibleBasisKind userVisibleBasisKind =
                                deal.getUserVisibleBasisKind();
                        // The struck-through text built so far is dropped unless a known basis
                        // kind can be appended.
                        if (userVisibleBasisKind != null) {
                            String userVisibleBasisKindString = null;
                            switch (userVisibleBasisKind) {
                                case PRICE:
                                    userVisibleBasisKindString = mResources.getString(
                                            R.string.com_amazon_content_card_view_basis_kind_previous_price);
                                    break;
                                case LIST:
                                    userVisibleBasisKindString = mResources.getString(
                                            R.string.com_amazon_content_card_view_basis_kind_list_price);
                                    break;
                                // Any other kind leaves the string null, so nothing is displayed.
                                default:
                                    break;
                            }
                            if (userVisibleBasisKindString != null) {
                                priceDetailsString = mResources.getString(
                                        R.string.com_amazon_content_card_view_add_basis_kind,
                                        priceDetailsString, userVisibleBasisKindString);

                                // Parsed only after all the pieces are joined, so strike tags from
                                // the templates become spans.
                                basisPriceToDisplay = Html.fromHtml(priceDetailsString, null,
                                        new StrikeTagHandler());
                            }
                        }
                    }
                }
            }
        }

        return basisPriceToDisplay;
    }
}
