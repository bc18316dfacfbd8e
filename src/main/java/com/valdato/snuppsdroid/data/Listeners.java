/*
 * Groups the callback interfaces that item and image operations use to report a success flag, the
 * resulting item or a replaced image id.
 */
package com.valdato.snuppsdroid.data;

import com.valdato.snuppsdroid.model.Item;

public class Listeners {

    public interface CompletionListener {
        void onCompletion(boolean success);
    }

    public interface ReplaceImageListener {
        void onCompletion(Long oldImageId);
    }

    public interface ItemCompletionListener {
        void onCompletion(Item item, boolean success);
    }

}
