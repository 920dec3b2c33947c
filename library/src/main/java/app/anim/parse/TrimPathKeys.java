/*
 * Holds the six JSON key names read for a trim-path entry.
 */
package app.anim.parse;

public abstract class TrimPathKeys {

  public static final android.support.v4.media.j_2 keys = android.support.v4.media.j_2.w("s", "e", "o", "nm", "m", "hd");
}
