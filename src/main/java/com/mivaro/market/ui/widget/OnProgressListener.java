/*
 * A single callback that receives a progress value as an int.
 */
package com.mivaro.market.ui.widget;

public interface OnProgressListener {
    void onProgress(int progress);
}
