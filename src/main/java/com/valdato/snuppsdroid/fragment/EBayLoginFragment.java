/*
 * Shows the eBay sign-in page in a web view and checks each finished page load for a callback URL
 * carrying the credentials. When a loaded URL's query has both authorizationtoken and username,
 * they are saved into the shared eBay authority and the authority is stored. A listing session is
 * then started unless the return action is connect, and the activity is finished. Pressing back,
 * or loading a URL that cannot be parsed, clears the authority's country code, token and user
 * name. Toast events from the bus are shown only while the fragment is resumed, since it registers
 * in onResume and unregisters in onPause.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.data.shop.EBayAuthorisation;
import com.valdato.snuppsdroid.data.shop.EBayListingSession;
import com.valdato.snuppsdroid.data.shop.ShopAuthorities;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.event.ToastEvent;
import com.squareup.otto.Subscribe;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class EBayLoginFragment extends WebViewFragment {

    /**
     * Copies the intent's extras as arguments, which is where getReturnAction later reads
     * PARAM_WEB_RETURN_ACTION.
     */
    public static EBayLoginFragment newInstance(Intent intent) {
        EBayLoginFragment fragment = new EBayLoginFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Bus.unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Clears the partial eBay authority before delegating, so leaving sign-in this way keeps
        // no country code, token or user name.
        resetEbayAuth();
        return super.onBackPressed();
    }

    @Subscribe
    public void showToast(ToastEvent event) {
        // A string resource reference wins over a plain message; an event with neither shows
        // nothing.
        if (event.getRef() != null) {
            showToast(event.getRef().intValue());
        } else if (event.getMsg() != null) {
            showToast(event.getMsg());
        }
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Checked after every finished load, so the callback page is caught whichever page
                // of the flow led to it.
                checkUrl(url);
            }
        };
    }

    private void resetEbayAuth() {
        EBayAuthorisation authority = ShopAuthorities.getInstance(getActivity()).getEBayAuthority();
        authority.setCountryCode(null);
        authority.setAccessToken(null);
        authority.setUserName(null);
    }

    private Integer getReturnAction() {
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt gives 0 when the key is absent, so null is returned only when there
            // are no arguments at all.
            return args.getInt("PARAM_WEB_RETURN_ACTION");
        }
        return null;
    }

    private void checkUrl(String url) {
        try {
            URL urlObj = new URL(url);
            String query = urlObj.getQuery();
            if (query != null && !query.isEmpty()) {
                Map<String, String> queryMap = new LinkedHashMap<>();
                // Example: query authorizationtoken=abc&username=bob gives
                // {authorizationtoken=abc, username=bob}; a part with no '=' maps to null, values
                // are not URL-decoded, and a repeated key keeps its last value.
                String[] params = query.split("&");
                for (String param : params) {
                    int i = param.indexOf("=");
                    if (i == -1) {
                        queryMap.put(param, null);
                    } else {
                        queryMap.put(param.substring(0, i), param.substring(i + 1));
                    }
                }
                String authorizationToken = queryMap.get("authorizationtoken");
                String userName = queryMap.get("username");
                if (authorizationToken != null && userName != null) {
                    ShopAuthorities shopAuthorities = ShopAuthorities.getInstance(getActivity());
                    EBayAuthorisation authority = shopAuthorities.getEBayAuthority();
                    EBayListingSession session = ShopPersistence.getInstance(getActivity()).geteBayListingSession(getContext());

                    authority.setAccessToken(authorizationToken);
                    authority.setUserName(userName);
                    shopAuthorities.storeAuthority(ShopListingAuthority.EBAY);
                    Integer returnAction = getReturnAction();
                    // The connect return action skips starting the listing session; null or any
                    // other value starts it.
                    if (returnAction == null || returnAction.intValue() != EBayListingSession.RETURN_ACTION_CONNECT) {
                        session.start();
                    }
                    getActivity().finish();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            resetEbayAuth();
        }
    }
}
