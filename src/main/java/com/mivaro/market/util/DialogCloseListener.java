/*
 * Click listener that dismisses the owning helper's dialog, read from the owner's dialog field at
 * click time.
 */
package com.mivaro.market.util;

import android.view.View;

final class DialogCloseListener 
        implements View.OnClickListener {
    
    final DialogTitleHelper owner;
    
    DialogCloseListener(DialogTitleHelper owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
    }
}
