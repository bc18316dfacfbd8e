/*
 * Shows a web page inside a fragment. The factory copies the launching intent's extras into the
 * fragment arguments. Once the layout is inflated, the view is bound, JavaScript is enabled, and
 * the URL read from those arguments is loaded. The title read alongside the URL becomes the
 * fragment title. Subclasses can supply their own navigation client by overriding
 * getWebViewClient.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;

public class WebViewFragment extends BaseFragment {

	@BindView(R.id.web_view)
	WebView webView;

	private Unbinder unbinder;

	/**
	 * Creates an instance of the fragment
	 * @param intent the intent that called the activity
	 * @return an instance of the fragment
	 */
	public static WebViewFragment newInstance(final Intent intent) {

		final WebViewFragment webViewFragment = new WebViewFragment();
		// The intent must be non-null. If it carries no extras, the fragment gets no arguments,
		// and title and url are not set in onViewCreated.
		webViewFragment.setArguments(intent.getExtras());
		return webViewFragment;

	}

	protected String title;
	protected String url;

	@Override
	public @Nullable View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		return inflater.inflate(R.layout.layout_webview, container, false);

	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		// Binding must come before any use of webView; the returned unbinder is released in
		// onDestroyView.
		unbinder = ButterKnife.bind(this, view);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(getWebViewClient());

		final Bundle args = getArguments();
		if (args != null) {
			// These keys are looked up in the arguments that newInstance copied from the launching
			// intent's extras.
			title = args.getString("PARAM_WEB_TITLE");
			url = args.getString("PARAM_WEB_URL");
		}

		webView.loadUrl(url);

	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();

		// Clears the webView field bound in onViewCreated, so the fragment holds no view after its
		// view is destroyed.
		unbinder.unbind();

	}

	/**
	 * Returns the title read from the arguments, which is null until onViewCreated has run.
	 */
	@Override
	protected CharSequence getFragmentTitle() {

		return title;

	}

	/**
	 * A plain WebViewClient keeps link navigation inside this WebView; subclasses override this
	 * hook to change that behaviour.
	 */
	protected WebViewClient getWebViewClient() {

		return new WebViewClient();

	}

}
