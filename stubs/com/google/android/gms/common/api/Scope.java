// Stand-in for Google Play services (sign-in), not served here under this name.
package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' OAuth scope: two scopes are equal when their scope strings
 * are.
 */
public final class Scope {
    public final int version;
    public final String scopeUri;

    public Scope(int version, String scopeUri) {
        this.version = version;
        this.scopeUri = scopeUri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && this.scopeUri.equals(((Scope) o).scopeUri);
    }

    @Override
    public int hashCode() {
        return this.scopeUri.hashCode();
    }

    @Override
    public String toString() {
        return this.scopeUri;
    }
}
