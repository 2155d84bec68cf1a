/*
 * Application subclass that, on create, passes a NotificationHandler into the chained a(...) calls
 * on v and then routes each result that handler receives to a screen. The handler reads a
 * customkey string from the result's JSONObject. Depending on its prefix, it opens a store page
 * for a package, opens a web link or starts SplashScreenActivity. An exception in that routing
 * falls back to the splash screen.
 */
package com.valberia.ludochamp.classicludo;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.onesignal.r;
import com.onesignal.s;
import com.onesignal.v;

import org.json.JSONObject;

public class MyApplication extends Application {
    private static MyApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        this.instance=this;
        v.a(this)
                .a(new NotificationHandler())
                .a(true).a();
    }
    private class NotificationHandler implements v.e {
        // "customkey" selects the target: "Url...-<package>" opens the store page,
        // "Web <link>" opens the link, anything else opens the splash screen.
        @Override
        public void a(final s result) {
            r.a actionType = result.b.a;
            JSONObject data = result.a.d.d;
            // Defaults to "none", so a missing payload routes to the splash screen; optString also
            // returns "none" when the key is absent.
            String customkey = "none";
            if (data != null) {
                 customkey = data.optString("customkey", "none");
                if (customkey != null) {

                    Log.i("OneSignalExample", "customkey set with value: " + customkey);
                }
            }

            // The button id is only logged when the action type is ActionTaken; the routing below
            // does not depend on it.
            if (actionType == r.a.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.b.b);

            try {
                // Only the first letter's case is tolerated: "Url" and "url" match, while "URL"
                // falls to the last else branch and opens the splash screen.
                if (customkey.startsWith("Url") || customkey.startsWith("url")) {

                    // Takes the text after the last hyphen, e.g. "Url-com.sample.game" gives
                    // "com.sample.game"; with no hyphen, lastIndexOf returns -1 and the whole key
                    // is used.
                    String link = customkey.substring(customkey.lastIndexOf("-") + 1, customkey.length());
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + link);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
                    // FLAG_ACTIVITY_NEW_TASK is required because activities here are started from
                    // the Application context, not from an Activity.
                    goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {

                        // Reached when no installed app can handle the store link.
                        Toast.makeText(getApplicationContext(), "Please Install Google Play Store!",
                                Toast.LENGTH_LONG).show();
                    }
                } else if (customkey.equals("None")||customkey.equals("none")) {

                    Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                else if(customkey.startsWith("Web")||customkey.startsWith("web")){
                    try {
                        // Drops the first four characters, the prefix and one separator, so "Web
                        // abc" gives "abc". A key of exactly "Web" throws here, and the empty
                        // catch leaves nothing opened.
                        String key = customkey.substring(4, customkey.length()).trim();


                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(key));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);

                    } catch (Exception e) {

                    }
                }
                else {

                    Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }


            } catch (Exception e) {

                // Any other exception in the branches above, such as a failed parse or start,
                // falls back to the splash screen.
                Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    }
}
