/*
 * Advances a LoadingView on each received value. j grows by 10 and wraps to 0 at 360, which adds
 * one to k, so every 36 calls raise k by one. Each call then asks for a redraw with
 * postInvalidate, which is allowed off the UI thread.
 */
package ui.loading;

import consumer.ResultConsumer;

import com.github.loadingview.LoadingView;

public final class LoadingTickConsumer implements ResultConsumer {
    public final LoadingView loadingView;

    public LoadingTickConsumer(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public final void accept(Object obj) {
        final Long it = (Long) obj;

        loadingView.j += 10;
        if (loadingView.j >= 360) {
            loadingView.j = 0;
            loadingView.k++;
        }

        loadingView.postInvalidate();
    }
}
