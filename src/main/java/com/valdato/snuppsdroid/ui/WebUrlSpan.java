package com.valdato.snuppsdroid.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valdato.snuppsdroid.util.LogUtil;

/**
 * Click span for a web link found in user text; a click opens the link in the browser. Links
 * written without a scheme, such as "www.example.com", are opened as http.
 */
public class WebUrlSpan extends BaseClickableSpan {

    private final String link;

    public WebUrlSpan(String link) {
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        if (link == null) {
            return;
        }
        Uri uri = Uri.parse(link);
        if (uri.getScheme() == null) {
            uri = Uri.parse("http://" + link);
        }
        final Context context = view.getContext();
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.warn("No app to open " + link);
        }
    }
}
