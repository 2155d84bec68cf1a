// Stand-in for the push-notification SDK: the result of opening a notification.
package com.onesignal;

import org.json.JSONObject;

public class s {
	public final Notification a;
	public final Action b = new Action();

	s(JSONObject additionalData) {
		a = new Notification(additionalData);
	}

	public static class Notification {
		public final Payload d = new Payload();

		Notification(JSONObject additionalData) {
			d.d = additionalData;
		}
	}

	public static class Payload {
		public JSONObject d;
	}

	/** The action taken; its field sits here, as r's nested enum a would hide a field a of r. */
	public static class Action extends r {
		public r.a a = r.a.Opened;
	}
}
