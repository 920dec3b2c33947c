/*
 * Groups the key-name sets for effect and value entries with public fields for start and end
 * values, a path and two tangents.
 */
package app.anim.parse;

import animation.AnimatedValue;
import paths.PathValue;

public final class EffectProperties {

  public static final android.support.v4.media.j_2 effectKeys = android.support.v4.media.j_2.w("ef");

  public static final android.support.v4.media.j_2 valueKeys = android.support.v4.media.j_2.w("nm", "v");
  public AnimatedValue startValue;
  public AnimatedValue endValue;
  public PathValue path;
  public AnimatedValue inTangent;
  public AnimatedValue outTangent;
}
