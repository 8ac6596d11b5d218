package storage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One key/value store shared by the card-reader tasks: the last Micro ATM transaction's RRN and
 * request id, which the acknowledgement task sends back.
 */
public class DeviceHelper {

    public enum MicroAtmField {
        MICRO_ATM_RRN,
        MICRO_ATM_REQUEST_ID
    }

    private static DeviceHelper instance;
    private final Map<MicroAtmField, String> values = new HashMap<>();

    private DeviceHelper() {
    }

    public static synchronized DeviceHelper getInstance() {
        if (instance == null) {
            instance = new DeviceHelper();
        }
        return instance;
    }

    public static DeviceHelper getInstance(Context context) {
        return getInstance();
    }

    public synchronized void put(MicroAtmField field, String value) {
        values.put(field, value);
    }

    public synchronized String getString(MicroAtmField field, String defaultValue) {
        String value = values.get(field);
        return value != null ? value : defaultValue;
    }
}
