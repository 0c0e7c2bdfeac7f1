package com.amazon.content.card.view.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.content.card.model.action.AndroidIntentAction;
import com.google.common.base.Function;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Converters between intent model objects and Intents.
 */
public final class IntentUtils {

  /**
   * This is matched with endsWith, so any package whose name ends with this text passes the
   * shopping filter.
   */
  private static final String SHOPPING_APP_PACKAGE_NAME_SUFFIX = "amazon.mShop.android.shopping";

  private static final String TAG = IntentUtils.class.getName();

  private IntentUtils() {
    // The constructor throws, so even reflective instantiation fails.
    throw new UnsupportedOperationException("Can't instantiate utility class");
  }

  /**
   * This method sets the package of the intent to an Amazon package
   * that resolves the provided intent as an activity. The method will
   * search for the first package with the caller's signature that
   * can resolve the intent and deliver to that package. It may return
   * {@code null} meaning the intent cannot be resolved on the device
   * by an Amazon package.
   *
   * @param context         Any valid Context.
   * @param intent          Intent to resolve.
   * @param matchShopping   True if the package name should end with an `amazon.mShop.android.shopping` suffix.
   * @return Intent with package set.
   */
  public static Intent getIntentForAmazonActivity(final Context context, final Intent intent, final boolean matchShopping) {
    // Candidates come from queryIntentActivities with no flags and are tried in the order the
    // package manager returns them.
    final String amazonResolvingPackageName = getPackageNameForAmazonResolveInfo(context, new Function<PackageManager, List<ResolveInfo>>() {
      @Override
      public List<ResolveInfo> apply(final PackageManager input) {
        return input.queryIntentActivities(intent, 0);
      }
    }, new Function<ResolveInfo, String>() {
      @Override
      public String apply(final ResolveInfo input) {
        // An entry without activity info gives null, and the search skips it.
        return input.activityInfo == null ? null : input.activityInfo.packageName;
      }
    }, matchShopping);
    // When no package qualifies, null is returned rather than the intent without a package.
    if (TextUtils.isEmpty(amazonResolvingPackageName)) {
      return null;
    }

    // The clone receives the package, so the caller's intent is left unchanged.
    final Intent amazonIntent = (Intent) intent.clone();
    amazonIntent.setPackage(amazonResolvingPackageName);

    return amazonIntent;
  }

  /**
   * This method sets the package of the intent to an Amazon package
   * that resolves the provided intent as a service. The method will
   * search for the first package with the caller's signature that
   * can resolve the intent and deliver to that package. It may return
   * {@code null} meaning the intent cannot be resolved on the device
   * by an Amazon package.
   *
   * @param context         Any valid Context.
   * @param intent          Intent to resolve.
   * @param matchShopping   True if the package name should end with an `amazon.mShop.android.shopping` suffix.
   * @return Intent with package set.
   */
  public static Intent getIntentForAmazonService(final Context context, final Intent intent, final boolean matchShopping) {
    // Same search as for activities, but over queryIntentServices and each entry's service info.
    final String amazonResolvingPackageName = getPackageNameForAmazonResolveInfo(context, new Function<PackageManager, List<ResolveInfo>>() {
          @Override
          public List<ResolveInfo> apply(final PackageManager input) {
            return input.queryIntentServices(intent, 0);
          }
        }, new Function<ResolveInfo, String>() {
          @Override
          public String apply(final ResolveInfo input) {
            return input.serviceInfo == null ? null : input.serviceInfo.packageName;
          }
        }, matchShopping);

    if (TextUtils.isEmpty(amazonResolvingPackageName)) {
      return null;
    }

    final Intent amazonIntent = (Intent) intent.clone();
    amazonIntent.setPackage(amazonResolvingPackageName);

    return amazonIntent;
  }

  /**
   * Returns the first package that resolves the intent, passes the optional shopping filter, and
   * has signatures matching the calling package. Null entries and empty names are skipped. Returns
   * null when there is no match, including for an empty or null list.
   */
  private static String getPackageNameForAmazonResolveInfo(final Context context,
                                                           final Function<PackageManager, List<ResolveInfo>> getResolveInfo,
                                                           final Function<ResolveInfo, String> getPackageName, final boolean matchShopping) {

    final PackageManager packageManager = context.getPackageManager();
    final List<ResolveInfo> resolveInfoList = getResolveInfo.apply(packageManager);
    if (resolveInfoList == null || resolveInfoList.isEmpty()) {
      return null;
    }

    final String callingPackage = context.getPackageName();
    for (final ResolveInfo info : resolveInfoList) {
      if (info != null) {
        final String packageName = getPackageName.apply(info);
        if (!TextUtils.isEmpty(packageName) && (!matchShopping || packageName.endsWith(SHOPPING_APP_PACKAGE_NAME_SUFFIX))) {
          // Only SIGNATURE_MATCH is accepted. Every other result from checkSignatures, such as a
          // mismatch or an unknown package, moves on to the next candidate.
          if (packageManager.checkSignatures(callingPackage, packageName) == PackageManager.SIGNATURE_MATCH) {
            return packageName;
          }
        }
      }
    }
    return null;
  }

  /**
   * Send the given broadcast and log/consume exceptions.
   * @param context Context object.
   * @param intent Intent to be broadcasted.
   * @param requiredPermission Permission required to receive the broadcast.
   * @return Whether the broadcast was sent successfully.
   */
  public static boolean safeSendBroadcast(final Context context, final Intent intent, final String requiredPermission) {
    try {
      // A null or empty permission sends the broadcast without requiring any receiver permission.
      if (TextUtils.isEmpty(requiredPermission)) {
        context.sendBroadcast(intent);
      } else {
        context.sendBroadcast(intent, requiredPermission);
      }
    } catch (final RuntimeException ignored) {
      Log.w(TAG, "SafeSendBroadcast: Cannot send broadcast " + intent, ignored);
      return false;
    }

    return true;
  }

  /**
   * Start an activity and consume exceptions.
   * @param context Context object.
   * @param intent Intent for the activity to be started.
   * @return Whether the activity was started successfully.
   */
  public static boolean safeStartActivity(final Context context, final Intent intent) {
    boolean result = true;

    try {
      // A missing target activity raises ActivityNotFoundException, a RuntimeException, so it
      // returns false instead of crashing.
      context.startActivity(intent);
    } catch (final RuntimeException ignored) {
      Log.w(TAG, "SafeStartActivity: Cannot start activity", ignored);
      result = false;
    }

    return result;
  }

  /**
   * Start a service and consume exceptions.
   * @param context Context object.
   * @param intent Intent for the service to be started.
   * @return Whether the service was started successfully.
   */
  public static boolean safeStartService(final Context context, final Intent intent) {
    boolean result = true;

    try {
      // Only thrown runtime exceptions give false. If startService returns null because no service
      // matched, this still reports true.
      context.startService(intent);
    } catch (final RuntimeException ignored) {
      Log.w(TAG, "SafeStartService: Cannot start service", ignored);
      result = false;
    }

    return result;
  }

  public static class ActionToIntentConverter {
    public Intent toIntent(final AndroidIntentAction intentAction) {
      // setFlags replaces any flags. A null package leaves the intent free to resolve to any
      // package.
      final Intent intent = new Intent(intentAction.getIntentAction()).setPackage(intentAction.getPackage())
              .setFlags(intentAction.getFlags());

      // An explicit component is set only when both the package and the class are non-empty.
      if (!TextUtils.isEmpty(intentAction.getComponentPackage()) && !TextUtils.isEmpty(intentAction.getComponentClass())) {
        intent.setClassName(intentAction.getComponentPackage(), intentAction.getComponentClass());
      }

      if (intentAction.getCategories() != null) {
        for (final String category : intentAction.getCategories()) {
          intent.addCategory(category);
        }
      }

      final String uri = intentAction.getUri();
      final String type = intentAction.getType();
      // setData and setType each clear the other, so both are set together here. Otherwise a
      // non-null uri, even an empty one, wins and the type is dropped.
      if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(type)) {
        intent.setDataAndType(Uri.parse(uri), type);
      } else if (uri != null) {
        intent.setData(Uri.parse(uri));
      } else if (type != null) {
        intent.setType(type);
      }

      applyExtras(intent, intentAction.getExtras());

      return intent;
    }

    /**
     * Apply extras to a given Intent based on key/value types. If values are of
     * unsupported types, this function will log an error and skip adding that extra.
     * @param intent Intent to add extras to.
     * @param extras Comprised of key and unknown type of value.
     */
    private void applyExtras(final Intent intent, final Map<String, Object> extras) {
      if (extras != null) {
        for (final Map.Entry<String, Object> extra : extras.entrySet()) {
          final String key = extra.getKey();
          final Object value = extra.getValue();

          // A null value is stored as a null Boolean, so the key is still present in the extras.
          if (value == null) {
            intent.putExtra(key, (Boolean) null);
          } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
          } else if (value instanceof boolean[]) {
            intent.putExtra(key, (boolean[]) value);
          } else if (value instanceof Byte) {
            intent.putExtra(key, (Byte) value);
          } else if (value instanceof byte[]) {
            intent.putExtra(key, (byte[]) value);
          } else if (value instanceof Character) {
            intent.putExtra(key, (Character) value);
          } else if (value instanceof char[]) {
            intent.putExtra(key, (char[]) value);
          } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
          } else if (value instanceof String[]) {
            intent.putExtra(key, (String[]) value);
          } else if (value instanceof Double) {
            intent.putExtra(key, (Double) value);
          } else if (value instanceof double[]) {
            intent.putExtra(key, (double[]) value);
          } else if (value instanceof Float) {
            intent.putExtra(key, (Float) value);
          } else if (value instanceof float[]) {
            intent.putExtra(key, (float[]) value);
          } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
          } else if (value instanceof int[]) {
            intent.putExtra(key, (int[]) value);
          } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
          } else if (value instanceof long[]) {
            intent.putExtra(key, (long[]) value);
          } else if (value instanceof Short) {
            intent.putExtra(key, (Short) value);
          } else if (value instanceof short[]) {
            intent.putExtra(key, (short[]) value);
          } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
          } else {
            // Unsupported values are logged and skipped, and the remaining extras are still
            // applied.
            Log.e(TAG, "Cannot add extra " + key + " with value " + value + " of class " + value.getClass());
          }
        }
      }
    }
  }
}
