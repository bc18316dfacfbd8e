/*
 * Builds paged request bodies of user ids for /search/users and turns the returned users array
 * into User objects for the APIService callback. buildBody clamps the page to the end of the list,
 * stores the JSON as the body and returns the next start index for the caller to pass back.
 */
package com.valdato.snuppsdroid.data;

import com.valdato.snuppsdroid.model.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFillOutService extends APIService<User>
{

   private String body;

   public UserFillOutService ()
   {

   }

   public UserFillOutService (String body)
   {
      this.body = body;
   }


   @Override
   public long buildBody (long fromPosition, long groupSize, List<User> data) throws JSONException
   {
      JSONObject jsonObject = new JSONObject ();
      JSONArray users = new JSONArray ();

      // Example: with 10 users, fromPosition 8 and groupSize 5, groupSize becomes 2, ids 8 and 9
      // are sent and 10 is returned. If fromPosition is past the end, groupSize goes negative, the
      // loop is skipped and data.size() is returned.
      if (fromPosition + groupSize > data.size ()){
         groupSize = data.size () - fromPosition;
      }
      for (long i = fromPosition; i < fromPosition + groupSize ; i++ )
      {
         users.put (data.get ((int) i).getUserId ());
      }
      jsonObject.put ("users", users);

      // Overwrites any body given to the constructor or setBody.
      body = jsonObject.toString ();

      return fromPosition + groupSize;
   }

   @Override public String getBody ()
   {
      return body;
   }

   public void setBody (String body)
   {
      this.body = body;
   }

   @Override
   public void handleResponseBackground (RestResponse response)
           throws JSONException
   {

   }

   @Override
   public void handleResponse (RestResponse response)
           throws JSONException
   {
      JSONObject json = null;
      // With no body, or with no users array, nothing is parsed and the callback is not called.
      if (response.getBody() != null){
         json = new JSONObject (response.getBody());
      }
      if (json != null)
      {
         JSONArray users = json.optJSONArray ("users");
         if (users != null)
         {
            List<User> lastUserList = new ArrayList<> ();
            for (int i = 0; i < users.length (); i++)
            {
               // Each element is cast to JSONObject, so a non-object entry throws
               // ClassCastException.
               JSONObject object = (JSONObject) users.get (i);
               User user = User.get (object.optString ("userId"));
               user.setFromJson (object);
               lastUserList.add (user);
            }

            // An empty users array still triggers the callback, with an empty list.
            executeHandleResponseCallback (lastUserList);
         }
      }
   }

   @Override
   public String toString ()
   {
      return "UserFillOutService{} " + getUri();
   }

   @Override
   public String getUri ()
   {
      return "/search/users";
   }
}
