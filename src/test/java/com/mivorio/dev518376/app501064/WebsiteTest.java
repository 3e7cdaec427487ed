/*
 * Robolectric tests of Website646752, a screen built around a WebView that loads pages from the
 * app's assets. launch starts the activity before each test and keeps its WebViewClient. Tests
 * then call shouldOverrideUrlLoading, onPageStarted, onReceivedError and similar methods directly,
 * and read through shadows what the activity loaded, started, toasted or showed in a dialog.
 * follow and assertToastAfter wrap the common check that a link is taken over by the activity.
 */
package com.mivorio.dev518376.app501064;

import static com.mivorio.dev518376.app501064.ScreenHelper.idle;
import static com.mivorio.dev518376.app501064.ScreenHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
    private static final String PAGE = "file:///android_asset/Website646752/index.html";

    private ActivityController<Website646752> controller;
    private Website646752 activity;
    private WebViewClient client;

    @Before
    public void launch() throws Exception {
        controller = Robolectric.buildActivity(Website646752.class).setup();
        activity = controller.get();
        settle();
        client = shadowOf(activity.webView).getWebViewClient();
    }

    private String loaded() {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /** What a link does: whether the WebView keeps it, and the intent it starts. */
    private Intent follow(String url) {
        assertTrue(url, client.shouldOverrideUrlLoading(activity.webView, url));
        // A true override means the activity handles the link instead of the WebView. The result
        // is null when nothing was started, because getNextStartedActivity consumes each intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertToastAfter(String url, String toast) {
        // Resetting first makes sure the latest toast came from this link and not from an earlier
        // one.
        ShadowToast.reset();
        follow(url);
        assertEquals(url, toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheDefaultPageTheExtrasPageAndRestoresState() {
        assertEquals(PAGE, loaded());
        assertEquals("Web page", activity.getTitle());

        Intent other = new Intent(RuntimeEnvironment.getApplication(), Website646752.class)
                .putExtra("com.mivorio.dev518376.app501064.NAVIGATION_PAGE", "/other.html");
        Website646752 withExtra = Robolectric.buildActivity(Website646752.class, other).setup().get();
        assertEquals("file:///android_asset/Website646752/other.html", shadowOf(withExtra.webView).getLastLoadedUrl());

        // After recreate, the new WebView can go back and sits on the last pushed URL, so its
        // history was carried through saved state.
        shadowOf(activity.webView).pushEntryToHistory(PAGE);
        shadowOf(activity.webView).pushEntryToHistory("https://example.com/");
        WebView restored = controller.recreate().get().webView;
        assertTrue(restored.canGoBack());
        assertEquals("https://example.com/", restored.copyBackForwardList().getCurrentItem().getUrl());
    }

    @Test
    public void linksGoToTheirApps() {
        // A phone link opens the dialer with the number as the scheme-specific part. An sms link
        // becomes SENDTO, and an smsto link keeps its data string.
        Intent dial = follow("tel:+15550100");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+15550100", dial.getData().getSchemeSpecificPart());
        Intent sms = follow("sms:+15550100");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+15550100", follow("smsto:+15550100").getDataString());
        for (String url : new String[] {"mailto:hello@example.com", "geo:0,0?q=Main+Street",
                "market://details?id=x", "vnd.youtube:example"}) {
            Intent view = follow(url);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        // The app's own scheme names an activity, and this link starts the grid directly.
        assertEquals(Gallery67337.class.getName(), follow("mivorio://Gallery67337").getComponent().getClassName());
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://example.com/"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, ""));

        // about:blank sends the last special link round again, or reloads the last page.
        follow("tel:+15550100");
        // Trace: after the tel link, about:blank starts DIAL again. After the https link,
        // about:blank starts nothing and the WebView ends on that https URL.
        assertEquals(Intent.ACTION_DIAL, follow("about:blank").getAction());
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://example.com/a"));
        assertNull(follow("about:blank"));
        assertEquals("https://example.com/a", loaded());
    }

    @Test
    public void linksWithoutAnAppSayWhy() {
        // checkActivities(true) makes startActivity fail when no activity matches. Every link here
        // therefore takes its no-app path and shows a message chosen by scheme. An unknown target
        // of the app's scheme names the link itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertToastAfter("tel:1", "No dialer available");
        assertToastAfter("sms:1", "No app found to open this link");
        assertToastAfter("mailto:a@b.c", "No email app is set up");
        assertToastAfter("geo:0,0", "No app found to open this location");
        assertToastAfter("market://details?id=x", "No app found to open this store link");
        assertToastAfter("vnd.youtube:x", "No app found to open this link");
        assertToastAfter("mivorio://Nothing", "Could not open mivorio://Nothing");
    }

    @Test
    public void failedLoadShowsBlankAndRetryDialogAndRefreshSpinsAndReloads() {
        MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh);
        String failing = "https://example.com/down";
        // Starting a load expands the refresh item's action view, and it stays expanded until a
        // page finishes.
        client.onPageStarted(activity.webView, failing, null);
        assertTrue(refresh.isActionViewExpanded());
        // An error replaces the page with about:blank and opens a retry dialog. The finish of
        // about:blank then collapses the refresh view.
        client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "down", failing);
        assertEquals("about:blank", loaded());
        client.onPageStarted(activity.webView, "about:blank", null);
        client.onPageFinished(activity.webView, "about:blank");
        assertFalse(refresh.isActionViewExpanded());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's effect runs through the main looper, so the failing URL is loaded again
        // only after idle.
        idle();
        assertEquals(failing, loaded());

        activity.webView.loadUrl("about:blank");
        // Refresh reloads the URL that failed, not the about:blank the WebView shows.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(failing, loaded());

        // Paused, the error shows no dialog.
        ShadowAlertDialog.reset();
        // Resetting the dialog shadow first means a null latest dialog proves that none was
        // created after the pause.
        controller.pause();
        client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "down", failing);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backStepsThroughHistoryBeforeLeaving() {
        shadowOf(activity.webView).pushEntryToHistory(PAGE);
        shadowOf(activity.webView).pushEntryToHistory("https://example.com/");
        // With history, back steps back once and is consumed, so the activity stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(activity.webView).setCanGoBack(false);
        // Without history, a full back press of down and up finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationIsRefusedDownloadsQuotaAndRendererCrash() {
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        AtomicBoolean allowed = new AtomicBoolean(true);
        // The prompt's callback receives allow as false, so the page is refused location.
        chrome.onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> allowed.set(allow));
        assertFalse(allowed.get());

        AtomicLong quota = new AtomicLong();
        // For a database estimated at 5,000,000 bytes, with current and total quota 0, the client
        // grants 10,000,000.
        chrome.onExceededDatabaseQuota("https://example.com", "db", 0, 5_000_000, 0, quota::set);
        assertEquals(10_000_000, quota.get());

        String file = "https://example.com/file.pdf";
        // With activity checks off, a download opens a VIEW intent with the file's URL and its
        // MIME type.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 1);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        assertEquals(file, viewer.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A browser takes the link but not the PDF type.
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, links);
        // With checks on, the only match is the browser's https filter, which names no type. The
        // test expects an intent without a type and with the same URL.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNull(opened.getType());
        assertEquals(file, opened.getDataString());

        WebView crashed = activity.webView;
        // Returning true reports the renderer crash as handled. The WebView is destroyed and the
        // field cleared, so refresh and back must work with a null webView, and back then finishes
        // the activity.
        assertTrue(client.onRenderProcessGone(crashed, null));
        assertTrue(shadowOf(crashed).wasDestroyCalled());
        assertNull(activity.webView);
        shadowOf(activity).clickMenuItem(R.id.refresh);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // Pause, save, stop and destroy all run with the field null and must complete without an
        // exception.
        controller.pause().saveInstanceState(new android.os.Bundle()).stop().destroy();
        assertNotNull(crashed);
    }
}
