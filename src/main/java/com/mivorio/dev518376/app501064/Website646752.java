/*
 * Hosts a WebView page with a refresh menu item. onCreate sets up the settings and then loads one
 * of three things: an asset page named in an Intent extra, the saved WebView state, or the URL in
 * a string resource. UrlWebViewClient handles each navigation. It sends web and special-scheme
 * URIs to other apps and records lastUrl and lastStartedUrl. When the main page fails, it swaps in
 * about:blank and offers Retry, and it destroys the WebView if the renderer dies. ChromeClient
 * grows database quotas and handles geolocation prompts; a prompt that needs a runtime permission
 * is finished in onRequestPermissionsResult through geoCallback and geoOrigin. The lifecycle
 * methods pause and resume the WebView and cookie sync and track whether the activity is in the
 * foreground.
 */
package com.mivorio.dev518376.app501064;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Website646752 extends MivorioActivity {

    /**
     * Static, so every instance of this activity shares it; it is used only by isParentReachable.
     */
    private static MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();
    WebView webView;
    MenuItem refreshItem;
    /**
     * Read by the error handler, the Retry button and refresh; it stays null until the first page
     * starts.
     */
    private String lastStartedUrl;
    /**
     * True only between onResume and onPause; the error dialog checks it before showing.
     */
    private boolean resumed;

    /**
     * -1 means no theme has been resolved; onCreate replaces it with the resolver's result.
     */
    int themeId = -1;
    private int pendingIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (themeId == -1) {
            themeId = ThemeResolver.resolveTheme(this);
        }

        setToolbarTitle(R.string.Website646752_activity_title);

        // The CookieSyncManager instance must exist before getInstance() is used in onPause,
        // onResume and onPageFinished.
        CookieSyncManager.createInstance(this);

        // Initialize the WebView
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());

        // This flag is set in its field declaration, and the same flag decides whether
        // ChromeClient allows geolocation prompts at all.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new UrlWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Builds the app's private databases folder from the package name, for example
        // /data/data/<package>/databases/.
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed content and per-WebView third-party cookie settings first appear in API 21, so
        // older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            //noinspection deprecation
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // All four zoom-related settings follow zoomEnabled. The on-screen zoom buttons stay
        // hidden either way, so zooming is by gesture only.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to any app that can view the URL with its MIME type. If no app
        // matches, FeatureFlags.openUrl is tried instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                   FeatureFlags.openUrl(webView.getContext(), url);
                }
            }
        });

        // getStringExtra returns null when the extra is missing, which is why the check below
        // tests for both null and empty.
        String pageData = "";
        Intent intent = getIntent();
        if (intent != null) {
            pageData = intent.getStringExtra("com.mivorio.dev518376.app501064.NAVIGATION_PAGE");
        }

        if(pageData != null && !pageData.equals("")) {
            String urlToLoad = "file:///android_asset/Website646752" + pageData;
            webView.loadUrl(urlToLoad);
        } else if(savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            // Used only on a fresh start with no page extra.
            webView.loadUrl(getString(R.string.Website646752_webview_content));
        }
    }

    // Create Options Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // Kept so the page callbacks can expand or collapse it. The menu may be built after a load
        // has started, so the current loading state is applied at once.
        refreshItem = menu.findItem(R.id.refresh);

        if(loading) {
            startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website646752_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    // WebViewClient that routes special schemes to other apps and handles load errors
    final class UrlWebViewClient extends WebViewClient {

        /**
         * The last URL handled or sent outside. The about:blank branch of handleUrlOverride reads
         * it to replay the navigation that came before the blank page.
         */
        String lastUrl = "";

        /**
         * Records the URI before trying, then starts an Intent with the given action. On any
         * exception it shows errorStringId as a toast, unless the id is 0. Callers ignore the
         * boolean result.
         */
        private boolean startIntentWithFallback(String action, Uri uri, int errorStringId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                if(errorStringId != 0) {
                    Toast.makeText(getApplicationContext(), errorStringId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Like startIntentWithFallback, but FeatureFlags builds the Intent from the URI and
         * scheme, and a failure always shows the same toast.
         */
        private boolean startExternalActivity(Uri uri, String scheme) {
            lastUrl = uri.toString();

            try {
                Intent intent = FeatureFlags.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the WebView must not load the URI itself, because it was sent
         * elsewhere or replayed, and false to let the WebView load it. The checks run in order:
         * web URIs first, then the named schemes, then the openExternally branch, then the two
         * special URLs, and finally the default of loading in place.
         */
        private boolean handleUrlOverride(final WebView view, Uri uri) {
            final String scheme = uri.getScheme();
            final String url = uri.toString();

            // Any URI that UriUtils.isWebUri accepts leaves through FeatureFlags.tryOpenUri and
            // never loads in this WebView; a false result only adds a toast.
            if (UriUtils.isWebUri(uri)) {
                if (!FeatureFlags.tryOpenUri(Website646752.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getUriLabel(uri)), Toast.LENGTH_SHORT).show();
                }

                lastUrl = uri.toString();
                return true;
            }

            // Only the phone number is kept from the tel URI before it is rebuilt and sent to the
            // dialer.
            if ("tel".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_DIAL, IntentBuilder.buildUri(UriUtils.getPhoneNumber(uri), 5432),
                        R.string.dialer_not_available);
                return true;
            } else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                startExternalActivity(IntentBuilder.buildUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                Uri mailUri = IntentBuilder.buildUri(uri, 5418);
                startIntentWithFallback(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                Uri geoUri = IntentBuilder.buildUri(uri, 5418);
                startIntentWithFallback(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentBuilder.buildUri(uri, 5383),
                        R.string.no_app_found_to_open_url);
                return true;
            } else if (openExternally) {
                Uri fallbackUri = null;
                String fallbackUrl = null;

                try {
                    if(UriUtils.isInternalUri(uri)) {
                        lastUrl = url;
                        return false;
                    }

                    fallbackUri = IntentBuilder.toFallbackUri(uri);
                    fallbackUrl = fallbackUri.toString();
                    try {
                        FeatureFlags.openUrl(view.getContext(), fallbackUrl);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = fallbackUrl;
                    return true;
                } catch (Exception e) {
                    if(UriUtils.isInternalUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatLabel(UriUtils.getUriLabel(uri))), Toast.LENGTH_SHORT).show();
                    } else if (fallbackUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getUriLabel(fallbackUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = fallbackUrl;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getUriLabel(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = url;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                Uri parsedUri = Uri.parse(lastUrl);
                String parsedScheme = null;
                if (parsedUri != null) {
                    parsedScheme = parsedUri.getScheme();
                }
                boolean foundScheme = false;
                if ("mivorio".equals(parsedScheme) || "tel".equals(parsedScheme) || "mailto".equals(parsedScheme) || "geo".equals(parsedScheme) || "market".equals(parsedScheme) || "vnd.youtube".equals(parsedScheme) || "sms".equals(parsedScheme) || "smsto".equals(parsedScheme)) {
                    foundScheme = true;
                }
                if(foundScheme) {
                    handleUrlOverride(view, parsedUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            } else {
                lastUrl = url;
                return false;
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null or empty URLs are blocked, and lastUrl takes that value.
            if(url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }

            Uri uri = Uri.parse(url);
            return handleUrlOverride(view, uri);
        }

        /**
         * API 24 and later deliver a WebResourceRequest; both overloads share handleUrlOverride.
         */
        @TargetApi(android.os.Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return handleUrlOverride(view, uri);
        }

        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Intentionally does nothing.
        }

        /**
         * loading is set here so a menu built later during the load still starts the refresh
         * animation.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so lastStartedUrl keeps pointing at the page that failed, not
            // the blank replacement.
            if(!url.equals("about:blank")) {
                lastStartedUrl = url;
            }
            loading = true;
            startRefreshAnimation();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if(refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }

            // Writes cookies to storage after each finished page.
            CookieSyncManager.getInstance().sync();
            if(url.equals("about:blank")) {
                // Clearing history when the blank error page finishes leaves the WebView with no
                // earlier page, so onKeyDown's goBack check fails and Back leaves the activity.
                view.clearHistory();
            }
        }

        private void handleLoadError(final WebView view, String url) {
            // Only an error for the main page that started last triggers the blank page and
            // dialog. Errors for other URLs, such as subresources, are ignored.
            if(lastStartedUrl != null && lastStartedUrl.equals(url)) {
                view.loadUrl("about:blank");
                // No dialog is built while the activity is paused or finishing; the page is still
                // replaced by about:blank.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Website646752.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (lastStartedUrl != null) {
                                // lastStartedUrl is unchanged by the about:blank load, so Retry
                                // reloads the page that failed.
                                view.loadUrl(lastStartedUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(final WebView view, final int errorCode, String description, final String failingUrl) {
            // Pre-API-23 callback; both overloads end in handleLoadError with the failing URL.
            handleLoadError(view, failingUrl);
        }

        @TargetApi(android.os.Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
          error.getErrorCode();

          final String failingUrl = request.getUrl().toString();
          handleLoadError(view, failingUrl);
        }

        /**
         * Returning true reports the renderer crash as handled. webView is null afterwards.
         * invokeWebViewMethod, onSaveInstanceState, refresh, onKeyDown and onDestroy check for that.
         */
        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Destroys the WebView once and drops the reference, so onDestroy's null check skips a
            // second destroy.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            return true; // webview renderer exception handled, return true.
        }
    }

    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; a 5 MB estimate receives a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if(geolocationEnabled) {
                // Both fine and coarse location must already be granted for the origin to be
                // allowed without asking.
                if (ContextCompat.checkSelfPermission(Website646752.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(Website646752.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // If the app is already granted the GPS permission then allow the request.
                    callback.invoke(origin, true, false);
                } else {
                    // Store the callback and origin so that it can be used by onRequestPermissionsResult to process the request
                    // after the permission is granted/denied.
                    geoCallback = callback;
                    // Only one pending prompt is kept; a second prompt before the result replaces
                    // the first callback and origin.
                    geoOrigin = origin;
                    // The rationale dialog is shown only when the system says it should be: OK
                    // requests the permissions, while Cancel or dismissing the dialog denies the
                    // origin.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website646752.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Website646752.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String msg = getString(R.string.location_permission_request);

                        @SuppressWarnings("Convert2Lambda")
                        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Request code 1 is what onRequestPermissionsResult checks
                                        // before using the stored callback.
                                        ActivityCompat.requestPermissions(Website646752.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                }
                            }
                        };

                        @SuppressWarnings("Convert2Lambda")
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(Website646752.this)
                                .setMessage(msg)
                                .setPositiveButton(android.R.string.ok, dialogListener)
                                .setNegativeButton(android.R.string.cancel, dialogListener);
                        builder.setOnCancelListener(cancelListener);
                        builder.create().show();
                    } else {
                        // Request GPS permission
                        ActivityCompat.requestPermissions(Website646752.this, locationPermissions, 1);
                    }
                }
            } else {
                // Geolocation not enabled - deny the request.
                callback.invoke(origin, false, false);
            }
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared helper with the "material" key.
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Calls a public no-argument WebView method by name and ignores any failure to find or invoke
     * it; nothing happens while webView is null.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // ignore
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView after the activity, then stops cookie sync and clears resumed, so any
        // error dialog is suppressed from then on.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes, or results that arrive with no pending prompt, go to the base
        // class.
        if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Location is allowed only when every requested permission was granted.
        boolean granted = grantResults.length > 0;
        // An empty result array, as when the request is interrupted, leaves granted false.
        // {GRANTED, DENIED} stops at the second entry with false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        geoCallback.invoke(geoOrigin, granted, false);
        // Cleared so a later result with code 1 and no prompt goes to the base class.
        geoCallback = null;
        geoOrigin = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is already null when the renderer crash handler destroyed it.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and leaves the activity only when there is
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(webView != null) {
            // Restored in onCreate only when the Intent carries no page extra.
            webView.saveState(outState);
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.refresh:
                if(webView != null) {
                    // After an error the page shown is about:blank, so refresh reloads
                    // lastStartedUrl. reload() is used only before any page has started.
                    if (lastStartedUrl != null) {
                        webView.loadUrl(lastStartedUrl);
                    } else {
                        webView.reload();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected final void startRefreshAnimation() {
        if(refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    /**
     * Set by onPageStarted and onPageFinished, and read when the options menu is created.
     */
    private boolean loading = false;
    /**
     * Requested together with request code 1, so both location permissions are asked for at once.
     */
    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * When false, links that are not web URIs and match no named scheme load inside this WebView.
     */
    private boolean openExternally = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Holds the prompt waiting on a runtime permission result, with its origin below; both are set
     * in ChromeClient and cleared after the result.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    @Override
    public String[] getParentClassNamesArray() {
        // Parent class names come from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
