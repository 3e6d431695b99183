// Stand-in for Firebase installations' entry builder, not served here under this name.
package app.persistence;

/**
 * Stand-in for the installation entry's builder: the registration status, the expiry and the
 * creation time (seconds), and build().
 */
public final class PersistedInstallationEntryBuilder {
    public Long expiresInSecs;
    public Long tokenCreationEpochInSecs;
    private RegistrationStatus registrationStatus;

    public PersistedInstallationEntryBuilder setRegistrationStatus(RegistrationStatus status) {
        this.registrationStatus = status;
        return this;
    }

    public PersistedInstallationEntry build() {
        return new PersistedInstallationEntry(null, this.registrationStatus, null, null, this.expiresInSecs, this.tokenCreationEpochInSecs, null);
    }
}
