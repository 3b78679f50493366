package com.mivaro.suite.mainfunction.actions.contacts;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.mivaro.suite.mainfunction.contacts.ContactsManager;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.StringPacket;

public class ContactsDeleteAction implements SessionService {
	
	private Context mContext = null;
	
	@Override
	public void doService(Envelope env, SessionSender sender) {
		StringPacket packet = (StringPacket)env.getPacket();
		JsonPacket response = new JsonPacket(packet.getName());
		
		try {
			String contactId = packet.getValue();
			ContactsManager manager = new ContactsManager(mContext);
			manager.deleteContact(contactId);
		} catch (RemoteException e) {
			e.printStackTrace();
			response.setError(1);
		} catch (OperationApplicationException e) {
			e.printStackTrace();
			response.setError(1);
		}
		
		sender.send(response);
		
	}

	@Override
	public void onCreate(Context context) {
		this.mContext = context;
	}
}
