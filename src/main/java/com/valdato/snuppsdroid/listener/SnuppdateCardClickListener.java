/*
 * Click callback passing the Snuppdate and the View that was clicked.
 */
package com.valdato.snuppsdroid.listener;

import android.view.View;

import com.valdato.snuppsdroid.model.Snuppdate;

public abstract interface SnuppdateCardClickListener {
    void onSnuppdateClick(Snuppdate snuppdate, View view);
}
