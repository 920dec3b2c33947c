/*
 * Renderable player view contract: show, hide or set visibility, apply a background Drawable,
 * attach a context reference, and expose its Android content View.
 */
package player.control;

import android.graphics.drawable.Drawable;
import android.view.View;

import display.Renderable;

import java.lang.ref.WeakReference;

/** Base view class associated to a player. */
public interface PlayerView extends Renderable {

  void attachReference(Object context, WeakReference contextRef, boolean isEmpty);

  void show();

  void hide();

  void applyBackground(Drawable background);

  void setVisible(boolean visible);

  View getContentView();
}
