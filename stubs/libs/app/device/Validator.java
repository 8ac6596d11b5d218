// Stand-in for the vendor EMV kit's data check (app.device.Validator), written from the app's one
// call (CardTransactionTask: validate(chipData)): true when the chip data is whole hex bytes.
package app.device;

public final class Validator {

    private Validator() {
    }

    public static boolean validate(String hex) {
        return hex != null && hex.length() % 2 == 0 && hex.matches("[0-9A-Fa-f]*");
    }
}
