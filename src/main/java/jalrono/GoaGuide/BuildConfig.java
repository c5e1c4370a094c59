package jalrono.GoaGuide;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
