package n3;

import app.bridge.JsBridge;

import kr.or.alvelio.hanbang.MainActivity;

/** Kind 8: answers callGetMenuLoginCheck, handing the menu back to the page's callback. */
public final class k_2 implements Runnable {
    public final JsBridge bridge;
    public final String menu;
    public final int kind;

    public k_2(JsBridge bridge, String menu, int kind) {
        this.bridge = bridge;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        String quoted = String.valueOf(this.menu).replace("\\", "\\\\").replace("'", "\\'");
        MainActivity.mainWebView.loadUrl("javascript:callGetMenuLoginCheck_callBack('" + quoted + "')");
    }
}
