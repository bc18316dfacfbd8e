/*
 * Holds one user's contacts from one source type (address book, Facebook or Twitter) together with
 * the users linked to them. Each source type is cached separately under the typed path, while
 * refreshes and posts use the untyped contacts path. readFromJson replaces both lists with the
 * contacts from the payload, taking each Contact from the cache. It overlays the display name and
 * avatar from localContactMap entries matched by client ref. postContacts tags the body with the
 * type and POSTs it, then launches aggregations on success before calling the caller's listener.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contacts extends ModelObject implements UserCollection {

  private final ChangeModelList<Contact> contacts = new ChangeModelList<>();
  private final ChangeModelList<User> users = new ChangeModelList<>();
  /**
   * Keyed by contact client ref. Callers fill it through getLocalContactMap, and it must be filled
   * before a read for the overlay to apply.
   */
  private final Map<String, LocalContact> localContactMap = new HashMap<>();
  private String userId;
  private ContactsType contactsType;

  public static String createUri(String userId) {
    return "/users/" + userId + "/contacts";
  }

  /**
   * The type is part of the cache key, so it must be non-null: getCachePath calls toString on it.
   */
  public static Contacts get(String userId, ContactsType type) {
    Contacts contacts = (Contacts) cacheManager.get(getCachePath(userId, type));
    if (contacts == null) {
      contacts = new Contacts();
      contacts.setUserId(userId);
      contacts.setContactsType(type);
      cacheManager.put(contacts);
    }
    return contacts;
  }

  @Override
  public String getUri() {
    return getCachePath(getUserId(), contactsType);
  }

  @Override
  public String getRefreshUri() {
    // The refresh URI has no type segment, unlike getUri.
    return createUri(getUserId());
  }

  @Override
  public void readFromJson(JSONObject jsonObject) throws JSONException {
    setUserId(jsonObject.optString("userId", getUserId()));

    // When the key is absent, optString gives an empty string, which matches no type, so the
    // current type is kept.
    String jsonType = jsonObject.optString("type");

    if (jsonType != null) {
      // Matching uses the lower-case wire names from toString; for example, "twitter" selects
      // TWITTER.
      for (ContactsType type : ContactsType.values()) {
        if (type.toString().equals(jsonType)) {
          setContactsType(type);
          break;
        }
      }
    }

    JSONArray contactsJsonArray = jsonObject.optJSONArray("contacts");
    if (contactsJsonArray != null) {
      authoritativeIf(true);
      // Both lists are cleared only when a contacts array is present, so a payload without one
      // keeps the current lists.
      contacts.clear();
      users.clear();
      List<Contact> newContacts = new ArrayList<>();
      List<User> newUsers = new ArrayList<>();
      for (int i = 0; i < contactsJsonArray.length(); i++) {
        JSONObject jo = (JSONObject) contactsJsonArray.get(i);
        String contactId = jo.optString("contactId");
        // Uses the userId field that was just set from this payload as the owner id.
        Contact contact = Contact.get(userId, contactId);
        contact.readFromJson(jo);

        String contactKey = contact.getClientRef();
        // The overlay happens only when the contact has a client ref and the local map has an
        // entry for it.
        if (contactKey != null && localContactMap.containsKey(contactKey)) {
          LocalContact localContact = localContactMap.get(contactKey);
          contact.setDisplayName(localContact.getDisplayName());
          contact.setAvatarContentUri(localContact.getAvatarContentUri());
        }
        newContacts.add(contact);

        // Only contacts linked to a user add a User, so users can be shorter than contacts.
        if (contact.getUserId() != null) {
          newUsers.add(User.get(contact.getUserId()));
        }
      }
      // Both lists are filled after the loop, each with a single addAll.
      contacts.addAll(newContacts);
      users.addAll(newUsers);
    }
  }

  @Override
  public ChangeModelList<User> getUsers() {
    return users;
  }


  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    ifChangingValue(this.userId, userId);
    this.userId = userId;
  }


  public void postContacts(JSONObject jsonObject, final RestListener restListener) {
    try {
      // This changes the caller's JSONObject by adding the type to it.
      jsonObject.put("type", contactsType.toString());

      SaveRecord saveRecord = new SaveRecord(createUri(userId), RestVerb.POST, jsonObject.toString(), this,
        new RestListener() {
          @Override
          public void onSuccess(UpdateRecord updateRecord) {
            try {
              // Aggregations are launched for the saved object before the caller is told of
              // success. A JSONException is printed and success is still forwarded.
              restApiManager.launchAggregations(updateRecord.getSaveRecord().getObject());
            } catch (JSONException je) {
              je.printStackTrace();
            }
            if (restListener != null)
              restListener.onSuccess(updateRecord);
          }

          @Override
          public void onFailure(UpdateRecord updateRecord) {
            // Failures are forwarded unchanged, with no aggregation step.
            if (restListener != null)
              restListener.onFailure(updateRecord);
          }
        }
      );

      restApiManager.save(saveRecord);

    } catch (JSONException e) {
      e.printStackTrace();
      if (restListener != null)
        restListener.onFailure(new UpdateRecord(new RestResponse(e)));
    }
  }

  public ChangeModelList<Contact> getContacts() {
    return contacts;
  }

  public Map<String, LocalContact> getLocalContactMap() {
    return localContactMap;
  }

  /**
   * For example, "u1" with TWITTER gives "/users/u1/contacts/twitter".
   */
  private static String getCachePath(String userId, ContactsType contactsType) {
    return createUri(userId) + "/" + contactsType.toString();
  }

  public ContactsType getContactsType() {
    return contactsType;
  }

  public void setContactsType(ContactsType contactsType) {
    this.contactsType = contactsType;
  }

  public enum ContactsType {
    ADDRESSBOOK, FACEBOOK, TWITTER;

    @Override
    public final String toString() {
      // Returns the lower-case names used in payloads and cache keys; the default branch is not
      // reached by the three constants.
      switch (this) {
        case FACEBOOK:
          return "facebook";
        case TWITTER:
          return "twitter";
        case ADDRESSBOOK:
          return "addressbook";
        default:
          return super.toString();
      }
    }
  }
}
