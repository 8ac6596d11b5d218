// Stand-in for the code-scanner library's scan modes (com.github.yuriy-budiyev:code-scanner).
package com.budiyev.android.codescanner;

public enum ScanMode {
    SINGLE,
    CONTINUOUS,
    PREVIEW
}
