/*
 * Fixed set of three info page kinds, with no data attached to any constant.
 */
package app.info;

public enum InfoPage {
    ABOUT, HELP, POLICY
}
