/*
 * Holds a SaveRecord, the RestResponse it produced and a list of ApiPolicy objects with no
 * duplicates, through the ApiRequest and ApiRequestPolicy interfaces.
 */
package com.valdato.snuppsdroid.data;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.model.SaveRecord;

import java.util.ArrayList;
import java.util.List;

public class UpdateRecord implements ApiRequest, ApiRequestPolicy
{
   @NonNull
   private final ArrayList<ApiPolicy> policies = new ArrayList<>();

   private SaveRecord saveRecord;
   private RestResponse response;

   public UpdateRecord (SaveRecord record, RestResponse response)
   {
      this.saveRecord = record;
      this.response = response;

   }

   public UpdateRecord ()
   {
      // The only one-argument constructor takes a RestResponse, so null goes there and both fields
      // stay null.
      this (null);
   }

   public UpdateRecord (RestResponse response)
   {
      this (null, response);
   }

   public SaveRecord getSaveRecord ()
   {
      return saveRecord;
   }

   public void setSaveRecord (SaveRecord saveRecord)
   {
      this.saveRecord = saveRecord;
   }

   @Override
   public RestResponse getResponse ()
   {
      return response;
   }

   @Override
   public void setResponse (RestResponse response)
   {
      this.response = response;
   }

   @Override
   public void addPolicy (@NonNull ApiPolicy policy)
   {
      // contains uses equals, so a policy equal to one already held is ignored.
      if (!policies.contains (policy))
      {
         policies.add (policy);
      }
   }

   @NonNull
   @Override
   public List<ApiPolicy> getPolicies ()
   {
      // Returns the live list, so changes made by callers affect this record.
      return policies;
   }
}
