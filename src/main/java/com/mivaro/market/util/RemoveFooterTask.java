/*
 * Runnable posted to the list so the controller removes its footer later, on the list's message
 * queue.
 */
package com.mivaro.market.util;

final class RemoveFooterTask implements Runnable {
    final LoadMoreController controller;

    RemoveFooterTask(LoadMoreController loadMoreController) {
        this.controller = loadMoreController;
    }

    public final void run() {
        this.controller.removeFooter();
    }
}
