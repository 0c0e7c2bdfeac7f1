package com.amazon.accounts.verifier.notification;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * Creates a new {@link
 * android.support.v4.app.NotificationCompat.Builder
 * NotificationCompat.Builder} instance as needed.
 */
public class NotificationCompatBuilderFactory {
  private final Context mContext;

  public NotificationCompatBuilderFactory(final Context context) {
    mContext = context;
  }

  /**
   * Creates a new {@link
   * android.support.v4.app.NotificationCompat.Builder
   * NotificationCompat.Builder} instance.
   *
   * @return A new {@link
   *     android.support.v4.app.NotificationCompat.Builder
   *     NotificationCompat.Builder}
   */
  public NotificationCompat.Builder createNotificationCompatBuilder() {
    // Each call returns a fresh builder bound to the stored context, so settings from one
    // notification never carry into the next.
    return new NotificationCompat.Builder(mContext);
  }
}
