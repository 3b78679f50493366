/*
 * Message.what doubles as the index into messages: start posts index 0 after three seconds, and
 * each handled index shows that entry and then posts the next index.
 */
package com.mivaro.market.core.broadcast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivaro.market.core.model.SaleResult;

import java.util.ArrayList;

// Shows each give-away message as a toast, one every three seconds.
final class GiveInfoHandler extends Handler {
    private Context context;
    private ArrayList<SaleResult.Data.Msg> messages;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one.
     */
    public GiveInfoHandler(final Context context, final ArrayList<SaleResult.Data.Msg> messages) {
        super();
        this.context = context;
        this.messages = messages;
    }

    public final void start() {
        this.sendEmptyMessageDelayed(0, 3000L);
    }

    @Override
    public final void handleMessage(final Message message) {
        if (this.messages != null && message.what < this.messages.size()) {
            Toast.makeText(this.context, this.messages.get(message.what).getMsg(), 3000).show();
            // With two entries, toasts appear at 3 s and 6 s, and index 2 ends the chain; a null
            // list ends it at once.
            ++message.what;
            this.sendEmptyMessageDelayed(message.what, 3000L);
        }
        super.handleMessage(message);
    }
}
