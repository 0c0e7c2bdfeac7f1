package com.amazon.alpha.remotecontentservice;

public final class R {
    public static final class anim {
        public static final int delay_fade_anim = 2131034126;
    }
    public static final class array {
        public static final int com_amazon_alpha_remotecontentservice_deals_dealcontentservice_supported_marketplaces = 2131230723;
        public static final int com_amazon_content_utils_referral_shopping_deeplink_uri_query_parameter_blacklist = 2131230722;
    }
    public static final class id {
        public static final int apimageview = 2131624064;
        public static final int apparentlayout = 2131624062;
        public static final int approgressbar = 2131624065;
        public static final int apspinner_progressbar = 2131623940;
        public static final int apwebview = 2131624063;
    }
    public static final class integer {
        public static final int com_amazon_alpha_remotecontentservice_deals_number_of_deals_to_fetch = 2131492875;
        public static final int com_amazon_alpha_remotecontentservice_refresh_interval_time = 2131492876;
        public static final int config_maskLocaleOrientationKeyboardKeyboardHiddenLayoutDirectionScreenSize = 2131492923;
        public static final int deals_job_initial_backoff_interval = 2131492924;
        public static final int deals_job_periodic_interval = 2131492925;
        public static final int max_collapsed_deals_to_show = 2131492926;
    }
    public static final class layout {
        public static final int apwebviewlayout = 2130968604;
    }
    public static final class string {
        public static final int com_amazon_alpha_remotecontentservice_apigateway_awcs_endpoint_in = 2131165312;
        public static final int com_amazon_alpha_remotecontentservice_apigateway_awcs_endpoint_us = 2131165313;
        public static final int com_amazon_alpha_remotecontentservice_appwidget_component_classname = 2131165265;
        public static final int com_amazon_alpha_remotecontentservice_appwidget_component_packagename = 2131165266;
        public static final int com_amazon_alpha_remotecontentservice_deals_BestDeal_Description = 2131165218;
        public static final int com_amazon_alpha_remotecontentservice_deals_DealOfTheDay_Description = 2131165219;
        public static final int com_amazon_alpha_remotecontentservice_deals_DealsTouchTargetAccessibilityText = 2131165220;
        public static final int com_amazon_alpha_remotecontentservice_deals_client_id = 2131165314;
        public static final int com_amazon_alpha_remotecontentservice_deals_dealcontentservice_relative_endpoint = 2131165315;
        public static final int com_amazon_alpha_remotecontentservice_deals_price_range_format = 2131165221;
        public static final int com_amazon_alpha_remotecontentservice_deals_retail_website_deals_page_uri_encoded_path = 2131165316;
        public static final int com_amazon_alpha_remotecontentservice_deals_retail_website_deals_page_uri_scheme = 2131165317;
        public static final int com_amazon_alpha_remotecontentservice_deals_shopping_app_deals_page_uri_encoded_path = 2131165318;
        public static final int com_amazon_alpha_remotecontentservice_deals_shopping_app_deals_page_uri_scheme = 2131165319;
        public static final int com_amazon_content_api_widgetcontentconsumerapi_description = 2131165237;
        public static final int com_amazon_content_api_widgetcontentproducerapi_description = 2131165238;
        public static final int com_amazon_content_utils_referral_refmarker_component_placeholder = 2131165293;
        public static final int com_amazon_content_utils_referral_refmarker_fmt_no_suffix = 2131165294;
        public static final int com_amazon_content_utils_referral_refmarker_fmt_with_suffix = 2131165295;
        public static final int com_amazon_content_utils_referral_shopping_deeplink_uri_scheme = 2131165296;
        public static final int com_amazon_content_utils_signin_network_error_dialog_negative_button = 2131165259;
        public static final int com_amazon_content_utils_signin_network_error_dialog_positive_button = 2131165260;
        public static final int com_amazon_content_utils_signin_network_error_message = 2131165261;
        public static final int com_amazon_content_utils_signin_network_error_title = 2131165262;
    }
    public static final class style {
        public static final int PontiacSignInActivityTheme = 2131362004;
        public static final int com_amazon_content_utils_SignInActivityAnimation = 2131362177;
    }
}
