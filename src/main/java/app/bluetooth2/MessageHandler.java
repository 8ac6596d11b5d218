package app.bluetooth2;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * BlueManager's main-thread handler; it keeps the manager weakly so a pending message does not
 * hold it.
 */
class MessageHandler extends Handler {

    private final WeakReference<BlueManager> manager;

    MessageHandler(BlueManager manager) {
        super(Looper.getMainLooper());
        this.manager = new WeakReference<>(manager);
    }
}
