/*
 * Loads, on a background thread, the address-book contacts that have email addresses and turns
 * them into a JSON array of objects with a "clientRef" lookup key and an "emails" array. It
 * queries the Data rows of email type, then for each row queries the emails of that contact,
 * gathering them once per lookup key. It also records each contact's display name and thumbnail
 * URI in the ADDRESSBOOK local-contact map of the current user.
 */
package com.valdato.snuppsdroid.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.loader.content.AsyncTaskLoader;

import com.valdato.snuppsdroid.model.Contacts;
import com.valdato.snuppsdroid.model.LocalContact;
import com.valdato.snuppsdroid.model.User;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsLoader extends AsyncTaskLoader<JSONArray> {
    private static final String[] PROJECTION = new String[]{
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            ContactsContract.Contacts.LOOKUP_KEY,
    };
    /**
     * Keeps only Data rows of the email MIME type, so a contact appears once for each email
     * address it has.
     */
    private static final String SELECTION =
            ContactsContract.Data.MIMETYPE + " = '"
                    + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                    + "'";

    public ContactsLoader(Context context) {
        super(context);
    }

    @Override
    public JSONArray loadInBackground() {
        return getRawContacts(getContext());
    }

    @Override
    public void deliverResult(JSONArray contacts) {
        super.deliverResult(contacts);
    }

    private JSONArray getRawContacts(Context context) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI,
                PROJECTION,
                SELECTION,
                null, null);
        JSONArray result = new JSONArray();
        Map<String, JSONArray> lookups = new HashMap<>();
        Map<String, LocalContact> localContactMap = Contacts.get(User.getMe().getUserId(),
                Contacts.ContactsType.ADDRESSBOOK).getLocalContactMap();
        if (cursor == null) {
            return result;
        }
        while (cursor.moveToNext()) {
            String contactId = cursor.getString(cursor.getColumnIndex(PROJECTION[0]));
            String name = cursor.getString(cursor.getColumnIndex(PROJECTION[1]));
            String imageUri = cursor.getString(cursor.getColumnIndex(PROJECTION[2]));
            String lookup = cursor.getString(cursor.getColumnIndex(PROJECTION[3]));

            // Asks for all emails of this contact, not only the current row's, so a contact's
            // first row already gathers every address.
            Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId,
                    null, null);
            JSONArray emailArray = new JSONArray();
            if (emails == null) {
                continue;
            }
            // Example: a contact with two addresses gives two rows with the same lookup key. The
            // first row fills emailArray with both addresses; the second finds the key, leaves
            // emailArray empty, and so does not replace the stored array.
            if (!lookups.containsKey(lookup)) {
                while (emails.moveToNext()) {
                    emailArray.put(emails.getString(emails.getColumnIndex(
                            ContactsContract.CommonDataKinds.Email.DATA)));
                }
            }
            emails.close();
            // A contact whose email query returned no rows gets no entry and is left out of the
            // result.
            if (emailArray.length() > 0) {
                lookups.put(lookup, emailArray);
            }
            // Runs for every row, so a contact with several rows is set again with the same name
            // and URI.
            LocalContact localContact = LocalContact.get(lookup);
            localContact.setDisplayName(name);
            localContact.setAvatarContentUri(imageUri);
            localContactMap.put(lookup, localContact);
        }
        cursor.close();
        // Because this is a HashMap, the result array has no set order.
        for (String key : lookups.keySet()) {
            JSONObject contact = new JSONObject();
            try {
                contact.put("clientRef", key);
                contact.put("emails", lookups.get(key));
                result.put(contact);
            } catch (JSONException e) {
                // On a JSON error the contacts added so far are returned and the rest are dropped.
                return result;
            }
        }
        return result;
    }
}
