package bridge;

import android.webkit.WebView;

import kr.or.alvelio.hanbang.R;

/** Starts the page: the home address is the string resource home_url. */
public final class WebViewController {
    public static void start(WebView webView) {
        webView.loadUrl(webView.getContext().getString(R.string.home_url));
    }
}
