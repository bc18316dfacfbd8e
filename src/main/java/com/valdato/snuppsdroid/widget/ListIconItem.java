/*
 * Model that a list row can show as a title and an image object.
 */
package com.valdato.snuppsdroid.widget;

import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Model;

public interface ListIconItem extends Model
{
    String getTitle();

    BaseImageObject getBaseImageObject();
}
