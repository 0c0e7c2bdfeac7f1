/*
 * Turns each sign-in notification event into a PerformanceMetric sent through MetricRecorder,
 * always under the one source name of the notifier. Event and error methods add one to a named
 * counter. Duration methods record the value the caller passes, which the callers compute from
 * Clock millisecond readings. Nothing is kept beyond the context and the recorder, and each call
 * records its metric right away.
 */
package com.amazon.accounts.verifier.notification;

import android.content.Context;

import com.amazon.content.utils.metrics.MetricRecorder;
import com.amazon.content.utils.metrics.PerformanceMetric;

public class NotifierMetricsReporter {
  private final Context mContext;
  private final MetricRecorder mMetricRecorder;

  public NotifierMetricsReporter(final Context context, final MetricRecorder metricRecorder) {
    mContext = context;
    mMetricRecorder = metricRecorder;
  }

  public void reportSignInNotificationDisplayed() {
    mMetricRecorder.recordMetric(mContext, PerformanceMetric
        .from("com.amazon.accounts.verifier.SignInNotifier")
        .incrementCount("SignInNotificationDisplayed")
        .build());
  }

  public void reportSignInNotificationUserDismissed() {
    mMetricRecorder.recordMetric(mContext, PerformanceMetric
        .from("com.amazon.accounts.verifier.SignInNotifier")
        .incrementCount("SignInNotificationDismissed")
        .build());
  }

  public void reportSignInNotificationAutoDismissed() {
    mMetricRecorder.recordMetric(mContext, PerformanceMetric
        .from("com.amazon.accounts.verifier.SignInNotifier")
        .incrementCount("SignInNotificationAutoDismissed")
        .build());
  }

  /**
   * The overall duration is stored with withCount, so it lands as a count value of the given size
   * rather than as an elapsed time.
   */
  public void reportUserDismissedNotificationDuration(final long duration) {
    final PerformanceMetric.Builder metricBuilder = PerformanceMetric.from("com.amazon.accounts.verifier.SignInNotifier");
    metricBuilder.withCount("SignInNotificationDuration", duration);
    mMetricRecorder.recordMetric(mContext, metricBuilder.build());
  }

  /**
   * Same as the user-dismissed version, but under a separate counter name, so automatic and user
   * dismissals can be told apart.
   */
  public void reportAutoDismissedNotificationDuration(final long duration) {
    final PerformanceMetric.Builder metricBuilder = PerformanceMetric.from("com.amazon.accounts.verifier.SignInNotifier");
    metricBuilder.withCount("SignInNotificationDurationAutoDismissed", duration);
    mMetricRecorder.recordMetric(mContext, metricBuilder.build());
  }

  /**
   * Per-instance durations use withElapsedTime, unlike the two overall-duration methods above, so
   * they are recorded as timings.
   */
  public void reportUserDismissedNotificationInstanceDuration(final long duration) {
    final PerformanceMetric.Builder metricBuilder = PerformanceMetric.from("com.amazon.accounts.verifier.SignInNotifier");
    metricBuilder.withElapsedTime("SignInNotificationInstanceUserDismissedDuration", duration);
    mMetricRecorder.recordMetric(mContext, metricBuilder.build());
  }

  public void reportAutoDismissedNotificationInstanceDuration(final long duration) {
    final PerformanceMetric.Builder metricBuilder = PerformanceMetric.from("com.amazon.accounts.verifier.SignInNotifier");
    metricBuilder.withElapsedTime("SignInNotificationInstanceAutoDismissedDuration", duration);
    mMetricRecorder.recordMetric(mContext, metricBuilder.build());
  }

  /**
   * Counted instead of a duration when the current time reads earlier than the stored
   * first-display time; no duration metric is sent in that case.
   */
  public void reportSignInNotificationDurationError() {
    mMetricRecorder.recordMetric(mContext, PerformanceMetric
        .from("com.amazon.accounts.verifier.SignInNotifier")
        .incrementCount("SignInNotificationDurationError")
        .build());
  }

  public void reportSignInNotificationInstanceDurationError() {
    mMetricRecorder.recordMetric(mContext, PerformanceMetric
        .from("com.amazon.accounts.verifier.SignInNotifier")
        .incrementCount("SignInNotificationInstanceDurationError")
        .build());
  }

  /**
   * Counted when the stored first-display time is 0 or less, which is what the timer returns when
   * nothing was stored.
   */
  public void reportSignInNotificationDisplayTimeError() {
    mMetricRecorder.recordMetric(mContext, PerformanceMetric
        .from("com.amazon.accounts.verifier.SignInNotifier")
        .incrementCount("SignInNotificationDisplayTimeError")
        .build());
  }

  /**
   * The instance-level twin of the error above; it fires, for example, on a second dismissal
   * before any new push, because the instance time was cleared.
   */
  public void reportSignInNotificationInstanceDisplayTimeError() {
    mMetricRecorder.recordMetric(mContext, PerformanceMetric
        .from("com.amazon.accounts.verifier.SignInNotifier")
        .incrementCount("SignInNotificationInstanceDisplayTimeError")
        .build());
  }
}
