// Stand-in for AdvancedWebView (com.github.delight-im:Android-AdvancedWebView, JitPack, not served here),
// written from the app's uses: a plain WebView under the library's name.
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
