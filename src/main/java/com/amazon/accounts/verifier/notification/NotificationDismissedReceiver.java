/*
 * Handles the broadcast sent when the user swipes away the sign-in notification. It first counts
 * the dismissal. It then turns the two timestamps held by NotificationTimer into durations: the
 * overall one since first display, and the one for the current instance. An error counter is sent
 * instead when a stored time is missing or later than now. Last, it clears the instance timestamp
 * so the next push starts a new instance, while the overall timestamp stays.
 */
package com.amazon.accounts.verifier.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.accounts.verifier.AmazonAccountVerifierModule;
import com.amazon.content.utils.Clock;

/**
 * Listener which captures events that denote a user explicitly dismissed the
 * sign in notification.
 */
public class NotificationDismissedReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(final Context context, final Intent intent) {
    // This action string must equal the one on the delete intent built in
    // SignInNotifier.pushSignInNotification; broadcasts with any other action are ignored.
    if ("com.amazon.accounts.verifier.action.NotificationDismissed".equals(intent.getAction())) {
      handleNotificationDismissedByUser(
          new NotifierMetricsReporter(context, AmazonAccountVerifierModule.INSTANCE.getMetricRecorder()),
          new SignInNotifier.NotificationTimer(context, new Clock()));
    }
  }

  /**
   * Package-private and given its collaborators, so the reporting can run without a real
   * broadcast. It follows the same steps as SignInNotifier's auto-dismiss reporting, but sends the
   * user-dismissed metrics.
   */
  void handleNotificationDismissedByUser(final NotifierMetricsReporter notifierMetricsReporter, final SignInNotifier.NotificationTimer notificationTimer) {
    notifierMetricsReporter.reportSignInNotificationUserDismissed();

    final long signInNotificationDisplayedTime = notificationTimer.getSignInNotificationDisplayedTime();
    final long currentTime = notificationTimer.getCurrentTime();

    // A stored time later than now is checked before a missing (0) one. Otherwise the difference
    // is reported: displayed at 1000 and now 4500 gives 3500.
    if (currentTime < signInNotificationDisplayedTime) {
      notifierMetricsReporter.reportSignInNotificationDurationError();
    } else if (signInNotificationDisplayedTime <= 0) {
      notifierMetricsReporter.reportSignInNotificationDisplayTimeError();
    // Sign in notification duration.
    } else {
      final long signInNotificationDuration = currentTime - signInNotificationDisplayedTime;
      notifierMetricsReporter.reportUserDismissedNotificationDuration(signInNotificationDuration);
    }

    final long signInNotificationInstanceDisplayedTime = notificationTimer.getSignInNotificationInstanceDisplayedTime();
    final long currentInstanceTime = notificationTimer.getCurrentTime();

    if (currentInstanceTime < signInNotificationInstanceDisplayedTime) {
      notifierMetricsReporter.reportSignInNotificationInstanceDurationError();
    } else if (signInNotificationInstanceDisplayedTime <= 0) {
      notifierMetricsReporter.reportSignInNotificationInstanceDisplayTimeError();
    // Sign in notification instance duration.
    } else {
      final long signInNotificationInstanceDuration = currentInstanceTime - signInNotificationInstanceDisplayedTime;
      notifierMetricsReporter.reportUserDismissedNotificationInstanceDuration(signInNotificationInstanceDuration);
    }
    // The clear must come after the reads above; because the setter only writes when the stored
    // value is 0, this lets the next push record a fresh instance time.
    notificationTimer.clearSignInNotificationInstanceDisplayedTime();
  }
}
