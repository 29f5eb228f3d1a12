package ads.control;

import app.AdState;

/**
 * Holds the ad state that App sets at start.
 */
public final class AdController {
    public static AdState adState;
}
