/*
 * Implemented by anything exposing its messages as a ChangeModelList.
 */
package com.valdato.snuppsdroid.model;

public interface MessageCollection
{
    ChangeModelList<Message> getMessages();
}
