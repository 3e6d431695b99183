/*
 * Passes the menu value into the page's callback as a single-quoted JavaScript string, on the main
 * WebView that ActivitySetup published.
 */
package app.bridge;

import kr.or.alvelio.hanbang.MainActivity;

/** Kind 8: answers callGetMenuLoginCheck, handing the menu back to the page's callback. */
public final class MenuLoginCheckTask implements Runnable {
    public final JsBridge bridge;
    public final String menu;
    public final int kind;

    public MenuLoginCheckTask(JsBridge bridge, String menu, int kind) {
        this.bridge = bridge;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Backslashes are doubled before quotes are escaped, so the escapes added here are not
        // doubled again: it's becomes it\'s, and a null menu becomes the text null.
        String quoted = String.valueOf(this.menu).replace("\\", "\\\\").replace("'", "\\'");
        MainActivity.mainWebView.loadUrl("javascript:callGetMenuLoginCheck_callBack('" + quoted + "')");
    }
}
