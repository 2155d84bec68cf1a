/*
 * Shows the privacy policy in a WebView, loading a remote page when the device reports a network
 * and a bundled asset otherwise. A non-cancelable progress dialog is shown before loading. The
 * inner WebViewClient dismisses it when the page finishes, and it is dismissed at once if loadUrl
 * throws. The back image simply runs the normal back handling.
 */
package com.valberia.ludochamp.classicludo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

public class PrivacyPolicyActivity extends Activity {
    WebView webView;
    ImageView backButton;
    ProgressDialog progressDialog;
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        progressDialog = new ProgressDialog(this,ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the back key cannot hide it while loading; in this code it closes
        // only in onPageFinished or after a failed loadUrl call.
        progressDialog.setCancelable(false);

        backButton = findViewById(R.id.fback);
        webView = findViewById(R.id.webView1);

        backButton.setOnClickListener(new BackClickListener());
        webView.getSettings().setJavaScriptEnabled(true);
       webView.setWebViewClient(new PolicyWebViewClient(PrivacyPolicyActivity.this));

       // online: remote policy page, offline: bundled copy
       if(ConnectivityChecker.getInstance(getApplicationContext()).isOnline(getApplicationContext())) {
           progressDialog.show();
           try{
              webView.loadUrl("http://policy.example/privacy.html");
           }catch(Exception ex){
               progressDialog.dismiss();
           }
       }
       else{
           progressDialog.show();
           try{
           webView.loadUrl("file:///android_asset/Privacypolicy.html");
           }catch(Exception ex){
               progressDialog.dismiss();
           }
           
           // Offline, the bundled copy still loads, and this toast only asks the user to connect.
           Toast.makeText(getApplicationContext(), "Please connect to internet! ",Toast.LENGTH_LONG).show();
       }

    }
/**
 * An inner class rather than a static one, so it can reach the activity's progressDialog.
 */
class PolicyWebViewClient extends WebViewClient {
    private final Activity activity;

    PolicyWebViewClient(Activity activity){
        this.activity=activity;
    }

    public void onPageFinished(WebView view, String url) {
        progressDialog.dismiss();
        super.onPageFinished(view, url);
    }
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        // Shows the error text briefly, without dismissing the progress dialog itself.
        Toast.makeText(activity, description,Toast.LENGTH_SHORT).show();
    }
}

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
        onBackPressed();
        }
    }

}
