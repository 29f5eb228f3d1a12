package app;

/**
 * Whether the ads run as a release build (true) or in debug mode.
 */
public final class AdState {
    public final boolean release;

    public AdState(boolean release) {
        this.release = release;
    }
}
