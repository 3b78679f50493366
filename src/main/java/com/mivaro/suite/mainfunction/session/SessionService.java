/*
 * Contract for an action handler: onCreate receives a Context, and doService handles one Envelope
 * and replies through the sender.
 */
package com.mivaro.suite.mainfunction.session;

import android.content.Context;

import java.io.IOException;

public interface SessionService {
	    void onCreate(Context context);

	    void doService(Envelope envelope, SessionSender sender) throws IOException;
	}
