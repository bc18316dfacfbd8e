/*
 * Sends a text message about a listing within a thread: the constructors fix the type to TEXT,
 * take the owner from the session and created from the server clock, and add a listing id.
 * Overriding getApiUri and getSaveUri moves both the cache key and the POST target under
 * /listings/<listingId>/, so Message.save works unchanged.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

public class MessageListing
        extends Message {

    private String listingId;

    /**
     * Used by getNew; the message id stays null until the server assigns one.
     */
    private MessageListing(@NonNull String threadUserId, @NonNull String listingId) {
        this(threadUserId, listingId, null);
    }

    private MessageListing(
            @NonNull String threadUserId,
            @NonNull String listingId,
            String messageId) {
        setThreadUserId(threadUserId);
        setMessageId(messageId);
        setListingId(listingId);
        setUserId(restApiManager.getSession().getUserId());
        setCreated(restApiManager.getConnectionManager().serverTime());
        setMessageType(MessageType.MESSAGE_TYPE_TEXT);
    }

    /**
     * Keyed by the listing-specific URI, so a plain Message.get with the same thread and message
     * ids never returns this instance.
     */
    public static MessageListing get(
            @NonNull String threadUserId,
            @NonNull String listingId,
            @NonNull String messageId) {
        UriBuilder uri = createUri(threadUserId, listingId, messageId);
        MessageListing messageListing = (MessageListing) cacheManager.get(uri.build());
        if (messageListing == null) {
            messageListing = new MessageListing(threadUserId, listingId, messageId);
            cacheManager.put(messageListing);
        }

        return messageListing;
    }

    @Nullable
    public static MessageListing getNew(@NonNull String threadUserId, @NonNull String listingId) {
        // Returns null when logged out; the new message is not cached.
        if (restApiManager.isLoggedIn()) {

            return new MessageListing(threadUserId, listingId);
        }

        return null;
    }

    public String getListingId() {
        return listingId;
    }

    /**
     * ifChangingValue runs before the assignment so it can compare old and new listing ids.
     */
    public void setListingId(String listingId) {
        ifChangingValue(this.listingId, listingId);
        this.listingId = listingId;
    }

    @NonNull
    @Override
    UriBuilder getApiUri() {
        return createUri(getThreadUserId(), getListingId(), getMessageId());
    }

    @NonNull
    @Override
    UriBuilder getSaveUri() {
        return UriBuilder.create(
                "/users/%s/threads/%s/listings/%s/messages",
                restApiManager.getSession().getUserId(),
                getThreadUserId(),
                getListingId());
    }

    /**
     * Hides Message.createUri rather than overriding it, since a static method is chosen by the
     * class that calls it.
     */
    @NonNull
    private static UriBuilder createUri(String threadUserId, String listingId, String messageId) {
        return UriBuilder.create(
                "/users/%s/threads/%s/listings/%s/messages/%s",
                restApiManager.getSession().getUserId(),
                threadUserId,
                listingId,
                messageId);
    }
}
