/*
 * A single global boolean switch that starts out true.
 */
package app.settings;

public final class Flags {

    public static boolean enabled = true;
}
