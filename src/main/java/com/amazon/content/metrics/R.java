package com.amazon.content.metrics;

public final class R {
  public static final class integer {
    public static final int com_amazon_alphawidget_nexus_upload_interval = 0x7f0c0018;
    public static final int com_amazon_content_metrics_check_batch_open_time_high = 0x7f0c0020;
    public static final int com_amazon_content_metrics_check_batch_open_time_non_anon = 0x7f0c0021;
    public static final int com_amazon_content_metrics_check_batch_open_time_normal = 0x7f0c0022;
    public static final int com_amazon_content_metrics_expiry_time_high = 0x7f0c0023;
    public static final int com_amazon_content_metrics_expiry_time_non_anon = 0x7f0c0024;
    public static final int com_amazon_content_metrics_expiry_time_normal = 0x7f0c0025;
    public static final int com_amazon_content_metrics_max_batch_open_time_high = 0x7f0c0026;
    public static final int com_amazon_content_metrics_max_batch_open_time_non_anon = 0x7f0c0027;
    public static final int com_amazon_content_metrics_max_batch_open_time_normal = 0x7f0c0028;
    public static final int com_amazon_content_metrics_max_batch_queue_capacity_high = 0x7f0c0029;
    public static final int com_amazon_content_metrics_max_batch_queue_capacity_non_anon = 0x7f0c002a;
    public static final int com_amazon_content_metrics_max_batch_queue_capacity_normal = 0x7f0c002b;
    public static final int com_amazon_content_metrics_max_batch_queue_entries_high = 0x7f0c002c;
    public static final int com_amazon_content_metrics_max_batch_queue_entries_non_anon = 0x7f0c002d;
    public static final int com_amazon_content_metrics_max_batch_queue_entries_normal = 0x7f0c002e;
    public static final int com_amazon_content_metrics_max_entries_per_batch_high = 0x7f0c002f;
    public static final int com_amazon_content_metrics_max_entries_per_batch_non_anon = 0x7f0c0030;
    public static final int com_amazon_content_metrics_max_entries_per_batch_normal = 0x7f0c0031;
    public static final int com_amazon_content_metrics_max_size_per_batch_high = 0x7f0c0032;
    public static final int com_amazon_content_metrics_max_size_per_batch_non_anon = 0x7f0c0033;
    public static final int com_amazon_content_metrics_max_size_per_batch_normal = 0x7f0c0034;
    public static final int com_amazon_content_metrics_purge_periodic_time_high = 0x7f0c0035;
    public static final int com_amazon_content_metrics_purge_periodic_time_non_anon = 0x7f0c0036;
    public static final int com_amazon_content_metrics_purge_periodic_time_normal = 0x7f0c0037;
    public static final int com_amazon_content_metrics_transmission_period_high = 0x7f0c0038;
    public static final int com_amazon_content_metrics_transmission_period_non_anon = 0x7f0c0039;
    public static final int com_amazon_content_metrics_transmission_period_normal = 0x7f0c003a;
    public static final int config_maskLocaleOrientationKeyboardKeyboardHiddenLayoutDirectionScreenSize = 0x7f0c003b;
  }
  public static final class string {
    public static final int com_amazon_alphawidget_nexus_producer_id = 0x7f07008a;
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
