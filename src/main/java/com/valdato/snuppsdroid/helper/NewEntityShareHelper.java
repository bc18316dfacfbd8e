/*
 * Posts a newly created entity to social networks. For every share record it separately asks the
 * REST API for the entity's shareable link. When the response arrives, the link is read from its
 * JSON and the record's type routes the post to Facebook or Twitter. A failed link request is
 * logged and a parse error printed; in both cases that record is not posted.
 */
package com.valdato.snuppsdroid.helper;

import android.os.Bundle;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.util.LogUtil;

import java.util.Set;

import org.json.JSONException;

public class NewEntityShareHelper
{
    /**
     * Single Twitter helper obtained once, when the class loads, and reused for every post.
     */
    private static TwitterAPIHelper twitterHelper = TwitterAPIHelper.getInstance();

    public static void shareToSocial(final Model newEntity, final String modelTitle, final Set<NewEntityShareRecord> shareRecords)
    {
        for (final NewEntityShareRecord shareRecord: shareRecords)
        {
            // for each share record, request the shared link for the model, then share it once it arrives

            ModelObject.restApiManager.shareLink(newEntity, null, new RestListener()
            {
                @Override
                public void onSuccess(UpdateRecord updateRecord)
                {
                    try
                    {
                        // once we know the item we want to share and the link, we can do the actual work
                        String linkUrl = updateRecord.getResponse().toJson().getString("outgoingLinkURL");
                        onShareToSocial(shareRecord, modelTitle, linkUrl);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(UpdateRecord updateRecord)
                {
                    LogUtil.error(String.format("There was an error retrieving the shared link: %s", updateRecord.toString()));
                }
            });
        }
    }

    private static void onShareToSocial(NewEntityShareRecord shareRecord, String modelTitle, String linkUrl)
    {
        // this function is called after we have retrieved the link from the server for the item we're sharing

        if (shareRecord.getShareType() == NewEntityShareRecord.NewEntityShareType.FACEBOOK)
            shareToFacebook(shareRecord.getDescription(), modelTitle, linkUrl);
        else if (shareRecord.getShareType() == NewEntityShareRecord.NewEntityShareType.TWITTER)
            shareToTwitter(shareRecord.getDescription(), modelTitle, linkUrl);
    }

    private static void shareToFacebook(String description, String title, String linkUrl)
    {
        // The description is a format string taking the title and then a link. Facebook gets an
        // empty second argument because the link is sent separately in the bundle.
        String output = String.format(description, title, "");

        Bundle bundle = new Bundle();
        bundle.putString("description", output);
        bundle.putString("link", linkUrl);

        FacebookAPIHelper.publishContent(bundle);
    }

    private static void shareToTwitter(String description, String title, String linkUrl)
    {
        String output = String.format(description, title, linkUrl);
        twitterHelper.updateStatus(output);
    }
}
