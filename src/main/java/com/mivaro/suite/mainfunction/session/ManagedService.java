/*
 * A session service that Session.register stores by name. Registering passes the service the
 * session, and Session.destroy later calls onDestroy on it.
 */
package com.mivaro.suite.mainfunction.session;

public abstract interface ManagedService extends SessionService {
	public abstract void setSession(Session session);

	public abstract void onDestroy();
}
