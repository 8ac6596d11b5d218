// Stand-in for the vendor platform's update marker (app.device.UpdateState), written from the app's
// calls (AssetUpdater: begin() before copying its asset files, end() after): whether an update
// of the platform files is under way.
package app.device;

public final class UpdateState {

    private static volatile boolean updating;

    private UpdateState() {
    }

    public static void begin() {
        updating = true;
    }

    public static void end() {
        updating = false;
    }

}
