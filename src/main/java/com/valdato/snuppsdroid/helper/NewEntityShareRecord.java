/*
 * Immutable pairing of post text and the network to post it on. The text is a format string that
 * NewEntityShareHelper fills with the entity's title and link.
 */
package com.valdato.snuppsdroid.helper;

public class NewEntityShareRecord
{
    public enum NewEntityShareType
    {
        FACEBOOK,
        TWITTER;
    }

    private String description;
    private NewEntityShareType shareType;

    public NewEntityShareRecord(String description, NewEntityShareType shareType)
    {
        this.description = description;
        this.shareType = shareType;
    }

    public String getDescription()
    {
        return description;
    }

    public NewEntityShareType getShareType()
    {
        return shareType;
    }
}
