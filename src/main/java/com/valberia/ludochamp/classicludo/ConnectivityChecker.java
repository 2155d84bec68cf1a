/*
 * Reports whether the device currently has a usable network, through one shared instance created
 * when the class loads. getInstance stores the passed context in a static field and returns that
 * instance. isOnline asks the connectivity service of the context passed to it and caches the
 * answer in connected.
 */
package com.valberia.ludochamp.classicludo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker {
	static Context appContext;
	ConnectivityManager connectivityManager;
	boolean connected = false;
	static private ConnectivityChecker instance = new ConnectivityChecker();

	public static ConnectivityChecker getInstance(Context context) {
		appContext = context;
		return instance;
	}

	public boolean isOnline(Context con) {

		try {
			connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			// Online only when an active network exists and is both available and connected; no
			// active network gives null, and so false.
			connected = networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected();
			return connected;

		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
			Log.v("connectivity", e.toString());
		}
		// Reached only after an exception, and returns the cached result of the last successful
		// check, e.g. true if that check found a network.
		return connected;
	}
}
