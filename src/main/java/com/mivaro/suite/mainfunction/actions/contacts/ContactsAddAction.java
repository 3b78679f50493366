package com.mivaro.suite.mainfunction.actions.contacts;

import android.content.ContentProviderResult;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.mivaro.suite.contact.Contact;
import com.mivaro.suite.contact.PhoneNumber;
import com.mivaro.suite.mainfunction.contacts.ContactsManager;
import com.mivaro.suite.mainfunction.session.Envelope;
import com.mivaro.suite.mainfunction.session.JsonPacket;
import com.mivaro.suite.mainfunction.session.SessionSender;
import com.mivaro.suite.mainfunction.session.SessionService;
import com.mivaro.suite.mainfunction.session.StringPacket;

import java.util.List;

import org.json.JSONException;

public class ContactsAddAction implements SessionService{
	
	private Context mContext = null;

	@Override
	public void doService(Envelope env, SessionSender sender) {
		JsonPacket packet = (JsonPacket) env.getPacket();
		String value="";
		try {
			Contact contact = new Contact(packet.getData());
			
			ContactsManager manager = new ContactsManager(mContext);
			ContentProviderResult[] results = manager.insertContact(contact);
			
			if (results != null && results.length > 0) {
				List<PhoneNumber> phones = contact.getPhones();

				if (phones != null && phones.size() > 0) {
					PhoneNumber phone = phones.get(0);

					if (phone != null) {
						value = new ContactsManager(mContext).getContactId(phone.getNumber());
					} else {
						value = "";
					}
				} else {
					value = "";
				}
			} else {
				value = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
		sender.send(new StringPacket(env.getName(), value));
		
	}
	
	@Override
	public void onCreate(Context context) {
		this.mContext = context;
	}

}
