package app.cardreader;

/**
 * A Bluetooth card reader seen in a scan or connected: name, MAC address and signal strength
 * (null when not measured).
 */
public class BlueDevice {

    private final String name;
    private final String address;
    private final Integer rssi;

    public BlueDevice(String name, String address, Integer rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Integer getRssi() {
        return rssi;
    }
}
