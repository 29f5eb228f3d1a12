/*
 * Exception that uses a fixed message instead when mask & 1 is set.
 */
package app.common.error;

public class NetworkException extends Exception {

    public NetworkException(String message, int mask) {
        super(((mask & 1) != 0) ? "network error" : message);
    }
}
