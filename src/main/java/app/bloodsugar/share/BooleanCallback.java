/*
 * Callback that receives a yes-or-no dialog outcome as a Boolean.
 */
package app.bloodsugar.share;

public interface BooleanCallback {
    void onResult(Boolean bool);
}
