// Stand-in for AdvancedWebView (im.delight.android.webview) (not served by a reachable registry), written from the app's uses: the view class
// that layouts inflate and bindings hold.
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {
    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
