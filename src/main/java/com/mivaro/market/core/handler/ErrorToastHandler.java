/*
 * Maps the message's what code to a short error toast: 4194305, 4194306 and 4194310 show the
 * network error string, 4194307 the server-response error and 4194308 the server-data error. The
 * handler is bound to the Looper of the thread that creates it, and senders pass only the code.
 */
package com.mivaro.market.core.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivaro.market.R;

public final class ErrorToastHandler extends Handler {
    private Context context;

    public ErrorToastHandler(final Context context) {
        super();
        this.context = context;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 4194305: {
                Toast.makeText(this.context, R.string.err_networks, Toast.LENGTH_SHORT).show();
                break;
            }
            case 4194306: {
                Toast.makeText(this.context, R.string.err_networks, Toast.LENGTH_SHORT).show();
                break;
            }
            case 4194307: {
                Toast.makeText(this.context, R.string.err_response_from_server, Toast.LENGTH_SHORT).show();
                break;
            }
            case 4194308: {
                Toast.makeText(this.context, R.string.err_data_from_server, Toast.LENGTH_SHORT).show();
                break;
            }
            case 4194310: {
                Toast.makeText(this.context, R.string.err_networks, Toast.LENGTH_SHORT).show();
                break;
            }
            // Codes not listed, for example 4194309, show nothing.
            default: {
                break;
            }
        }
    }
}
