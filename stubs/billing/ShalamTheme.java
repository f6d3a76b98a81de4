// Stand-in for the market's in-app billing helper: the result of a billing step (setup or purchase).
package billing;

public class ShalamTheme {
    private final boolean success;
    private final String message;

    public ShalamTheme(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "ShalamTheme: " + (success ? "success" : "failure") + " (" + message + ")";
    }
}
