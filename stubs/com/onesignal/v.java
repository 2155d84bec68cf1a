// Stand-in for the push-notification SDK, under the obfuscated names that MyApplication calls
// (no registry serves them). It keeps the registered handler and hands it each opened notification.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class v {
	static e handler;

	public interface e {
		void a(s result);
	}

	public static Builder a(Context context) {
		return new Builder();
	}

	/** The service's own part: a notification carrying this additional data was opened. */
	public static void notificationOpened(JSONObject additionalData) {
		if (handler != null) {
			handler.a(new s(additionalData));
		}
	}

	public static class Builder {
		e handler;

		public Builder a(e handler) {
			this.handler = handler;
			return this;
		}

		/** A setting of the real service; the stand-in has no use for it. */
		public Builder a(boolean setting) {
			return this;
		}

		public void a() {
			v.handler = handler;
		}
	}
}
