package setup;

import android.webkit.WebView;

import kr.or.alvelio.hanbang.MainActivity;
import kr.or.alvelio.hanbang.R;

/** Runs once the activity has its layout: publishes the main WebView. */
public final class ActivitySetup {
    private ActivitySetup() {
    }

    public static void init(MainActivity activity) {
        MainActivity.mainWebView = (WebView) activity.findViewById(R.id.webView);
    }
}
