/*
 * Contract for models that carry comments and wows, exposing their id, owner, type and API path.
 */
package com.valdato.snuppsdroid.model;

public interface SocialTopicModel extends Model {
    String getSocialTopicId();
    String getSocialTopicOwnerId();
    SocialTopicType getSocialTopicType();
    Comments getComments();
    Wows getWows();
    String getSocialTopicApiPath();
}
