/*
 * Immutable value record of an installation's stored state: id, registration status, auth and
 * refresh tokens, token lifetime and creation time in seconds, and an error text. equals and
 * hashCode cover every field. They compare the String fields null-safely but call methods on
 * registrationStatus, so that field must not be null. The static block builds a default entry
 * through PersistedInstallationEntryBuilder and discards it.
 */
package app.persistence;

import util.ToStringHelper;

public final class PersistedInstallationEntry {

    public static final int UNSET = 0;

    public final String firebaseInstallationId;

    public final RegistrationStatus registrationStatus;

    public final String authToken;

    public final String refreshToken;

    /** In seconds. */
    public final long expiresInSecs;

    /** In seconds. */
    public final long tokenCreationEpochInSecs;

    public final String fisError;

    static {
        // Builds a default entry; the result is not kept.
        PersistedInstallationEntryBuilder builder = new PersistedInstallationEntryBuilder();
        builder.tokenCreationEpochInSecs = 0L;
        builder.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        builder.expiresInSecs = 0L;
        builder.build();
    }

    /**
     * Stores the arguments as given without checks. A null registrationStatus is accepted here but
     * makes equals and hashCode throw NullPointerException later.
     */
    public PersistedInstallationEntry(String firebaseInstallationId, RegistrationStatus registrationStatus,
            String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs,
            String fisError) {
        this.firebaseInstallationId = firebaseInstallationId;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PersistedInstallationEntry) {
            PersistedInstallationEntry other = (PersistedInstallationEntry) o;
            // Fields are compared in declaration order and the chain stops at the first mismatch;
            // the two longs must match exactly.
            return (firebaseInstallationId == null
                    ? other.firebaseInstallationId == null
                    : firebaseInstallationId.equals(other.firebaseInstallationId))
                    && registrationStatus.equals(other.registrationStatus)
                    && (authToken == null ? other.authToken == null : authToken.equals(other.authToken))
                    && (refreshToken == null ? other.refreshToken == null : refreshToken.equals(other.refreshToken))
                    && expiresInSecs == other.expiresInSecs
                    && tokenCreationEpochInSecs == other.tokenCreationEpochInSecs
                    && (fisError == null ? other.fisError == null : fisError.equals(other.fisError));
        }
        return false;
    }

    @Override
    public final String toString() {
        // authToken and refreshToken are appended in full, so the string carries both token
        // values; fisError and the closing brace go through ToStringHelper.build.
        return ToStringHelper.build(new StringBuilder("PersistedInstallationEntry{firebaseInstallationId=")
                .append(firebaseInstallationId)
                .append(", registrationStatus=").append(registrationStatus)
                .append(", authToken=").append(authToken)
                .append(", refreshToken=").append(refreshToken)
                .append(", expiresInSecs=").append(expiresInSecs)
                .append(", tokenCreationEpochInSecs=").append(tokenCreationEpochInSecs)
                .append(", fisError="), fisError, "}");
    }

    @Override
    public final int hashCode() {
        // Applies a 1000003 multiply-and-xor chain to the fields in declaration order, starting
        // from the id's hash xored with 0xf4243, which equals that multiplier. Each long is folded
        // to an int by xoring its high and low 32 bits, so (1L << 32) | 5 gives 1 ^ 5 = 4.
        // fisError's hash is xored in last, with no multiply after it.
        int hash = (((firebaseInstallationId == null ? 0 : firebaseInstallationId.hashCode()) ^ 0xf4243) * 1000003
                ^ registrationStatus.hashCode()) * 1000003;
        hash = (hash ^ (authToken == null ? 0 : authToken.hashCode())) * 1000003;
        hash = (hash ^ (refreshToken == null ? 0 : refreshToken.hashCode())) * 1000003;
        long expires = expiresInSecs;
        long created = tokenCreationEpochInSecs;
        return (fisError != null ? fisError.hashCode() : 0)
                ^ ((hash ^ (int) (expires ^ expires >>> 32)) * 1000003 ^ (int) (created ^ created >>> 32)) * 1000003;
    }
}
