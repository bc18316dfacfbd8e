package com.valdato.snuppsdroid.model;

/**
 * Receives news events passed on by a broadcaster.
 */
public interface RefreshNewsEventListener {

    /**
     * Called when broadcaster senses a news event
     * @param newsEvent the news event
     */
    void onRefreshNewsEvent(NewsEventFactory.NewsEventNOTUSED newsEvent);
}
