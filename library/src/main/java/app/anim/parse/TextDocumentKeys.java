/*
 * Holds the six JSON key names for a text entry, plus a separate one-key set for shapes.
 */
package app.anim.parse;

public abstract class TextDocumentKeys {

  public static final android.support.v4.media.j_2 keys = android.support.v4.media.j_2.w("ch", "size", "w", "style", "fFamily", "data");
  public static final android.support.v4.media.j_2 shapeKeys = android.support.v4.media.j_2.w("shapes");

}
