package sk.minotra.solitaire8in1;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
