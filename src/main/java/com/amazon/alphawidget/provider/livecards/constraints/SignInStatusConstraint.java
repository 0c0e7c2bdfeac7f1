/*
 * Constraint that compares the device's sign-in state with a required state read from the JSON key
 * "equals". Jackson creates it only through the annotated constructor and serializes only the
 * getter marked with that key. isMet asks the closure's account manager for the current account,
 * treats a null or empty account as signed out and anything else as signed in, and returns whether
 * that matches the required state.
 */
package com.amazon.alphawidget.provider.livecards.constraints;

import android.text.TextUtils;

import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.util.Objects;

@JsonAutoDetect(
        creatorVisibility = JsonAutoDetect.Visibility.NONE,
        fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class SignInStatusConstraint implements Constraint {

    /**
     * The two states a constraint can require; any account state matches exactly one of them.
     */
    public enum SignInStatus {
        SIGNED_IN,
        SIGNED_OUT
    }

    static final String JSON_KEY_REQUIRED_SIGN_IN_STATUS = "equals";

    private final SignInStatus mRequiredSignInStatus;

    @JsonCreator
    public SignInStatusConstraint(
        @JsonProperty(JSON_KEY_REQUIRED_SIGN_IN_STATUS) final SignInStatus requiredSignInStatus)
        throws IOException {
        // A missing or null "equals" throws IOException, so every instance carries a required
        // state.
        if (null == requiredSignInStatus) {
            throw new IOException("requiredSignInStatus must be provided");
        }
        mRequiredSignInStatus = requiredSignInStatus;
    }

    @Override
    public boolean isMet(final ConstraintClosure constraintClosure) {
        final MAPAccountManager mgr = constraintClosure.getMapAccountManager();
        boolean status;
        // TextUtils.isEmpty counts both null and "" as no account. For example, a required
        // SIGNED_IN with no account gives false, while the same requirement with an account
        // present gives true.
        if (TextUtils.isEmpty(mgr.getAccount())) {
            status = SignInStatus.SIGNED_OUT == mRequiredSignInStatus;
        } else {
            status = SignInStatus.SIGNED_IN == mRequiredSignInStatus;
        }
        return status;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (null == o || getClass() != o.getClass()) {
            return false;
        }
        final SignInStatusConstraint that = (SignInStatusConstraint) o;
        // Enum constants are singletons, so reference comparison is enough for equality and agrees
        // with hashCode.
        return mRequiredSignInStatus == that.mRequiredSignInStatus;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRequiredSignInStatus);
    }

    @JsonProperty(JSON_KEY_REQUIRED_SIGN_IN_STATUS)
    public SignInStatus getRequiredSignInStatus() {
        return mRequiredSignInStatus;
    }

}
