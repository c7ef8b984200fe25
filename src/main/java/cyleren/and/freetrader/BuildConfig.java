package cyleren.and.freetrader;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
