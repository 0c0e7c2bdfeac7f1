package com.amazon.firecard.view.zombieunicorn;

public final class R {
    public static final class array {
        public static final int com_amazon_content_card_view_allowed_web_uri_authorities = 0x7f080004;
        public static final int com_amazon_content_card_view_msa_domains = 0x7f080001;
        public static final int com_amazon_content_utils_referral_shopping_deeplink_uri_query_parameter_blacklist = 0x7f080002;
    }

    public static final class dimen {
        public static final int com_amazon_content_card_deal_card_paddingBottomTopStart = 0x7f09005d;
        public static final int com_amazon_content_card_deal_card_paddingEnd = 0x7f09005e;
        public static final int com_amazon_content_card_deal_card_paddingEnd_remote = 0x7f09005f;
        public static final int com_amazon_content_card_full_size_image_template_description_textSize = 0x7f090060;
        public static final int com_amazon_content_card_full_size_image_template_text_marginStartEnd = 0x7f090061;
        public static final int com_amazon_content_card_full_size_image_template_title_marginBottom = 0x7f090062;
        public static final int com_amazon_content_card_full_size_image_template_title_textSize = 0x7f090063;
        public static final int com_amazon_content_card_right_aligned_full_size_image_template_description_textSize = 0x7f090064;
        public static final int com_amazon_content_card_right_aligned_full_size_image_template_layout_marginEnd = 0x7f090065;
        public static final int com_amazon_content_card_right_aligned_full_size_image_template_layout_width = 0x7f090066;
        public static final int com_amazon_content_card_right_aligned_full_size_image_template_title_lineSpacing = 0x7f090067;
        public static final int com_amazon_content_card_right_aligned_full_size_image_template_title_textSize = 0x7f090068;
        /**
		     * Deal card description text size.
		     */
        public static final int com_amazon_content_card_view_deal_card_deal_description_text_size = 0x7f090069;
        /**
		     * Deal card deal price text padding.
		     */
        public static final int com_amazon_content_card_view_deal_card_deal_price_padding = 0x7f09006a;
        public static final int com_amazon_content_card_view_deal_card_deal_price_text_margin_bottom = 0x7f09006b;
        /**
		     * Deal card deal price text size.
		     */
        public static final int com_amazon_content_card_view_deal_card_deal_price_text_size = 0x7f09006c;
        /**
		     * Deal card deal image margin end.
		     */
        public static final int com_amazon_content_card_view_deal_card_image_margin_end = 0x7f09006d;
        /**
		     * Deal card list price text padding.
		     */
        public static final int com_amazon_content_card_view_deal_card_list_price_padding = 0x7f09006e;
        public static final int com_amazon_content_card_view_deal_card_list_price_text_margin_bottom = 0x7f09006f;
        /**
		     * Deal card list price text size.
		     */
        public static final int com_amazon_content_card_view_deal_card_list_price_text_size = 0x7f090070;
        /**
		     * Deal card deal image width height.
		     */
        public static final int com_amazon_content_card_view_deal_image_width_height = 0x7f090071;
        /**
		     * Margin for the flag deal type.
		     */
        public static final int com_amazon_content_card_view_flag_dealtype_margin_bottom = 0x7f090072;
        /**
		     * Padding end for the flag deal type.
		     */
        public static final int com_amazon_content_card_view_flag_dealtype_text_padding_end = 0x7f090073;
        /**
		     * Padding start for the flag deal type.
		     */
        public static final int com_amazon_content_card_view_flag_dealtype_text_padding_start = 0x7f090074;
        /**
		     * Padding top,bottom for the flag deal type.
		     */
        public static final int com_amazon_content_card_view_flag_dealtype_text_padding_top_bottom = 0x7f090075;
        public static final int com_amazon_content_card_view_flag_dealtype_text_size = 0x7f090076;
        public static final int com_amazon_content_card_view_static_card_height = 0x7f090077;
        public static final int com_amazon_content_card_view_static_card_width = 0x7f090078;
    }

    public static final class id {
        public static final int apimageview = 0x7f0e0080;
        public static final int apparentlayout = 0x7f0e007e;
        public static final int approgressbar = 0x7f0e0081;
        public static final int apspinner_progressbar = 0x7f0e0004;
        public static final int apwebview = 0x7f0e007f;
        public static final int center = 0x7f0e002c;
        public static final int centerCrop = 0x7f0e003d;
        public static final int centerInside = 0x7f0e003e;
        public static final int com_amazon_content_card_view_CardRoot = 0x7f0e0006;
        public static final int com_amazon_content_card_view_full_size_image_template_description = 0x7f0e0007;
        public static final int com_amazon_content_card_view_full_size_image_template_image = 0x7f0e0008;
        public static final int com_amazon_content_card_view_full_size_image_template_title = 0x7f0e0009;
        public static final int com_amazon_content_card_view_icon_and_text_template_description = 0x7f0e000a;
        public static final int com_amazon_content_card_view_icon_and_text_template_image = 0x7f0e000b;
        public static final int com_amazon_content_card_view_icon_and_text_template_title = 0x7f0e000c;
        public static final int com_amazon_content_card_view_right_aligned_full_size_image_template_description = 0x7f0e00a9;
        public static final int com_amazon_content_card_view_right_aligned_full_size_image_template_image = 0x7f0e00a7;
        public static final int com_amazon_content_card_view_right_aligned_full_size_image_template_title = 0x7f0e00a8;
        /**
		     * Deal card deal description identifier
		     */
        public static final int com_amazon_content_card_view_textview_deal_description = 0x7f0e00b2;
        /**
		     * Deal card list price identifier
		     */
        public static final int com_amazon_content_card_view_textview_deal_list_price = 0x7f0e00b1;
        /**
		     * Deal card deal price identifier
		     */
        public static final int com_amazon_content_card_view_textview_deal_price = 0x7f0e00b0;
        /**
		     * Deal card deal type identifier
		     */
        public static final int com_amazon_content_card_view_textview_deal_type = 0x7f0e00af;
        public static final int fitCenter = 0x7f0e003f;
        public static final int fitEnd = 0x7f0e0040;
        public static final int fitStart = 0x7f0e0041;
        public static final int fitXY = 0x7f0e0042;
        public static final int focusCrop = 0x7f0e0043;
        public static final int main_image = 0x7f0e00ae;
        public static final int none = 0x7f0e0019;
    }

    public static final class integer {
        public static final int com_amazon_alphawidget_caching_service_fresco_disk_cache_size_bytes = 0x7f0c000e;
        public static final int com_amazon_alphawidget_caching_service_fresco_memory_cache_count = 0x7f0c000f;
        public static final int com_amazon_alphawidget_caching_service_fresco_memory_cache_size_bytes = 0x7f0c0010;
        public static final int com_amazon_content_card_view_fullsizeimagetemplate_description_maxlines = 0x7f0c001a;
        public static final int com_amazon_content_card_view_fullsizeimagetemplate_description_maxlines_large_font = 0x7f0c001b;
        public static final int com_amazon_content_card_view_iconandtexttemplate_description_maxlines = 0x7f0c001c;
        public static final int com_amazon_content_card_view_iconandtexttemplate_description_maxlines_large_font = 0x7f0c001d;
        public static final int com_amazon_content_card_view_textDealCardDescription_maxLines = 0x7f0c001e;
        public static final int com_amazon_content_card_view_textDealCardDescription_maxLines_large_font = 0x7f0c001f;
        public static final int config_maskLocaleOrientationKeyboardKeyboardHiddenLayoutDirectionScreenSize = 0x7f0c003b;
    }

    public static final class layout {
        public static final int apwebviewlayout = 0x7f04001c;
        public static final int full_size_image_template = 0x7f04002e;
        public static final int full_size_image_template_remote = 0x7f04002f;
        public static final int icon_and_text_template = 0x7f040030;
        public static final int icon_and_text_template_remote = 0x7f040031;
        public static final int right_aligned_full_size_image_template = 0x7f04003c;
        public static final int right_aligned_full_size_image_template_remote = 0x7f04003d;
        public static final int template_c = 0x7f040045;
        public static final int template_c_remote = 0x7f040046;
        public static final int template_c_remote_large_font = 0x7f040047;
    }

    public static final class string {
        public static final int com_amazon_content_card_view_add_basis_kind = 0x7f070017;
        public static final int com_amazon_content_card_view_add_percent_off = 0x7f070018;
        public static final int com_amazon_content_card_view_basis_kind_list_price = 0x7f070019;
        public static final int com_amazon_content_card_view_basis_kind_previous_price = 0x7f07001a;
        public static final int com_amazon_content_card_view_deal_list_price = 0x7f07001b;
        public static final int com_amazon_content_card_view_deal_list_price_and_percent_off = 0x7f07001c;
        public static final int com_amazon_content_card_view_deal_price_range = 0x7f07001d;
        public static final int com_amazon_content_card_view_debug_deal_description_text = 0x7f07005b;
        public static final int com_amazon_content_card_view_debug_deal_price_text = 0x7f07005c;
        public static final int com_amazon_content_card_view_debug_deal_type_text = 0x7f07005d;
        public static final int com_amazon_content_card_view_debug_description_text = 0x7f07005e;
        public static final int com_amazon_content_card_view_debug_list_price_text = 0x7f07005f;
        public static final int com_amazon_content_card_view_debug_title_text = 0x7f070060;
        public static final int com_amazon_content_card_view_msa_x_parameter = 0x7f070061;
        public static final int com_amazon_content_card_view_msa_y_parameter = 0x7f070062;
        public static final int com_amazon_content_card_view_strikethrough_text = 0x7f070063;
        public static final int com_amazon_content_utils_referral_refmarker_component_placeholder = 0x7f07006d;
        public static final int com_amazon_content_utils_referral_refmarker_fmt_no_suffix = 0x7f07006e;
        public static final int com_amazon_content_utils_referral_refmarker_fmt_with_suffix = 0x7f07006f;
        public static final int com_amazon_content_utils_referral_shopping_deeplink_uri_scheme = 0x7f070070;
        public static final int com_amazon_content_utils_signin_network_error_dialog_negative_button = 0x7f07004b;
        public static final int com_amazon_content_utils_signin_network_error_dialog_positive_button = 0x7f07004c;
        public static final int com_amazon_content_utils_signin_network_error_message = 0x7f07004d;
        public static final int com_amazon_content_utils_signin_network_error_title = 0x7f07004e;
    }
}
