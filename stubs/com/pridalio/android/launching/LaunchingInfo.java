// Stand-in for the remote logging SDK's launching info (not served).
package com.pridalio.android.launching;

public final class LaunchingInfo {
    private final boolean optionalPolicies;

    public LaunchingInfo(boolean optionalPolicies) {
        this.optionalPolicies = optionalPolicies;
    }

    /** Whether collection waits for the app's optional policies. */
    public boolean usesOptionalPolicies() {
        return optionalPolicies;
    }
}
