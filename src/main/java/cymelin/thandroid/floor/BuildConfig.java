package cymelin.thandroid.floor;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
