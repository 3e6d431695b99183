package app.persistence;

/** Stand-in for Firebase installations' registration state. */
public enum RegistrationStatus {
    ATTEMPT_MIGRATION
}
