// Stand-in for the maker's sign-in/account SDK (not available here): see standin/StandInIdentity.java.
package com.amazon.identity.auth.device.api;

/**
 * How the sign-in page is shown. The stand-in has no page: it signs in the account set up on the
 * device (see standin/StandInIdentity.java).
 */
public enum SigninOption {
    WebviewSignin
}
