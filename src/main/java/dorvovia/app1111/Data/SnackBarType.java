package dorvovia.app1111.Data;

/**
 * Plain int constants rather than an enum, so any int compiles here.
 */
public class SnackBarType {
    /**
     * Success type
     */
    public static final int SUCCESS = 2131231469;
    /**
     * Error type
     */
    public static final int ERROR = 2131231466;
    /**
     * Warning type
     */
    public static final int WARNING = 2131231471;
}
