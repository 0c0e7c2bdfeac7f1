package com.amazon.alpha.remotecontentservice.deals;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.alpha.remotecontentservice.R;
import com.amazon.alpha.remotecontentservice.deals.exception.UnsupportedCurrencyException;
import com.amazon.alpha.remotecontentservice.deals.service.DealData;
import com.amazon.content.card.model.action.AndroidIntentAction;
import com.amazon.content.card.model.action.WebUriAction;
import com.amazon.content.card.model.template.Deal;
import com.amazon.content.card.model.template.ImageItem;
import com.amazon.content.card.model.template.Template;
import com.amazon.content.card.template.DealTemplate;
import com.amazon.content.utils.marketplace.PreferredMarketplace;
import com.amazon.content.utils.referral.ShoppingReferralHelper;
import com.amazon.dcs.model.DealDetails;
import com.amazon.dcs.model.DealStatus;
import com.amazon.firecard.model.Card;
import com.amazon.firecard.model.exception.ValidationException;
import com.google.common.base.Optional;

import java.util.Collections;
import java.util.Date;
import java.util.Set;

import javax.inject.Inject;

/**
 * Converter that converts a {@link DealData} into a {@link Card}
 */
public class DealDataToCardConverter {

    /**
     * Log tag, used when a deal is skipped because of its currency.
     */
    private static final String TAG = DealDataToCardConverter.class.getSimpleName();

    // Deals producer info
    static final String CARD_PRODUCER_ID = "com.amazon.alphadeals.deals";

    /**
     * Producer ID, target and group ID together mark a card as a deal card; isDealCard checks all
     * three, so changing any of them stops recognizing cards already produced.
     */
    static final String TARGET = "ALL";

    // Group ID
    static final String GROUP_ID = "DEAL";

    static final int RES_ID_DEAL_CLICK_ACTION_DESCRIPTION = R.string
            .com_amazon_alpha_remotecontentservice_deals_DealsTouchTargetAccessibilityText;

    // Resource identifier for the retail website deals page URI scheme
    static final int RES_ID_RETAIL_WEBSITE_DEALS_PAGE_URI_SCHEME = R.string
            .com_amazon_alpha_remotecontentservice_deals_retail_website_deals_page_uri_scheme;

    // Resource identifier for the retail website deals page URI encoded path
    static final int RES_ID_RETAIL_WEBSITE_DEALS_PAGE_URI_ENCODED_PATH = R.string
            .com_amazon_alpha_remotecontentservice_deals_retail_website_deals_page_uri_encoded_path;

    // Resource identifier for the shopping app deals page URI scheme
    static final int RES_ID_SHOPPING_APP_DEALS_PAGE_URI_SCHEME = R.string
            .com_amazon_alpha_remotecontentservice_deals_shopping_app_deals_page_uri_scheme;

    // Resource identifier for the shopping app deals page URI encoded path
    static final int RES_ID_SHOPPING_APP_DEALS_PAGE_URI_ENCODED_PATH = R.string
            .com_amazon_alpha_remotecontentservice_deals_shopping_app_deals_page_uri_encoded_path;

    private final Resources mResources;

    private final ShoppingReferralHelper mShoppingReferralHelper;

    @Inject
    public DealDataToCardConverter(Resources resources, ShoppingReferralHelper shoppingReferralHelper) {
        mResources = resources;
        mShoppingReferralHelper = shoppingReferralHelper;
    }

    /**
     * Constructs a card from a DealData
     *
     * @param dealData The {@link DealData} to construct a card.
     * @param priority The priority to assign to the card.
     * @param marketplace The marketplace of this deal.
     * @param cardDisplayLocations The card display location.
     * @return The card.
     * @throws ValidationException ValidationException can be thrown when dealData has invalid data
     *             {@link Card.Builder#build()} for details.
     */
    public Optional<Card> convertToCard(DealData dealData, int priority,
                                        PreferredMarketplace marketplace,
                                        Set<Card.DisplayLocation> cardDisplayLocations) throws ValidationException {
        // Returns absent for MAP deals and for deals with an unsupported currency;
        // ValidationException from building the template or the card still reaches the caller.
        Optional<Card> optionalCard;
        if (dealData.getDetails().isIsMAP()) {
            // MAP deals produce no card.
            optionalCard = Optional.absent();
        } else {
            Template dealTemplate;
            try {
                dealTemplate = buildDealItemTemplate(dealData.getDetails(), marketplace);
            } catch (UnsupportedCurrencyException ex) {
                // A deal whose currency can't be handled is skipped instead of failing.
                Log.e(TAG, "Caught currency exception while generating the Deal Template", ex);
                return Optional.absent();
            }
            // The deal's own ID becomes the card's per-producer ID, so cards built for the same
            // deal share it.
            String producerId = dealData.getId();

            // The expiration is absolute and counted from the last update, so a stale status can
            // give a card that is already past its expiration.
            long absoluteFrameEndTimeInMillis = getDealEndDateTimeInMillis(dealData.getStatus());

            // The creation date is the deal's last update, not the current time.
            Card.Builder cardBuilder = new Card.Builder(CARD_PRODUCER_ID, producerId, TARGET, priority,
                    Collections.singletonList(dealTemplate), cardDisplayLocations)
                    .withGroupId(GROUP_ID)
                    .withCreationDate(new Date(dealData.getStatus().getLastUpdated()))
                    .withExpirationDate(new Date(absoluteFrameEndTimeInMillis));

            optionalCard = Optional.of(cardBuilder.build());
        }
        return optionalCard;
    }

    /**
     * Constructs template of type Deal from a DealDetails
     *
     * @param dealDetails The {@link DealDetails} to construct template.
     * @param marketplace The deal marketplace.
     * @return The deal template.
     * @throws UnsupportedCurrencyException UnsupportedCurrencyException can be thrown when dealDetails
     *                                      has invalid currencyCode.
     * @throws ValidationException          ValidationException can be thrown when dealDetails has invalid data
     *                                      {@link Deal.Builder#build()} for details.
     */
    public Template buildDealItemTemplate(DealDetails dealDetails, PreferredMarketplace marketplace)
            throws UnsupportedCurrencyException, ValidationException {
        // The same shopping and browser actions are set on both the Deal content and the
        // DealTemplate, so both layers open the same URIs.
        AndroidIntentAction shoppingIntent = buildShoppingIntent(dealDetails, marketplace);
        WebUriAction browserIntent = buildBrowserIntent(dealDetails, marketplace);

        Deal.Builder dealCardContent = new Deal.Builder(
                new ImageItem.Builder(dealDetails.getPrimaryImage(), null).build(),
                dealDetails.getMinDealPrice(), dealDetails.getMaxDealPrice(), dealDetails.getCurrencyCode())
                .withMinBasisPrice(dealDetails.getMinBAmount())
                .withMaxBasisPrice(dealDetails.getMaxBAmount())
                .withMinPercentDiscount(dealDetails.getMinPercentOff())
                .withMaxPercentDiscount(dealDetails.getMaxPercentOff())
                .withDescription(dealDetails.getTitle())
                .withPrimaryAction(shoppingIntent)
                .withSecondaryActions(Collections.singletonList(browserIntent));
        // The constant comes first, so a null type just skips the flag.
        if ("DEAL_OF_THE_DAY".equals(dealDetails.getType())) {
            dealCardContent.withFlagContents(
                    mResources.getString(R.string.com_amazon_alpha_remotecontentservice_deals_DealOfTheDay_Description));
        }
        // Matching is case-insensitive; an empty, null or unrecognized kind leaves the basis kind
        // unset.
        String bKind = dealDetails.getBKind();
        if (!TextUtils.isEmpty(bKind)) {
            switch (bKind.toUpperCase()) {
                case "LP":
                case "ULP":
                    dealCardContent.withUserVisibleBasisKind(Deal.UserVisibleBasisKind.LIST);
                    break;
                case "OP":
                case "PPP":
                    dealCardContent.withUserVisibleBasisKind(Deal.UserVisibleBasisKind.PRICE);
                    break;
                default:
                    break;
            }
        }

        return new DealTemplate.Builder()
                .withContent(dealCardContent.build())
                .withPrimaryAction(shoppingIntent)
                .withSecondaryActions(Collections.singletonList(browserIntent))
                .build();
    }

    /*
     * The deal ends the given number of milliseconds after its last update.
     */
    private static long getDealEndDateTimeInMillis(DealStatus status) {
        // Example: lastUpdated 10,000 plus msToEnd 5,000 gives 15,000 ms since the epoch.
        return status.getLastUpdated() + status.getMsToEnd();
    }

    /**
     * Build the intent for opening the deal in shopping app.
     */
    AndroidIntentAction buildShoppingIntent(DealDetails dealDetails, PreferredMarketplace marketplace)
        throws ValidationException {

        final String clickActionDescription = mResources.getString(RES_ID_DEAL_CLICK_ACTION_DESCRIPTION);
        final String egressEndpoint = dealDetails.getEgressUrl();


        final Uri uri;
        // With no egress URL, the shopping app deals page is built from the resource scheme and
        // path plus the marketplace domain without a www prefix; otherwise the retail website URL
        // is mapped to its shopping app equivalent.
        if (TextUtils.isEmpty(egressEndpoint)) {
            String domain = marketplace.urlBuilder()
                    .siteDomain()
                    .dot()
                    .countryAndTopLevelDomain()
                    .build();

            uri = new Uri.Builder()
                    .scheme(mResources.getString(RES_ID_SHOPPING_APP_DEALS_PAGE_URI_SCHEME))
                    .authority(domain)
                    .appendEncodedPath(mResources.getString(RES_ID_SHOPPING_APP_DEALS_PAGE_URI_ENCODED_PATH))
                    .build();
        } else {
            final Uri egressUrl = Uri.parse(egressEndpoint);
            uri = mShoppingReferralHelper.getShoppingAppUriFromRetailWebsiteUri(egressUrl);
        }

        // Both branches pass through decorateUri, so the referral helper's decoration applies to
        // default and egress URIs alike. NEW_TASK lets the activity start from a non-activity
        // context; CLEAR_TOP finishes activities above an existing instance.
        return new AndroidIntentAction.Builder(Intent.ACTION_VIEW, AndroidIntentAction.LaunchMode.ACTIVITY,
                clickActionDescription)
                .withUri(mShoppingReferralHelper.decorateUri(uri).toString())
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .build();
    }

    /**
     * Build the intent for opening the deal in browser.
     */
    WebUriAction buildBrowserIntent(DealDetails dealDetails, PreferredMarketplace marketplace)
        throws ValidationException {

        final String clickActionDescription = mResources.getString(RES_ID_DEAL_CLICK_ACTION_DESCRIPTION);
        final String egressEndpoint = dealDetails.getEgressUrl();

        Uri uri;
        // Unlike the shopping intent, the fallback domain here gets a www prefix, and an egress
        // URL is used as it is instead of being converted.
        if (TextUtils.isEmpty(egressEndpoint)) {
            String domain = marketplace.urlBuilder()
                    .www()
                    .dot()
                    .siteDomain()
                    .dot()
                    .countryAndTopLevelDomain()
                    .build();

            uri = new Uri.Builder()
                    .scheme(mResources.getString(RES_ID_RETAIL_WEBSITE_DEALS_PAGE_URI_SCHEME))
                    .authority(domain)
                    .appendEncodedPath(mResources.getString(RES_ID_RETAIL_WEBSITE_DEALS_PAGE_URI_ENCODED_PATH))
                    .build();
        } else {
            uri = Uri.parse(egressEndpoint);
        }

        // Decorated the same way as the shopping intent's URI.
        return new WebUriAction.Builder(mShoppingReferralHelper.decorateUri(uri).toString(), clickActionDescription)
                .build();
    }

    /**
     * Checks if a card was produced by the deal card producer.
     *
     * @param card The card to check.
     * @return {@code true} if this card is a deal card. {@code false} otherwise.
     */
    public boolean isDealCard(Card card) {
        // An absent group ID yields null, which never equals GROUP_ID, so such cards are not deal
        // cards.
        return CARD_PRODUCER_ID.equals(card.getProducerId())
                && TARGET.equals(card.getTarget())
                && GROUP_ID.equals(card.getGroupId().orNull());
    }
}
