// Stand-in for the code-scanner library's error callback (com.github.yuriy-budiyev:code-scanner).
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Throwable error);
}
