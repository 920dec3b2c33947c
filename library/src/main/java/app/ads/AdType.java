/*
 * Lists three ad kinds, with one shared AdTypeCompanion instance attached.
 */
package app.ads;

public enum AdType {
    MOBILE_APP_INSTALL,
    CUSTOM,
    OTHER;

    public static final AdTypeCompanion Companion = new AdTypeCompanion();
}
