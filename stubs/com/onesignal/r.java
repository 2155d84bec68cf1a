// Stand-in for the push-notification SDK: what the user did with an opened notification.
package com.onesignal;

public class r {
	public enum a {
		Opened, ActionTaken
	}

	public String b;
}
