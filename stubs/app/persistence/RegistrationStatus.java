// Stand-in for Firebase installations, not served here under this name.
package app.persistence;

/** Stand-in for Firebase installations' registration state. */
public enum RegistrationStatus {
    ATTEMPT_MIGRATION
}
