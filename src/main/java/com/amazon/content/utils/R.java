package com.amazon.content.utils;

/**
 * A resource access class that is shared among all utility classes provided by this package.
 */
public final class R {

    /**
     * A container for string resources used by this utility
     */
    public static final class string {
        public static final int com_amazon_content_utils_referral_refmarker_component_placeholder;
        public static final int com_amazon_content_utils_referral_refmarker_fmt_no_suffix;
        public static final int com_amazon_content_utils_referral_refmarker_fmt_with_suffix;

        /** The scheme component of valid referred Shopping sales URIs */
        public static final int com_amazon_content_utils_referral_shopping_deeplink_uri_scheme;

        public static final int com_amazon_content_utils_signin_network_error_dialog_negative_button;
        public static final int com_amazon_content_utils_signin_network_error_dialog_positive_button;
        public static final int com_amazon_content_utils_signin_network_error_message;
        public static final int com_amazon_content_utils_signin_network_error_title;

        static {
            com_amazon_content_utils_referral_refmarker_component_placeholder = 2131165293;
            com_amazon_content_utils_referral_refmarker_fmt_no_suffix = 2131165294;
            com_amazon_content_utils_referral_refmarker_fmt_with_suffix = 2131165295;
            com_amazon_content_utils_referral_shopping_deeplink_uri_scheme = 2131165296;

            com_amazon_content_utils_signin_network_error_dialog_negative_button = 2131165259;
            com_amazon_content_utils_signin_network_error_dialog_positive_button = 2131165260;
            com_amazon_content_utils_signin_network_error_message = 2131165261;
            com_amazon_content_utils_signin_network_error_title = 2131165262;
        }
    }

    /**
     * A container for array resources used by this utility
     */
    public static final class array {

        /** The query parameters that should be removed from a referred sales URI */
        public static final int com_amazon_content_utils_referral_shopping_deeplink_uri_query_parameter_blacklist;

        static {
            com_amazon_content_utils_referral_shopping_deeplink_uri_query_parameter_blacklist = 2131230722;
        }
    }

}
