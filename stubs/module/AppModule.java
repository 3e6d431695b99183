package module;

import android.content.Context;

/** Stand-in for the update library's module: the context it works in. */
public final class AppModule {
    public final Context context;

    public AppModule(Context context) {
        this.context = context;
    }
}
