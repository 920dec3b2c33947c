package player.control;

import android.view.View;

/**
 * Interface for binding a {@link PlayerView} to a view.
 */
public interface ViewBinder {

  /**
   * Binds a {@link PlayerView} to an Android {@link View}.
   *
   * @param playerView The associated player view.
   * @param view The view to bind.
   */
  void bindView(PlayerView playerView, View view);
}
