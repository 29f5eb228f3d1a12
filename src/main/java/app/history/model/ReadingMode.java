/*
 * Two constants, LATEST and AVERAGE, with no fields or behavior.
 */
package app.history.model;

public enum ReadingMode {
    LATEST,
    AVERAGE
}
