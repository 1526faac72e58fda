package es.cyviren.divertiletras;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
