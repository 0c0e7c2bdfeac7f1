// Host part of the stand-in for the maker's sign-in/account SDK (stubs/com/amazon/identity/auth/device/api).
package standin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device-side state of the sign-in/account SDK stand-in: the account set up on the device,
 * whether it is signed in, its attributes, and the device's own data. It lives in the preferences
 * file {@value #PREFERENCES_NAME}, which belongs to the stand-in, not to the app.
 *
 * <p>A run or a test sets up an account (and device data) through the static methods here, which
 * only write that file; the SDK classes read it. With an account set up, the SDK's
 * {@code registerAccountWithUI} signs it in; {@code deregisterAccount} signs it out. Cookies and
 * tokens are derived from the signed-in account's directed id.
 *
 * <pre>
 * StandInIdentity.setUpAccount(context, "amzn1.account.TEST", "Pat", "ATVPDKIKX0DER");
 * StandInIdentity.signIn(context);   // or let SignInActivity sign it in
 * StandInIdentity.setDeviceValue(context, "DeviceType", "TESTTYPE");
 * StandInIdentity.setDeviceValue(context, "Device Serial Number", "SERIAL0001");
 * </pre>
 */
public final class StandInIdentity {
    /** Name of the stand-in's preferences file. */
    public static final String PREFERENCES_NAME = "map_standin";
    /** Customer attribute key of the user name (as the app asks for it). */
    public static final String ATTRIBUTE_USER_NAME = "com.amazon.dcp.sso.property.username";
    /** Customer attribute key of the preferred marketplace id (as the app asks for it). */
    public static final String ATTRIBUTE_PREFERRED_MARKETPLACE = "PFM";

    private static final String KEY_DIRECTED_ID = "account.directed_id";
    private static final String KEY_SIGNED_IN = "account.signed_in";
    private static final String PREFIX_ATTRIBUTE = "attribute.";
    private static final String PREFIX_DEVICE = "device.";

    private StandInIdentity() {
    }

    /**
     * Sets up the device's account (replacing any earlier one, signed out).
     *
     * @param directedId           the account's directed id
     * @param userName             its user name attribute
     * @param preferredMarketplace its preferred marketplace id attribute, or null for none
     */
    public static void setUpAccount(final Context context, final String directedId, final String userName,
                                    final String preferredMarketplace) {
        final SharedPreferences preferences = preferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        for (final String key : preferences.getAll().keySet()) {
            if (key.startsWith(PREFIX_ATTRIBUTE)) {
                editor.remove(key);
            }
        }
        editor.putString(KEY_DIRECTED_ID, directedId)
                .putBoolean(KEY_SIGNED_IN, false)
                .putString(PREFIX_ATTRIBUTE + ATTRIBUTE_USER_NAME, userName);
        if (preferredMarketplace != null) {
            editor.putString(PREFIX_ATTRIBUTE + ATTRIBUTE_PREFERRED_MARKETPLACE, preferredMarketplace);
        }
        editor.commit();
    }

    /** Signs the set-up account in; does nothing when none is set up. */
    public static void signIn(final Context context) {
        setSignedIn(context, true);
    }

    /** Signs the account out (it stays set up). */
    public static void signOut(final Context context) {
        setSignedIn(context, false);
    }

    /** Stores one of the device's own values (keys as the app asks for them, e.g. "DeviceType"). */
    public static void setDeviceValue(final Context context, final String key, final String value) {
        preferences(context).edit().putString(PREFIX_DEVICE + key, value).commit();
    }

    /** @return the directed id of the account set up on the device, or null */
    public static String getSetUpAccount(final Context context) {
        return preferences(context).getString(KEY_DIRECTED_ID, null);
    }

    /** @return the directed id of the signed-in account, or null when signed out */
    public static String getSignedInAccount(final Context context) {
        final SharedPreferences preferences = preferences(context);
        return preferences.getBoolean(KEY_SIGNED_IN, false) ? preferences.getString(KEY_DIRECTED_ID, null) : null;
    }

    /**
     * Signs the set-up account in or out.
     *
     * @return false when signing in with no account set up
     */
    public static boolean setSignedIn(final Context context, final boolean signedIn) {
        if (signedIn && getSetUpAccount(context) == null) {
            return false;
        }
        preferences(context).edit().putBoolean(KEY_SIGNED_IN, signedIn).commit();
        return true;
    }

    /** @return the set-up account's attribute, or null when it has none */
    public static String getAttribute(final Context context, final String key) {
        return preferences(context).getString(PREFIX_ATTRIBUTE + key, null);
    }

    /** @return the device's value for the key, or null when the device has none */
    public static String getDeviceValue(final Context context, final String key) {
        return preferences(context).getString(PREFIX_DEVICE + key, null);
    }

    private static SharedPreferences preferences(final Context context) {
        final Context applicationContext = context.getApplicationContext();
        return (applicationContext != null ? applicationContext : context)
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
