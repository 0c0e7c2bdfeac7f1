package com.amazon.content.utils.marketplace;

import com.amazon.content.utils.validation.Validator;

/**
 * Represents the supported countries' pfm (preferred marketplace)s. Normally, this shall be native implementation
 * details bundled with MAP. However, client apps need to normally derive the site url prefix in order to navigate
 * the user to the correct page, because a page may only be available in certain marketplaces, not in all.
 */
public enum PreferredMarketplace {
    US("ATVPDKIKX0DER", "amazon", "com"),
    UK("A1F83G8C2ARO7P", "amazon", "co", "uk"),
    DE("A1PA6795UKMFR9", "amazon", "de"),
    ES("A1RKKUPIHCS9HS", "amazon", "es"),
    FR("A13V1IB3VIYZZH", "amazon", "fr"),
    IT("APJ6JRA9NG5V4", "amazon", "it"),
    JP("A1VC38T7YXB528", "amazon", "co", "jp"),
    CA("A2EUQ1WTGCTBG2", "amazon", "ca"),
    CN("AAHKV2X7AFYLW", "amazon", "cn"),
    IN("A21TJRUUN4KGV", "amazon", "in"),
    BR("A2Q3Y263D00KWC", "amazon", "com", "br"),
    AU("A39IBJ37TRP1C6", "amazon", "com", "au"),
    MX("A1AM78C64UM0Y8", "amazon", "com", "mx"),
    RU("AD2EMQ3L3PG8S", "amazon", "ru"),
    NL("A1805IZSGTT6HS", "amazon", "nl");

    private final String mObfuscatedMarketplaceId;
    private final String mSiteDomain;
    private final String mSecondLevelDomain;
    private final String mTopLevelDomain;

    // parts form (url) <siteDomain>.[<second level domain>.]<top level domain> and
    //            (package name) <top level domain>.[<second level domain>.]<siteDomain>.
    PreferredMarketplace(final String obfuscatedMarketplaceId, final String siteDomain, final String topLevelDomain) {
        // Marketplaces with a one-part top-level domain store null as the second-level domain;
        // countryAndTopLevelDomain() relies on that null to skip the extra part.
        this(obfuscatedMarketplaceId, siteDomain, null, topLevelDomain);
    }

    PreferredMarketplace(final String obfuscatedMarketplaceId,
                         final String siteDomain,
                         final String secondLevelDomain,
                         final String topLevelDomain) {
        // secondLevelDomain is not checked, as null is its normal value.
        Validator.get().notNullOrEmpty("obfuscatedMarketplaceId", obfuscatedMarketplaceId)
                .notNullOrEmpty("siteDomain", siteDomain)
                .notNullOrEmpty("topLevelDomain", topLevelDomain);

        mObfuscatedMarketplaceId = obfuscatedMarketplaceId;
        mSiteDomain = siteDomain;
        mSecondLevelDomain = secondLevelDomain;
        mTopLevelDomain = topLevelDomain;
    }

    /**
     * Returns the obfuscated marketplace ID of this pfm.
     * @return The obfuscated marketplace ID of this pfm.
     */
    public String getObfuscatedMarketplaceId() {
        return mObfuscatedMarketplaceId;
    }

    /**
     *
     * @param marketplaceId MarketplaceId of the site
     * @return PreferredMarketplace enum value associated to given obfuscatedMarketplaceId.
     * @throws IllegalArgumentException Thrown when no supported PreferredMarketplace matches the parameter.
     */
    public static PreferredMarketplace fromObfuscatedMarketplaceId(final String marketplaceId)
            throws IllegalArgumentException {
        Validator.get().notNullOrEmpty("marketplaceId", marketplaceId);

        // This is a linear scan over 15 entries, and the comparison is exact and case-sensitive.
        for (final PreferredMarketplace pfm : values()) {
            if (pfm.getObfuscatedMarketplaceId().equals(marketplaceId)) {
                return pfm;
            }
        }
        throw new IllegalArgumentException("The given obfuscated MarketplaceID doesn't correspond to a "
                + "currently-supported PFM");
    }

    /**
     * @return UrlBuilder where components are concatenated in their natural order
     */
    public UrlBuilder urlBuilder() {
        return new UrlBuilder(new ForwardConcatenator());
    }

    /**
     * @return UrlBuilder where components are concatenated in reverse order
     */
    public UrlBuilder packageNameBuilder() {
        // For UK the same call chain yields amazon.co.uk with urlBuilder() and uk.co.amazon here.
        return new UrlBuilder(new ReverseConcatenator());
    }

    /**
     * This fluent builder helps observing any top-level naming conventions implicitly,
     * in either forward or reverse order, namely lower-level domain before higher-level domain (forward)
     * vs higher-level domain before lower-level domain (reverse).
     *
     * Special care is required to handle tld's with multiple dot's (e.g. .co.uk),
     * strictly as if separated by dot: amazon.co.uk (forward) / uk.co.amazon (reverse)
     *
     * This builder offers helpful built-in shortcuts to domains/topLevelDomain predefined:
     * {@link UrlBuilder#siteDomain()} adds the siteDomain: amazon, {@link UrlBuilder#www()} adds www.
     * {@link Dot#topLevelDomainOnly()} adds the top-level-domain.
     * {@link Dot#countryAndTopLevelDomain()} adds the second-level domain, if any, and the top-level-domain.
     *
     * Example call sequences:
     * <pre>{@code
     * siteDomain().dot().countryAndTopLevelDomain().build()
     * www().dot().siteDomain().dot().topLevelDomainOnly().build()
     * }</pre>
     */
    public class UrlBuilder {
        /**
         * Each step returns a new immutable component holding the text built so far, so a partial
         * chain can be kept and extended more than once.
         */
        private final Concatenator mConcatenator;

        private UrlBuilder(final Concatenator concatenator) {
            mConcatenator = concatenator;
        }

        /* UTILITIES */

        /**
         * @return SiteDomain with url component www
         */
        public SiteDomain www() {
            return new SiteDomain("www");
        }

        /**
         * @return Dot ready with . to be concatenated with next component
         */
        public Dot dot() {
            // A chain started here begins with the dot itself. For US,
            // dot().siteDomain().dot().topLevelDomainOnly() gives .amazon.com forward and
            // com.amazon. in reverse.
            return new Dot();
        }

        /**
         * @return SiteDomain with siteDomain
         */
        public SiteDomain siteDomain() {
            return new SiteDomain();
        }

        /* BUILDERS */

        class BaseUrlComponent {
            private final String mBuiltUrl;

            protected BaseUrlComponent(final String builtUrl) {
                mBuiltUrl = builtUrl;
            }

            @Override
            public String toString() {
                return mBuiltUrl;
            }
        }

        public class TopLevelDomain extends BaseUrlComponent {
            TopLevelDomain(final BaseUrlComponent urlBuilder) {
                super(mConcatenator.concatenate(urlBuilder.toString(), mTopLevelDomain));
            }

            public String build() {
                return this.toString();
            }
        }

        public class Dot extends BaseUrlComponent {
            private Dot() {
                super(".");
            }

            Dot(final BaseUrlComponent urlBuilder) {
                super(mConcatenator.concatenate(urlBuilder.toString(), "."));
            }

            public SiteDomain siteDomain() {
                return new SiteDomain(this);
            }

            public TopLevelDomain countryAndTopLevelDomain() {
                // For UK this appends co, a dot and uk; for US it appends only com.
                return null == PreferredMarketplace.this.mSecondLevelDomain
                        ? this.topLevelDomainOnly()
                        : new SiteDomain(this, PreferredMarketplace.this.mSecondLevelDomain).dot().topLevelDomainOnly();
            }

            public TopLevelDomain topLevelDomainOnly() {
                return new TopLevelDomain(this);
            }
        }

        public class SiteDomain extends BaseUrlComponent {
            private SiteDomain() {
                this(PreferredMarketplace.this.mSiteDomain);
            }

            private SiteDomain(final String initialSiteDomainString) {
                super(initialSiteDomainString);
            }

            /**
             * This constructor joins the site domain to the text after a Dot; the private
             * constructors start a fresh chain instead.
             */
            SiteDomain(final Dot dotBuilder) {
                this(dotBuilder, PreferredMarketplace.this.mSiteDomain);
            }

            SiteDomain(final Dot dotBuilder, final String domainString) {
                super(mConcatenator.concatenate(dotBuilder.toString(), domainString));
            }

            public Dot dot() {
                return new Dot(this);
            }
        }
    }

    /* Concatenators */

    /* defines how to glue components two by two */
    private interface Concatenator {
        /**
         * input1 is the text built so far and input2 the next component.
         */
        String concatenate(String input1, String input2);
    }

    private static class ForwardConcatenator implements Concatenator {
        @Override
        public String concatenate(final String input1, final String input2) {
            return input1 + input2;
        }
    }

    /**
     * Putting each new piece in front reverses the order of components, not of characters: amazon,
     * a dot and co joined this way give co.amazon.
     */
    private static class ReverseConcatenator implements Concatenator {
        @Override
        public String concatenate(final String input1, final String input2) {
            return input2 + input1;
        }
    }
}
