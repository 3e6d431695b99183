// Stand-in for the Play store's in-app update library, not served here under this name.
package module;

import android.content.Context;

/** Stand-in for the update library's module: the context it works in. */
public final class AppModule {
    public final Context context;

    public AppModule(Context context) {
        this.context = context;
    }
}
