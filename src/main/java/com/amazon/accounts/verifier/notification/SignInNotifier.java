/*
 * Builds, posts and cancels the sign-in notification under the fixed id 1, and records metrics for
 * each push and auto-dismissal. A push sets the icon, title, text and big-text style. It also sets
 * a content intent that opens the sign-in page, and a delete intent that broadcasts the dismissal
 * action NotificationDismissedReceiver listens for. NotificationTimer keeps two timestamps in
 * private shared preferences. One is the first display time, written once and never cleared here.
 * The other is the current instance's display time, cleared on every dismissal. Each dismissal,
 * automatic here or by the user in the receiver, turns them into durations.
 */
package com.amazon.accounts.verifier.notification;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.v4.app.NotificationCompat;

import com.amazon.accounts.verifier.AmazonAccountVerifierModule;
import com.amazon.accounts.verifier.R;
import com.amazon.content.utils.Clock;
import com.amazon.content.utils.map.SignInHelper;

/**
 * Responsible for pushing and dismissing sign in notifications, and handles
 * the creation of the sign in notification.
 */
public class SignInNotifier {
  static final int SIGN_IN_NOTIFICATION_TITLE =
      R.string.com_amazon_accounts_verifier_signin_notification_title;
  static final int SIGN_IN_NOTIFICATION_TEXT =
      R.string.com_amazon_accounts_verifier_signin_notification_text;
  static final int SIGN_IN_ICON = R.drawable.ic_amazon_a_logo;

  private final Context mContext;
  private final ActivityManager mActivityManager;
  private final Resources mResources;
  private final NotificationCompatBuilderFactory mNotificationCompatBuilderFactory;
  private final NotificationCompat.BigTextStyle mNotificationBigTextStyle;
  private final NotificationTimer mNotificationTimer;
  private final NotifierMetricsReporter mNotifierMetricsReporter;

  private final NotificationManager mNotificationManager;

  /**
   * The public constructor for the {@link SignInNotifier}.
   *
   * @param context The {@link Context} of the application
   */
  public SignInNotifier(final Context context) {
    // Builds the real collaborators and hands them to the package-private constructor, where each
    // one can be replaced.
    this(
        context,
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE),
        context.getResources(),
        new NotificationCompatBuilderFactory(context),
        new NotificationCompat.BigTextStyle(),
        new NotificationTimer(context, new Clock()),
        new NotifierMetricsReporter(context, AmazonAccountVerifierModule.INSTANCE.getMetricRecorder()),
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
  }

  /**
   * The "test" constructor for the {@link SignInNotifier}.
   *
   * @param context The {@link Context} of the application
   * @param activityManager The {@link ActivityManager} of the application
   * @param resources The {@link Resources} used to load notification strings
   * @param notificationCompatBuilderFactory The {@link
   *     NotificationCompatBuilderFactory}
   * @param notificationBigTextStyle The {@link
   *     NotificationCompat.BigTextStyle}
   * @param notificationTimer The {@link NotificationTimer}
   * @param notifierMetricsReporter The {@link NotifierMetricsReporter}
   * @param notificationManager The {@link NotificationManager} for the
   *     application
   */
  SignInNotifier(
      final Context context,
      final ActivityManager activityManager,
      final Resources resources,
      final NotificationCompatBuilderFactory notificationCompatBuilderFactory,
      final NotificationCompat.BigTextStyle notificationBigTextStyle,
      final NotificationTimer notificationTimer,
      final NotifierMetricsReporter notifierMetricsReporter,
      final NotificationManager notificationManager) {
    mContext = context;
    mActivityManager = activityManager;
    mResources = resources;
    mNotificationCompatBuilderFactory = notificationCompatBuilderFactory;
    mNotificationBigTextStyle = notificationBigTextStyle;
    mNotificationTimer = notificationTimer;
    mNotifierMetricsReporter = notifierMetricsReporter;
    mNotificationManager = notificationManager;
  }

  /**
   * Dismisses the sign in notification, if one is present in the notification
   * center, and reports the automatic dismissal.
   */
  public void dismissSignInNotification() {
    // The id must match the one used in pushSignInNotification. Cancelling when nothing is shown
    // has no effect, yet the auto-dismiss metrics below are still sent. With no instance time
    // stored, that yields an instance display-time error.
    mNotificationManager.cancel(1);
    reportSignInNotificationAutoDismissed();
  }

  /**
   * Pushes the sign in notification. If there is already one present, it is
   * replaced by the new one.
   */
  public void pushSignInNotification() {
    // A fresh builder on each push keeps nothing from the last push. The BigTextStyle object is
    // shared, so its text is set again every time.
    final NotificationCompat.Builder notificationBuilder =
        mNotificationCompatBuilderFactory.createNotificationCompatBuilder();

    /* Setup the virtual notification data */
    notificationBuilder.setSmallIcon(SIGN_IN_ICON)
        .setContentTitle(mResources.getString(SIGN_IN_NOTIFICATION_TITLE))
        .setContentText(mResources.getString(SIGN_IN_NOTIFICATION_TEXT))
        .setStyle(mNotificationBigTextStyle.bigText(mResources.getString(SIGN_IN_NOTIFICATION_TEXT)));

    /* Set the content intent */
    final PendingIntent signInPendingIntent = new SignInHelper()
      .getSignInPagePendingIntent(mContext, "SignInNotifier");
    notificationBuilder.setContentIntent(signInPendingIntent);

    /* Set the dismissal behavior */
    final Intent dismissalIntent = new Intent("com.amazon.accounts.verifier.action.NotificationDismissed");
    // With request code 0 and no flags, every push asks for an equal broadcast PendingIntent, so
    // pushes share one rather than piling up.
    final PendingIntent dismissalPendingIntent = PendingIntent.getBroadcast(mContext, 0, dismissalIntent, 0);
    // The notify call that follows uses id 1, so a second push replaces the shown notification
    // instead of adding another.
    notificationBuilder.setDeleteIntent(dismissalPendingIntent);

    /* Push the notification to the tray */
    mNotificationManager.notify(1, notificationBuilder.build());

    // Timestamps are written only after the notification is posted. Because the setters skip a
    // stored value, pushing again while shown keeps the first instance time: pushed at 1000 and
    // 5000, then auto-dismissed at 9000, the instance duration is 8000.
    reportSignInNotificationDisplayed();
  }

  private void reportSignInNotificationDisplayed() {
    mNotifierMetricsReporter.reportSignInNotificationDisplayed();
    mNotificationTimer.setSignInNotificationDisplayedTime();
    mNotificationTimer.setSignInNotificationInstanceDisplayedTime();
  }

  /**
   * Same checks as NotificationDismissedReceiver.handleNotificationDismissedByUser, but reports
   * through the auto-dismissed metric names.
   */
  private void reportSignInNotificationAutoDismissed() {
    mNotifierMetricsReporter.reportSignInNotificationAutoDismissed();

    final long signInNotificationDisplayedTime = mNotificationTimer.getSignInNotificationDisplayedTime();
    final long currentTime = mNotificationTimer.getCurrentTime();

    // A display time later than now is checked first, then a missing (0) one; only when both pass
    // is the difference reported.
    if (currentTime < signInNotificationDisplayedTime) {
      mNotifierMetricsReporter.reportSignInNotificationDurationError();
    } else if (signInNotificationDisplayedTime <= 0) {
      mNotifierMetricsReporter.reportSignInNotificationDisplayTimeError();
    // Sign in notification duration.
    } else {
      final long signInNotificationDuration = currentTime - signInNotificationDisplayedTime;
      mNotifierMetricsReporter.reportAutoDismissedNotificationDuration(signInNotificationDuration);
    }

    final long signInNotificationInstanceDisplayedTime = mNotificationTimer.getSignInNotificationInstanceDisplayedTime();
    final long currentInstanceTime = mNotificationTimer.getCurrentTime();

    if (currentInstanceTime < signInNotificationInstanceDisplayedTime) {
      mNotifierMetricsReporter.reportSignInNotificationInstanceDurationError();
    } else if (signInNotificationInstanceDisplayedTime <= 0) {
      mNotifierMetricsReporter.reportSignInNotificationInstanceDisplayTimeError();
    // Sign in notification instance duration.
    } else {
      final long signInNotificationInstanceDuration = currentInstanceTime - signInNotificationInstanceDisplayedTime;
      mNotifierMetricsReporter.reportAutoDismissedNotificationInstanceDuration(signInNotificationInstanceDuration);
    }
    // Only the instance time is cleared. The overall time stays, so a later dismissal measures
    // from the very first display.
    mNotificationTimer.clearSignInNotificationInstanceDisplayedTime();
  }

  /**
   * Reads and writes the two display timestamps in one private preferences file, where 0 means not
   * set. Each new instance of this class, such as the one made in the receiver, sees the same
   * stored values.
   */
  static class NotificationTimer {
    private final Context mContext;
    private final Clock mClock;

    public NotificationTimer(final Context context, final Clock clock) {
      mContext = context;
      mClock = clock;
    }

    /**
     * Uses the same injected Clock as the setters, so stored times and the current time come from
     * one source.
     */
    public long getCurrentTime() {
      return mClock.currentTimeMillis();
    }

    public long getSignInNotificationDisplayedTime() {
      final SharedPreferences sharedPreferences = getSharedPreferences();

      return sharedPreferences.getLong("com.amazon.accounts.verifier.NOTIFICATION_DISPLAYED_TIME", 0L);
    }

    /**
     * Writes only when nothing is stored, so the first display time wins. apply() makes the value
     * visible to later reads at once and saves it to disk in the background.
     */
    public void setSignInNotificationDisplayedTime() {
      if (getSignInNotificationDisplayedTime() == 0L) {
        getSharedPreferences()
            .edit()
            .putLong("com.amazon.accounts.verifier.NOTIFICATION_DISPLAYED_TIME", mClock.currentTimeMillis())
            .apply();
      }
    }

    public long getSignInNotificationInstanceDisplayedTime() {
      return getSharedPreferences().getLong("com.amazon.accounts.verifier.NOTIFICATION_INSTANCE_DISPLAYED_TIME", 0L);
    }

    /**
     * Same write-once rule as the overall time; clearSignInNotificationInstanceDisplayedTime is
     * what lets it be set again.
     */
    public void setSignInNotificationInstanceDisplayedTime() {
      if (getSignInNotificationInstanceDisplayedTime() == 0L) {
        getSharedPreferences()
            .edit()
            .putLong("com.amazon.accounts.verifier.NOTIFICATION_INSTANCE_DISPLAYED_TIME", mClock.currentTimeMillis())
            .apply();
      }
    }

    /**
     * After removal the getter returns its default of 0, which the duration checks treat as
     * missing.
     */
    public void clearSignInNotificationInstanceDisplayedTime() {
      getSharedPreferences()
          .edit()
          .remove("com.amazon.accounts.verifier.NOTIFICATION_INSTANCE_DISPLAYED_TIME")
          .apply();
    }

    /**
     * Every getter and setter opens this same file name in MODE_PRIVATE, so the values are shared
     * across all timer instances in the app.
     */
    private SharedPreferences getSharedPreferences() {
      return mContext.getSharedPreferences(
          "com.amazon.accounts.verifier.SignInNotifier",
          Context.MODE_PRIVATE);
    }
  }
}
