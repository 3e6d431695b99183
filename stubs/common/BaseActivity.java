// Stand-in for AndroidX, not served here under this name.
package common;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base (AppCompat). The app uses nothing beyond what
 * the framework's Activity gives, so this only names it.
 */
public class BaseActivity extends Activity {
}
