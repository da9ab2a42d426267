/*
 * Loads the sign-in page in a JavaScript-enabled WebView and checks the cookies after every page
 * load. The first load whose cookies include sessionid stores the user id, session id, CSRF token,
 * the full cookie string and a logged-in flag in SessionPrefs, then finishes with RESULT_OK. Until
 * then the screen stays open, and leaving it another way sets no result here.
 */
package com.belnenia.viddownloadr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.belnenia.viddownloadr.R;

import unnamed.SessionPrefs;

/**
 * Instagram's sign-in page in a WebView. Once the page's cookies hold a session, they are stored
 * in SessionPrefs and the screen returns RESULT_OK.
 */
public class V_LoginActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_login);
        WebView webView = findViewById(R.id.loginWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Cookies are read for the URL that just finished, so only cookies visible to that
                // page's domain are seen.
                String cookies = CookieManager.getInstance().getCookie(url);
                if (cookies != null && cookies.contains("sessionid=")) {
                    SessionPrefs prefs = SessionPrefs.getInstance(V_LoginActivity.this);
                    // A missing cookie is stored as "" by getCookie rather than skipped.
                    prefs.putString(SessionPrefs.USER_ID, getCookie(cookies, "ds_user_id"));
                    prefs.putString(SessionPrefs.SESSION_ID, getCookie(cookies, "sessionid"));
                    prefs.putString(SessionPrefs.COOKIES, cookies);
                    prefs.putString(SessionPrefs.AUTH_TOKEN, getCookie(cookies, "csrftoken"));
                    prefs.putBoolean(SessionPrefs.IS_LOGGED_IN, true);
                    // V_InstagramActivity reads the result's intent, so one is always sent.
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            }
        });
        webView.loadUrl("https://www.instagram.com/accounts/login/");
    }

    /**
     * The value of one cookie in a "name=value; name2=value2" string, or "" when it is absent.
     */
    public String getCookie(String cookies, String name) {
        // Splits on "; " to match the format above; for "a=1; sessionid=xyz" and name "sessionid"
        // it returns "xyz", and the "=" in the test keeps "sessionid_x" from matching.
        for (String cookie : cookies.split("; ")) {
            if (cookie.startsWith(name + "=")) {
                // Skips the name and the "=" sign; a value that itself holds "=" is kept whole.
                return cookie.substring(name.length() + 1);
            }
        }
        return "";
    }
}
