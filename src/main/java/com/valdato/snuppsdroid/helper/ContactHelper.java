/*
 * Reads the device's email contacts through a ContactsLoader and posts them, for the current user,
 * to the contacts of the given type. loadAddressBookContacts starts the loader on a fragment's
 * LoaderManager, and onCreateLoader builds the ContactsLoader. onLoadFinished wraps the result and
 * hands it, with restListener, to Contacts.postContacts.
 */
package com.valdato.snuppsdroid.helper;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.fragment.BaseFragment;
import com.valdato.snuppsdroid.model.Contacts;
import com.valdato.snuppsdroid.model.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to post device address book contacts to API.
 */
public class ContactHelper implements LoaderManager.LoaderCallbacks<JSONArray> {
    private final Context context;
    private final Contacts.ContactsType contactsType;
    private final RestListener restListener;

    public ContactHelper(Context context, Contacts.ContactsType contactsType,
            RestListener restListener) {
        this.context = context;
        this.contactsType = contactsType;
        this.restListener = restListener;
    }

    public void loadAddressBookContacts(BaseFragment fragment) {
        // forceLoad is needed because ContactsLoader starts no load by itself; if a loader with id
        // 0 already exists, initLoader reuses it rather than making a new one.
        fragment.getLoaderManager().initLoader(0, null, this)
                .forceLoad();
    }

    @NonNull
    @Override
    public Loader<JSONArray> onCreateLoader(int id, Bundle args) {
        return new ContactsLoader(context);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<JSONArray> loader, JSONArray contacts) {
        // With no contacts nothing is posted and restListener is not called.
        if (contacts == null || contacts.length() == 0) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // The request body is an object holding the array under "contacts"; a JSON error
            // reports failure with a null argument.
            json.put("contacts", contacts);
            Contacts.get(User.getMe().getUserId(), contactsType)
                    .postContacts(json, restListener);
        } catch (JSONException e) {
            restListener.onFailure(null);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<JSONArray> loader) {
    }
}
