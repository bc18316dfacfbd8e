/*
 * Contract for models that expose a changeable list of newsfeed events.
 */
package com.valdato.snuppsdroid.model;

public interface NewsEventCollection extends Model {
    ChangeModelList<NewsEvent> getNewsEvents();


}
