// Stand-in for the update library's component and Firebase installations' entry builder, not served here under this name.
package androidx.appcompat.widget;

import app.persistence.PersistedInstallationEntry;
import app.persistence.RegistrationStatus;

import module.AppModule;

import provide.Provider;
import update.ResolutionLauncher;

/**
 * Stand-in for two library pieces that share this name. With a module, the update library's
 * component: g provides the update manager. With no argument, the installation entry's builder: h
 * sets the registration status, e the expiry and f the creation time (seconds), and f() builds.
 */
public final class j4_2 {
    public Provider g;
    public Long e;
    public Long f;
    private RegistrationStatus registrationStatus;

    public j4_2() {
    }

    public j4_2(AppModule module) {
        this.g = () -> new ResolutionLauncher(module.context);
    }

    public j4_2 h(RegistrationStatus status) {
        this.registrationStatus = status;
        return this;
    }

    public PersistedInstallationEntry f() {
        return new PersistedInstallationEntry(null, this.registrationStatus, null, null, this.e, this.f, null);
    }
}
