/*
 * Runs the Twitter sign-in page in a WebView and returns the OAuth verifier to the calling
 * activity. The start URL and the callback URL both come from intent extras, and a missing start
 * URL finishes the activity at once. When the page navigates to a URL containing the callback URL,
 * the verifier query parameter is read and the activity finishes with that result.
 */
package com.valdato.snuppsdroid.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.LogUtil;

public class TwitterWebActivity extends BaseActivity {

    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String CALLBACK_URL = "CALLBACK_URL";
    public static final String TWITTER_OAUTH_VERIFIER = "oauth_verifier";

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup container = findViewById(R.id.container);
        View.inflate(this, R.layout.layout_webview, container);
        ButterKnife.bind(this, container);

        String url = getIntent().getStringExtra(EXTRA_URL);

       if (url == null) {
           LogUtil.error("Twitter - URL cannot be null");
           finish();
           return;
       }

        webView.setWebViewClient(new TwitterWebViewClient());

        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_generic;
    }

    private void finishWithResult(String oauthVerifier) {
        Intent intent = new Intent();
        if (oauthVerifier != null) {
            intent.putExtra(TWITTER_OAUTH_VERIFIER, oauthVerifier);
        }
        // A verifier means success. A null one, from a back press or from a callback without the
        // parameter, gives RESULT_CANCELED with an empty intent.
        int resultCode = oauthVerifier == null ? RESULT_CANCELED : RESULT_OK;
        setResult(resultCode, intent);
        finish();
    }

    private String getCallbackURL() {
        return getIntent().getStringExtra(CALLBACK_URL);
    }


    class TwitterWebViewClient extends WebViewClient {
        private TwitterWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // when the callback url is loaded
            boolean shouldOverride = false;
            // This is a substring match, so any URL that embeds the callback URL counts. Returning
            // true stops the WebView from loading that URL.
            if (url.contains(getCallbackURL())) {
                Uri uri = Uri.parse(url);
                String oauthVerifier = uri.getQueryParameter(TWITTER_OAUTH_VERIFIER);
                finishWithResult(oauthVerifier);
                shouldOverride = true;
            }
            return shouldOverride;
        }
    }
}
