package com.mivaro.market.ui.dialoag;

import android.widget.Button;

/**
 * Handed the three buttons of a ThreeButtonDialog once they exist, to set their listeners.
 */
public interface ThreeButtonDialogListener {

    void onButtonsReady(Button positiveBtn, Button negativeBtn, Button neutralBtn);
}
