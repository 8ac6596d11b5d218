/*
 * Two callbacks through which a CardReader reports integer state codes; SwipeStateController gives
 * them meaning.
 */
package app.swipe;

public interface SwipeStateListener {

    void onStateChanged(int state, CardReader reader);

    void onStateUpdated(int state, CardReader reader);
}
