/*
 * Shows an eBay notice passed as PARAM_MESSAGE inside a web view and lets the user confirm or
 * cancel it. After the views are bound, the message is wrapped in a paragraph if it is not already
 * markup, inserted into a raw HTML template, and loaded into the web view. Links open in a
 * separate web screen instead of inside the web view. Confirm finishes the activity with
 * RESULT_OK, cancel finishes it without setting a result, and a missing message finishes it at
 * once.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.FileUtil;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;

public class EBayMessageFragment extends BaseFragment {

    @BindView(R.id.web_view)
    WebView webView;

    private Unbinder unbinder;

    public static EBayMessageFragment newInstance(Intent i) {
        EBayMessageFragment fragment = new EBayMessageFragment();
        fragment.setArguments(i.getExtras());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_ebay_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Every link navigation is handed to the launcher and reported as handled, so this web
        // view keeps showing the message.
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ActivityLauncher.launchWebUrl(getActivity(), getActivity().getString(R.string.listing_ebay_important_message_title), url);
                return true;
            }
        };

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(client);
        Bundle args = getArguments();
        if (args != null && args.getString("PARAM_MESSAGE") != null) {
            String message = args.getString("PARAM_MESSAGE");
            String template = FileUtil.readRawTextFile(getActivity(), R.raw.ebay_message_template);
            String encodedMessage = "<div><p>%s</p></div>";
            // Text that does not both start with '<' and end with '>' is treated as plain: "Hello"
            // becomes "<div><p>Hello</p></div>", while "<b>Hi</b>" is used as is.
            if (!message.startsWith("<") || !message.endsWith(">")) {
                message = String.format(encodedMessage, message);
            }
            String html;
            if (template != null) {
                // Only the first Body placeholder comment is replaced; quoteReplacement keeps any
                // '$' or '\' in the message literal instead of reading it as a group reference.
                html = template.replaceFirst("<!--\\{Body\\}-->", Matcher.quoteReplacement(message));
            } else {
                html = String.format("<!DOCTYPE html><html><body>%s</body></html>", message);
            }
            try {
                // Base64 encoding lets characters such as '#' and '%' in the HTML reach the web
                // view unchanged.
                String base64 = Base64.encodeToString(html.getBytes("UTF-8"), Base64.DEFAULT);
                webView.loadData(base64, "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                webView.loadData(html, "text/html; charset=utf-8", "UTF-8");
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the web view field and the button listeners bound in onViewCreated.
        unbinder.unbind();
    }

    @OnClick(R.id.cancel_button)
    public void onCancelButton() {
        getActivity().finish();
    }

    @OnClick(R.id.confirm_button)
    public void onConfirmButton() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    protected CharSequence getFragmentTitle() {
        return null;
    }
}
