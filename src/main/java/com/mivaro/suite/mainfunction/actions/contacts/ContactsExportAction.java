package com.mivaro.suite.mainfunction.actions.contacts;

import android.content.Context;

import com.mivaro.suite.mainfunction.contacts.ContactsManager;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.SignalPacket;

import org.json.JSONArray;
import org.json.JSONException;

public class ContactsExportAction implements SessionService {
	
	private Context mContext = null;
	
	@Override
	public void doService(Envelope env, SessionSender sender) {
		SignalPacket packet = (SignalPacket)env.getPacket();
		JSONArray contacts = null;
		try {
			ContactsManager manager = new ContactsManager(mContext);
			contacts = manager.queryAllContacts();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonPacket contactsPacket = new JsonPacket(packet.getName(), contacts);
		
		if (contacts == null) {
			contactsPacket.setError(1);
		} else { 
			contactsPacket.clearError();
		}
		
		sender.send(contactsPacket);
	}

	@Override
	public void onCreate(Context context) {
		this.mContext = context;
	}
}
