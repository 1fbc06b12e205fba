/*
 * Shows a web page whose URL arrives as a string extra on the launching Intent, inside a WebView,
 * with a progress dialog until a page finishes loading and a toolbar arrow that opens the main
 * screen. onCreate first checks connectivity through the static helper. When online, it sets up
 * the WebView, its client and the dialog, then reads a long series of extras and passes each to
 * loadUrl in turn. When offline, it shows a toast and closes. The webView and dialog fields are
 * shared by onCreate, onDestroy and onKeyDown and are assigned only on the online path, and the
 * back key steps through WebView history before leaving.
 */
package com.cyvidor.stolen_mobile_check.verify_mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class Web_Act extends AppCompatActivity {

    /**
     * Assigned only when the connectivity check in onCreate passes; onKeyDown reads it to decide
     * between going back in page history and finishing.
     */
    private WebView webView;

    /**
     * Created next to webView and closed either by the client's onPageFinished or by onDestroy,
     * whichever runs first.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_res_act);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Installing the toolbar as the support action bar is what makes getSupportActionBar()
        // below return a bar on which the up arrow can be enabled.
        setSupportActionBar(toolbar);

        // Checked before any view setup, so with no connection none of the WebView or dialog work
        // below runs.
        if (isNetworkStatusAvialable(getApplicationContext())) {

            // Keeps the display awake while this window is visible, so the screen does not time
            // out during a slow page load.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);// enable the back button
            webView = findViewById(R.id.webView);
            // Enables pinch zoom and the WebView's own zoom controls for the loaded pages.
            webView.getSettings().setBuiltInZoomControls(true);
            dialog = new ProgressDialog(this);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {

                    // onPageFinished can fire more than once, for redirects and for each
                    // successive load, so the isShowing check limits the dismiss to the first
                    // finished page.
                    if (dialog.isShowing()) {

                        dialog.dismiss();
                    }
                }
            });

            // The dialog is shown before the first loadUrl so it covers the whole loading
            // sequence; a tap outside cannot close it, but the default cancelable setting still
            // lets the back key close it.
            dialog.setMessage("Loading..Please wait.");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Each extra key may carry a URL; every one is loaded in turn
            String ptclebillchkUrl = getIntent().getStringExtra("ptclebillchk");
            // Once enabled, JavaScript stays on for this WebView; each later
            // setJavaScriptEnabled(true) in the sequence sets the same value again.
            webView.getSettings().setJavaScriptEnabled(true);
            // A later loadUrl call replaces a navigation still in progress, so when the Intent
            // carries several of these keys, the URLs read further down this sequence take
            // precedence over earlier ones.
            webView.loadUrl(ptclebillchkUrl);

            String ebillinquiryUrl = getIntent().getStringExtra("ebillinquiry");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(ebillinquiryUrl);

            String ebillpayUrl = getIntent().getStringExtra("ebillpay");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(ebillpayUrl);

            String trcUrl = getIntent().getStringExtra("trc");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(trcUrl);

            String verUrl = getIntent().getStringExtra("ver");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(verUrl);

            String likefbUrl = getIntent().getStringExtra("likefb");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(likefbUrl);

            String diresultUrl = getIntent().getStringExtra("diresult");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(diresultUrl);

            String diRollnoUrl = getIntent().getStringExtra("diRollno");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(diRollnoUrl);

            String dischedulUrl = getIntent().getStringExtra("dischedul");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(dischedulUrl);

            String satresultUrl = getIntent().getStringExtra("satresult");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(satresultUrl);

            String swrollnoUrl = getIntent().getStringExtra("swrollno");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(swrollnoUrl);

            String swschedulUrl = getIntent().getStringExtra("swschedul");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(swschedulUrl);

            String mrdresltUrl = getIntent().getStringExtra("mrdreslt");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(mrdresltUrl);

            String mrdRollnoUrl = getIntent().getStringExtra("mrdRollno");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(mrdRollnoUrl);

            String mrdschedulUrl = getIntent().getStringExtra("mrdschedul");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(mrdschedulUrl);

            String kohschedulUrl = getIntent().getStringExtra("kohschedul");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(kohschedulUrl);

            String kohRollnoUrl = getIntent().getStringExtra("kohRollno");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(kohRollnoUrl);

            String kohresltUrl = getIntent().getStringExtra("kohreslt");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(kohresltUrl);

            String mlkresltUrl = getIntent().getStringExtra("mlkreslt");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(mlkresltUrl);

            String mlkschedulUrl = getIntent().getStringExtra("mlkschedul");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(mlkschedulUrl);

            String mlkRollnoUrl = getIntent().getStringExtra("mlkRollno");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(mlkRollnoUrl);

            String bnnuRollnoUrl = getIntent().getStringExtra("bnnuRollno");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(bnnuRollnoUrl);

            String bnnuschedulUrl = getIntent().getStringExtra("bnnuschedul");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(bnnuschedulUrl);

            String bnnuresltUrl = getIntent().getStringExtra("bnnureslt");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(bnnuresltUrl);

            String atdBUrl = getIntent().getStringExtra("atd_B");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(atdBUrl);

            String bmrUrl = getIntent().getStringExtra("BMR");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(bmrUrl);

            String dikhnUrl = getIntent().getStringExtra("DIKHN");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(dikhnUrl);

            String kohUrl = getIntent().getStringExtra("koh");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(kohUrl);

            String mlkdUrl = getIntent().getStringExtra("MLKD");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(mlkdUrl);

            String marnUrl = getIntent().getStringExtra("Marn");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(marnUrl);

            String peshUrl = getIntent().getStringExtra("PESH");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(peshUrl);

            String swtUrl = getIntent().getStringExtra("SWT");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(swtUrl);


            String comUrl = getIntent().getStringExtra("com");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(comUrl);

            String famUrl = getIntent().getStringExtra("fam");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(famUrl);

            String fblikeUrl = getIntent().getStringExtra("fblike");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(fblikeUrl);

            String shareUrl = getIntent().getStringExtra("share");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(shareUrl);

            // "ver" is read a second time; getStringExtra returns the same value as the earlier
            // read, so that URL is requested again after all the keys read in between.
            String verUrl2 = getIntent().getStringExtra("ver");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(verUrl2);

            // Same as the repeated "ver" read: "trc" gives its earlier value and requests that URL
            // again at this point in the order.
            String trcUrl2 = getIntent().getStringExtra("trc");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(trcUrl2);

            String ovrsesUrl = getIntent().getStringExtra("ovrses");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(ovrsesUrl);

            String reprntUrl = getIntent().getStringExtra("reprnt");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(reprntUrl);

            String guidedownlodUrl = getIntent().getStringExtra("guidedownlod");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(guidedownlodUrl);


            String uplodUrl = getIntent().getStringExtra("uplod");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(uplodUrl);

            String fingrUrl = getIntent().getStringExtra("fingr");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(fingrUrl);


            String ebillUrl = getIntent().getStringExtra("ebill");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(ebillUrl);

            String billinqUrl = getIntent().getStringExtra("billinq");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(billinqUrl);

            // The last key read, so its URL, when present, is the final navigation this method
            // requests.
            String paybillUrl = getIntent().getStringExtra("paybill");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(paybillUrl);

        } else {

            // The toast uses the application context, so it stays visible after this activity
            // closes.
            Toast.makeText(getApplicationContext(),

                    "Please check your Internet Connection",
                    Toast.LENGTH_LONG).show();
            // Either call ends the activity; webView and dialog remain null on this path, which is
            // why onDestroy tests dialog for null before using it.
            super.onBackPressed();
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity goes (rotation, finish) would leak its window.
        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Delegates unchanged to the default, which finishes the activity.
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // No item id is checked, so every menu selection, the up arrow included, starts the main
        // activity with request code 0; this activity is not finished, and returning true marks
        // the event as handled.
        startActivityForResult(new Intent(getApplicationContext(),
                Meiin_Acktivty.class), 0); // navigate to main activity interface

        return true;
    }

    /**
     * Static so it can be called before any view exists; it takes a Context only to reach the
     * connectivity system service.
     */
    public static boolean isNetworkStatusAvialable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {

            // Null when no network is active, for example in airplane mode, which leads to the
            // false result at the end.
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

            if (netInfo != null) {

                // A network can be active but still connecting; only a fully connected state
                // yields true.
                return netInfo.isConnected();
            }
        }

        // Reached when the service is unavailable or no network is active.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the key-down event of the back key is handled here; every other key and action
        // falls through to the default handling at the end.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {

            // Steps back through pages visited inside the WebView first, so the back key leaves
            // the activity only when no earlier page remains.
            if (webView.canGoBack()) {

                webView.goBack();

            } else {

                // With no page history left, the activity closes directly.
                finish();
            }

            // Returning true consumes the back key, so the default back handling does not also run
            // for this press.
            return true;
        }

        // Every other key keeps the activity's standard behavior.
        return super.onKeyDown(keyCode, event);
    }
}
