package app.bridge;

import android.view.View;

/**
 * The page's UI calls, run on the UI thread: 1 shows and 2 hides the home-close button; 0
 * (callReportDown), 3 (connectHanbang) and 4 (SDReport) call the page back.
 */
public final class BridgeAction implements Runnable {
    public final JsBridge bridge;
    public final int kind;

    public BridgeAction(JsBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1:
                this.bridge.activity.homeCloseButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.bridge.activity.homeCloseButton.setVisibility(View.GONE);
                break;
            case 0:
                this.bridge.activity.webView.loadUrl("javascript:callReportDown_callBack()");
                break;
            case 3:
                this.bridge.activity.webView.loadUrl("javascript:connectHanbang_callBack()");
                break;
            default:
                this.bridge.activity.webView.loadUrl("javascript:SDReport_callBack()");
                break;
        }
    }
}
