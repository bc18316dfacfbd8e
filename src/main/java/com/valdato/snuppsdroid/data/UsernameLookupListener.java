/*
 * Callback reporting whether a username lookup produced a user id.
 */
package com.valdato.snuppsdroid.data;

public interface UsernameLookupListener
{
   void onSuccess(String username, String userId);

   void onFailure(String username, RestResponse response);
}
