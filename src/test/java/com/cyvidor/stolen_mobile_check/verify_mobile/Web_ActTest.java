/*
 * Robolectric tests pin down how Web_Act behaves: which page addresses it loads from intent
 * extras, its progress dialog, the offline path, back-key handling, menu navigation and the static
 * network check. Each test builds the activity through open or an ActivityController, then
 * inspects it through shadows. RecordingWebView replaces the WebView shadow for the whole class,
 * so loaded can read back every address passed to loadUrl. When a test needs a different
 * connectivity state, setActiveNetwork has to run before the activity is built.
 */
package com.cyvidor.stolen_mobile_check.verify_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Web_ActTest.RecordingWebView.class)
public class Web_ActTest {

    /** Keeps every page address the activity hands to loadUrl, in order; a device ignores null. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Robolectric keeps one shadow per WebView, so this list belongs to a single activity's
         * view and is read through loaded().
         */
        final List<String> loaded = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            // Calling the parent first keeps ShadowWebView's own tracking of loads working
            // alongside this list.
            super.loadUrl(url);
            if (url != null) {
                loaded.add(url);
            }
        }
    }

    /**
     * Extras come as key and value pairs: open("ver", "u") puts "u" under "ver". An odd count
     * throws ArrayIndexOutOfBoundsException on the missing value. setup() drives the activity
     * through create, start and resume, so checks can run right away.
     */
    private static Web_Act open(String... keysAndUrls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Web_Act.class);
        for (int i = 0; i < keysAndUrls.length; i += 2) {
            intent.putExtra(keysAndUrls[i], keysAndUrls[i + 1]);
        }
        return Robolectric.buildActivity(Web_Act.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    private static List<String> loaded(Activity activity) {
        // The cast holds only because @Config registers RecordingWebView as the WebView shadow.
        return ((RecordingWebView) Shadow.extract(webView(activity))).loaded;
    }

    private static void setActiveNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null leaves the connectivity service with no active network, which the offline
        // tests rely on.
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void opensThePagesNamedByTheIntentInTheOrderTheKeysAreRead() {
        Web_Act activity = open("paybill", "p", "koh", "k", "ver", "v", "trc", "t",
                "ptclebillchk", "b");

        ActionBar bar = activity.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        WebView webView = webView(activity);
        assertTrue(webView.getSettings().getBuiltInZoomControls());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading..Please wait.", shadowOf(dialog).getMessage().toString());
        assertFalse(dialog.getWindow().shouldCloseOnTouchOutside());
        // Each expected entry is the value stored under one key, so the order reads the keys
        // ptclebillchk, trc, ver, koh, ver, trc, paybill. The ver and trc pages are expected to
        // load twice.
        assertEquals(Arrays.asList("b", "t", "v", "k", "v", "t", "p"), loaded(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pageFinishedClosesTheDialogOnce() {
        Web_Act activity = open("ver", "https://example.org/");
        WebView webView = webView(activity);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();

        // The client that the activity installed is called directly to stand in for a page ending.
        // The second call checks that a repeated finish leaves the dialog hidden without error.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.org/");
        assertFalse(dialog.isShowing());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.org/");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void destroyWhileTheFirstPageLoadsClosesTheDialog() {
        // Built with no intent, so no extras are present. The dialog is still shown at setup and
        // must be dismissed by destroy.
        ActivityController<Web_Act> controller = Robolectric.buildActivity(Web_Act.class).setup();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();

        controller.pause().stop().destroy();

        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineShowsAToastAndFinishesWithoutLoading() {
        // This must come before open, because the connectivity result is expected before any page
        // is loaded or the dialog is shown.
        setActiveNetwork(null);

        Web_Act activity = open("ver", "https://example.org/");

        assertEquals("Please check your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(loaded(activity).isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backKeyWalksTheWebViewHistoryThenFinishes() {
        Web_Act activity = open("ver", "https://example.org/");
        ShadowWebView webView = shadowOf(webView(activity));
        // Two history entries let the first back press go back a page instead of finishing.
        webView.pushEntryToHistory("https://example.org/");
        webView.pushEntryToHistory("https://example.org/next");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // The goBack count staying at 1 shows that the second press found no earlier page and
        // finished the activity instead.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, webView.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anyMenuItemStartsTheMainActivityForResult() {
        Web_Act activity = open("ver", "https://example.org/");

        // The home (up) item is used here, though the expectation is that any item id leads to the
        // same start.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));

        ShadowActivity.IntentForResult started =
                shadowOf(activity).getNextStartedActivityForResult();
        // The test expects the main activity to be started for result with request code 0, while
        // Web_Act itself stays open.
        assertEquals(Meiin_Acktivty.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void networkIsAvailableOnlyWhenTheActiveNetworkIsConnected() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's default connectivity state reports a connected active network, so this
        // first check is true.
        assertTrue(Web_Act.isNetworkStatusAvialable(context));

        // An active but disconnected Wi-Fi network must count as unavailable, and so must having
        // no active network at all.
        setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Web_Act.isNetworkStatusAvialable(context));

        setActiveNetwork(null);
        assertFalse(Web_Act.isNetworkStatusAvialable(context));
    }

    @Test
    public void theLauncherStartsTheMainActivity() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so this confirms that Meiin_Acktivty is
        // the launcher entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        Activity main = Robolectric.buildActivity(Meiin_Acktivty.class, launch).setup().get();

        assertEquals(Meiin_Acktivty.class.getName(), launch.getComponent().getClassName());
        assertFalse(main.isFinishing());
    }
}
