// Stand-in for the code-scanner library's auto-focus modes (com.github.yuriy-budiyev:code-scanner).
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    SAFE,
    CONTINUOUS
}
