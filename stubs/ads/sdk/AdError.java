// Stand-in for the ad SDK's AdError, not the real SDK: this stand-in loads no ads; an error only
// carries its message.
package ads.sdk;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
