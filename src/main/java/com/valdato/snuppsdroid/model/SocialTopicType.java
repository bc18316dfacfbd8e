/*
 * The kinds of model a social topic can be: item, snuppdate or post.
 */
package com.valdato.snuppsdroid.model;

public enum SocialTopicType {
    ITEM, SNUPPDATE, POST;
}
