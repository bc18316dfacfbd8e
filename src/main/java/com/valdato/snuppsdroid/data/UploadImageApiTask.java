/*
 * Uploads image bytes through Session on a background thread, then on the main thread parses the
 * reply. It calls onFetched, onJsonError or onResponseError depending on the outcome. Subclasses
 * supply onFetched and may override the two logging error hooks.
 */
package com.valdato.snuppsdroid.data;

import android.os.AsyncTask;

import com.valdato.snuppsdroid.model.SaveRecord;
import com.valdato.snuppsdroid.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UploadImageApiTask extends AsyncTask<byte[], Void, RestResponse>
{
  private byte[] mImageBytes;
  private SaveRecord mSaveRecord;
  private Session mSession;

  public UploadImageApiTask(SaveRecord saveRecord, byte[] imageBytes, Session session){
    mSaveRecord = saveRecord;
    mImageBytes = imageBytes;
    mSession = session;
  }

  @Override
  protected RestResponse doInBackground(byte[]... params)
  {
    // The execute arguments are ignored; the bytes, target URI and verb all come from the
    // constructor.
    return mSession.uploadImage(mSaveRecord.getUri(), mImageBytes, mSaveRecord.getVerb());

  }

  @Override protected void onPostExecute (RestResponse response)
  {
   super.onPostExecute (response);

   if (response.ok ()){
     try
     {
       JSONObject body = null;
       // A null or empty body reaches onFetched as a null JSON object instead of failing to parse.
       if(response.getBody() != null && response.getBody().length()!= 0 ){
         body = new JSONObject (response.getBody());
       }
       onFetched (response, body);
     }
     catch (JSONException e)
     {
       // This also catches JSONException thrown by the subclass's onFetched, not only parse
       // errors.
       onJsonError (response, e);
     }
   }
   else
   {
     onResponseError (response);
   }

  }

  protected abstract void onFetched(RestResponse response, JSONObject json) throws JSONException;

  protected void onResponseError(RestResponse response)
  {
    LogUtil.warn ("SaveImageApiTask onResponseError"+response.toString ());
  }

  protected void onJsonError (RestResponse response,  JSONException e)
  {
    LogUtil.warn ("SaveImageApiTask onJsonError "+response.toString ());
  }
}
