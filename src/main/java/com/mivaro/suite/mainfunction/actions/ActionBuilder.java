package com.mivaro.suite.mainfunction.actions;

import android.content.Context;

import com.mivaro.suite.mainfunction.session.ManagedService;
import com.mivaro.suite.mainfunction.session.Session;
import com.mivaro.suite.mainfunction.session.SessionService;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps action names to SessionService instances. Temporary entries are checked first, then
 * services the bound session already holds, then the class map passed to prepare.
 */
public class ActionBuilder {

    private final Context context;
    private Map<String, Class<?>> actionsMap = null;
    private Map<String, SessionService> temporaryActions = new HashMap<String, SessionService>();

    private Session session = null;

    public ActionBuilder(Context context) {
        this.context = context;
    }

    public void bind(Session session) {
        this.session = session;
    }

    /**
     * The copy shares the session and gets its own copy of the class map. Temporary actions are
     * not carried over, so the copy starts with none.
     */
    @Override
    public ActionBuilder clone() {
        ActionBuilder copy = new ActionBuilder(context);
        copy.actionsMap = new HashMap<String, Class<?>>(actionsMap);

        copy.session = session;
        return copy;
    }

    public boolean find(String name) {
        return actionsMap.containsKey(name) || temporaryActions.containsKey(name);
    }

    /**
     * A name added with put shadows a session service of the same name. A new instance is
     * registered with the session only if it is a ManagedService, so later loads reuse it. Other
     * types are created again on each call.
     */
    public SessionService load(String name) {
        SessionService action = null;
        if (temporaryActions.containsKey(name)) {
            action = temporaryActions.get(name);
        } else if (session.hasService(name)) {
            action = session.getService(name);
        } else {
            try {
                action = (SessionService) actionsMap.get(name).newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (action instanceof ManagedService) {
                session.register(name, (ManagedService) action);
            }
            // onCreate runs on every fresh instance, after any registration.
            action.onCreate(context);
        }
        return action;
    }

    public void prepare(Map<String, Class<?>> actionsMap) {
        this.actionsMap = actionsMap;
    }

    public void put(String name, SessionService action) {
        temporaryActions.put(name, action);
    }

    public void remove(String name) {
        temporaryActions.remove(name);
    }
}
