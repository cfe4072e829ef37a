/*
 * Enumerates three scaling modes as plain constants, with no fields or behaviour.
 */
package app.ui.scale;

public enum ScaleType {
    FIT,
    CENTER_CROP,
    CENTER_INSIDE
}
