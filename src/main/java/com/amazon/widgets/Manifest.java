/*
 * Holds permission names as string constants, so code can refer to them by field instead of by
 * literal.
 */
package com.amazon.widgets;

public final class Manifest {
  public static final class permission {
    /**
     * These are plain strings that do not grant or check any permission on their own. They only
     * take effect when passed to APIs that enforce them.
     */
    public static final String AUTH_SDK="com.amazon.identity.auth.device.perm.AUTH_SDK";
    public static final String CALL_AMAZON_DEVICE_INFORMATION_PROVIDER="com.amazon.identity.permission.CALL_AMAZON_DEVICE_INFORMATION_PROVIDER";
    public static final String CAN_CALL_MAP_INFORMATION_PROVIDER="com.amazon.identity.permission.CAN_CALL_MAP_INFORMATION_PROVIDER";
    public static final String changed="com.amazon.dcp.sso.permission.AmazonAccountPropertyService.property.changed";
    public static final String CONSUMER="com.amazon.content.api.CONSUMER";
    public static final String PRODUCER="com.amazon.content.api.PRODUCER";
    public static final String READ_PRELOAD_DEVICE_INFO_PROVIDER="com.amazon.appmanager.preload.permission.READ_PRELOAD_DEVICE_INFO_PROVIDER";
    /**
     * Its value is in the same package as PreloadInformationContract.
     */
    public static final String READ_PRELOAD_INFO="com.amazon.preload.information.contract.READ_PRELOAD_INFO";
}
}
