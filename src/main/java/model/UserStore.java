package model;

/**
 * The signed-in client of the card-reader session, one per process; ClientValidationTask takes
 * it when a session starts.
 */
public final class UserStore {
    private static UserStore instance;

    private UserStore() {
    }

    public static synchronized UserStore getInstance() {
        if (instance == null) {
            instance = new UserStore();
        }
        return instance;
    }
}
