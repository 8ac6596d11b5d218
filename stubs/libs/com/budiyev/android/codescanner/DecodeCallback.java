// Stand-in for the code-scanner library's decode callback (com.github.yuriy-budiyev:code-scanner).
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
