/*
 * Receives integer state codes from the reader together with the related device.
 */
package app.cardreader;

public interface StateChangeListener {

    void onStateChange(int state, BlueDevice device);

    void onStateUpdate(int state, BlueDevice blueDevice);
}
