// Stand-in for the Play store's in-app update library, not served here under this name.
package update;

import module.AppModule;

import provide.Provider;

/** Stand-in for the update library's component: managerProvider provides the update manager. */
public final class UpdateComponent {
    public final Provider managerProvider;

    public UpdateComponent(AppModule module) {
        this.managerProvider = () -> new ResolutionLauncher(module.context);
    }
}
