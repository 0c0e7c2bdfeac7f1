/*
 * Resolves display text for a locale from a three-level table read from JSON: a top-level default
 * plus per-language entries, each holding its own default and per-country entries, which in turn
 * hold a default and per-variant strings. Each constructor lowercases its map keys into an
 * immutable map, and the get methods lowercase the locale's parts the same way, so matching
 * ignores case. get(Locale) walks language, then country, then variant. Each level falls back to
 * its own default when the deeper level has no entry or yields null, ending at the top-level
 * default.
 */
package com.amazon.content.card.model.template;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * Represents a text string that can be localized. To get the contained string, use {@link #get()}
 * or {@link #get(Locale)} depending on if you wish to use the default locale or a specific one
 * respectively.
 */
public final class LocalizedString {
    /**
     * Last-resort text, returned whenever the language level yields nothing; it may be null, and
     * then get can return null.
     */
    @JsonProperty("default")
    private String mDefaultString;

    /**
     * Keyed by lowercase language code; after the public constructor runs it is never null,
     * because a null input becomes an empty map.
     */
    @JsonProperty("language")
    private Map<String, LanguageLocalizedString> mLanguageMap;

    private LocalizedString() {}

    @JsonCreator
    public LocalizedString(@JsonProperty("default") String defaultString,
                           @JsonProperty("language") Map<String, LanguageLocalizedString>
                                   languageMap) {
        mDefaultString = defaultString;

        if (languageMap == null) {
            mLanguageMap = Collections.emptyMap();
        } else {
            ImmutableMap.Builder<String, LanguageLocalizedString> languageMapBuilder =
                    ImmutableMap.builder();

            // ImmutableMap.Builder rejects null values, and build() throws on duplicate keys, so
            // input such as {"EN": a, "en": b} fails here because both keys normalize to "en".
            for (Map.Entry<String, LanguageLocalizedString> entry : languageMap.entrySet()) {
                // Normalize language string
                languageMapBuilder.put(new Locale(entry.getKey()).getLanguage().toLowerCase
                        (Locale.US), entry.getValue());
            }

            mLanguageMap = languageMapBuilder.build();
        }
    }

    /**
     * @see #get(Locale)
     */
    public String get() {
        // Resolves against the JVM default locale at call time, so the same instance can return
        // different text if that default changes.
        return get(Locale.getDefault());
    }

    /**
     * Get the specific localized string for a particular {@link Locale}. If there is no localized
     * string for the provided locale defined, the default text will be returned.
     */
    public String get(Locale locale) {
        // Lowercasing with Locale.US matches the key normalization done in the constructor; a null
        // locale throws NullPointerException here.
        LanguageLocalizedString languageLocalizedStringObj = mLanguageMap.get(locale.getLanguage()
                .toLowerCase(Locale.US));
        String languageLocalizedString;

        if (languageLocalizedStringObj == null) {
            languageLocalizedString = mDefaultString;
        } else {
            languageLocalizedString = languageLocalizedStringObj.get(locale);
            // The language entry can return null (for en_US with no usable country string), so
            // this falls back to the top-level default. Example: with top default "Color" and
            // language map {"en": default "Colour"}, en_GB gives "Colour" and en_US gives "Color".
            if (languageLocalizedString == null) {
                languageLocalizedString = mDefaultString;
            }
        }

        return languageLocalizedString;
    }

    @Override
    public String toString() {
        // Because this resolves against the default locale, the printed text depends on that
        // locale rather than showing every translation.
        return get();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                LocalizedString that = (LocalizedString) o;

                // The maps are compared after key normalization, so instances built from {"EN": x}
                // and {"en": x} are equal.
                if (!Objects.equal(mDefaultString, that.mDefaultString) ||
                    !Objects.equal(mLanguageMap, that.mLanguageMap)) {
                    result = false;
                }
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal instances share a hash code.
        return Objects.hashCode(mDefaultString, mLanguageMap);
    }

    /**
     * Used to model the JSON structure when a string contains a language grouping. It contains a
     * default string and an optional mapping of country codes to {@link CountryLocalizedString}
     * instances.
     */
    public static final class LanguageLocalizedString {
        /**
         * Language-level fallback; get never returns it for a locale with language "en" and
         * country "US".
         */
        @JsonProperty("default")
        private final String mDefaultString;

        @JsonProperty("country")
        private final Map<String, CountryLocalizedString> mCountryMap;

        @JsonCreator
        public LanguageLocalizedString(@JsonProperty("default") String defaultString,
                                       @JsonProperty("country") Map<String,
                                               CountryLocalizedString> mapping) {
            mDefaultString = defaultString;
            // Country keys are lowercased to match the lowercase country lookup in get. The same
            // ImmutableMap rules on null values and duplicate keys apply as in the outer
            // constructor.
            if (mapping == null) {
                mCountryMap = Collections.emptyMap();
            } else {
                ImmutableMap.Builder<String, CountryLocalizedString> countryMapBuilder =
                        ImmutableMap.builder();

                for (Map.Entry<String, CountryLocalizedString> entry : mapping.entrySet()) {
                    countryMapBuilder.put(entry.getKey().toLowerCase(Locale.US), entry.getValue());
                }

                mCountryMap = countryMapBuilder.build();
            }
        }

        /**
         * When the country level yields nothing, this returns null rather than the language
         * default for language "en" with country "US", so LocalizedString.get uses its top-level
         * default for that locale only. The country test compares exactly against "US", so it
         * relies on Locale's usual uppercase country codes.
         */
        public String get(Locale locale) {
            CountryLocalizedString countryLocalizedStringObj = mCountryMap.get(
                    locale.getCountry().toLowerCase(Locale.US));
            String countryLocalizedString;

            if (countryLocalizedStringObj == null) {
                if (Locale.US.getCountry().equals(locale.getCountry()) &&
                    Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
                    countryLocalizedString = null;
                } else {
                    countryLocalizedString = mDefaultString;
                }
            } else {
                // A country entry whose variant lookup and default are both null is handled like a
                // missing entry.
                countryLocalizedString = countryLocalizedStringObj.get(locale);
                if (countryLocalizedString == null) {
                    if (Locale.US.getCountry().equals(locale.getCountry()) &&
                        Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
                        countryLocalizedString = null;
                    } else {
                        countryLocalizedString = mDefaultString;
                    }
                }
            }

            return countryLocalizedString;
        }

        @Override
        public boolean equals(Object o) {
            boolean result = true;

            if (this != o) {
                if (o == null || getClass() != o.getClass()) {
                    result = false;
                } else {
                    LanguageLocalizedString that = (LanguageLocalizedString) o;

                    if (!Objects.equal(mDefaultString, that.mDefaultString) ||
                        !Objects.equal(mCountryMap, that.mCountryMap)) {
                        result = false;
                    }
                }
            }

            return result;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(mDefaultString, mCountryMap);
        }
    }

    /**
     * Used to model the JSON structure when a string contains a country grouping. It contains a
     * default string and an optional mapping of locale variant codes to strings.
     */
    public static final class CountryLocalizedString {
        @JsonProperty("default")
        private final String mDefaultString;

        @JsonProperty("region")
        private final Map<String, String> mVariantMap;

        @JsonCreator
        public CountryLocalizedString(@JsonProperty("default") String defaultString,
                                      @JsonProperty("region") Map<String, String> mapping) {
            mDefaultString = defaultString;
            if (mapping == null) {
                mVariantMap = Collections.emptyMap();
            } else {
                ImmutableMap.Builder<String, String> variantMapBuilder = ImmutableMap.builder();

                for (Map.Entry<String, String> entry : mapping.entrySet()) {
                    // Normalize variant string
                    variantMapBuilder.put(entry.getKey().toLowerCase(Locale.US), entry.getValue());
                }

                mVariantMap = variantMapBuilder.build();
            }
        }

        /**
         * Both the variant and the keys are lowercased, so a locale with variant "POSIX" matches a
         * region key "Posix". A locale with no variant looks up the empty string and normally gets
         * the country default.
         */
        public String get(Locale locale) {
            String regionLocalizedString = mVariantMap.get(locale.getVariant()
                    .toLowerCase(Locale.US));
            if (regionLocalizedString == null) {
                regionLocalizedString = mDefaultString;
            }

            return regionLocalizedString;
        }

        @Override
        public boolean equals(Object o) {
            boolean result = true;

            if (this != o) {
                if (o == null || getClass() != o.getClass()) {
                    result = false;
                } else {
                    CountryLocalizedString that = (CountryLocalizedString) o;

                    // Each of the three types compares its default and its map with the same
                    // exact-class rule, so nested equality follows the whole tree.
                    if (!Objects.equal(mDefaultString, that.mDefaultString) ||
                        !Objects.equal(mVariantMap, that.mVariantMap)) {
                        result = false;
                    }
                }
            }

            return result;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(mDefaultString, mVariantMap);
        }
    }
}
