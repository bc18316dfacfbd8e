/*
 * Holds the display data for one piece of content attached to a group post: a title, the owner's
 * display name, up to four images, an observable content type and a removal signal. Callers pass
 * the object to apply, which fills the fields from an Item, Shelf or Snuppdate and then publishes
 * the matching type. The remove method clears the type and fires the removal event. Until apply
 * sees one of those three types, the image, title and name getters return null.
 */
package com.valdato.snuppsdroid.presentation.group.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.valdato.StringUtil;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.resources.I18n;

public final class SelectedStuffViewModel extends AndroidViewModel {

    /**
     * Set to true by remove and never set back to false in this class, so each removal reaches
     * observers as another true value.
     */
    @NonNull
    private final MutableLiveData<Boolean> onRemove = new MutableLiveData<>();
    private BaseImageObject[] images;
    private CharSequence title;
    private CharSequence userDisplayName;
    private MutableLiveData<SelectedContentType> contentType = new MutableLiveData<>();

    public SelectedStuffViewModel(@NonNull final Application application) {
        super(application);
        contentType.setValue(SelectedContentType.NONE);
    }

    @NonNull
    public final BaseImageObject[] getImages() {
        return images;
    }

    @NonNull
    public final CharSequence getTitle() {
        return title;
    }

    @NonNull
    public final CharSequence getUserDisplayName() {
        return userDisplayName;
    }

    /**
     * Shelf names and Snuppdate captions are used as they are, so a blank one makes this false.
     */
    public final boolean hasTitle() {
        return !StringUtil.isNullOrWhitespace(title);
    }

    @NonNull
    public final MutableLiveData<Boolean> getOnRemove() {
        return onRemove;
    }

    public final MutableLiveData<SelectedContentType> getContentType() {
        return contentType;
    }

    /**
     * Fields are filled before the type is published, so observers of contentType read the new
     * title and images. Null or another GroupShareable type leaves the earlier fields in place but
     * still sets the type to NONE. Returns this for chaining.
     */
    public final SelectedStuffViewModel apply(final GroupShareable object) {

        if (object instanceof Item) {
            initWith((Item) object);

        } else if (object instanceof Shelf) {
            initWith((Shelf) object);

        } else if (object instanceof Snuppdate) {
            initWith((Snuppdate) object);
        }

        contentType.setValue(SelectedContentType.find(object));

        return this;
    }

    public final void remove() {
        // The type goes to NONE before the removal event fires, so an observer of onRemove already
        // sees no content selected.
        contentType.setValue(SelectedContentType.NONE);
        onRemove.setValue(true);
    }

    private void initWith(final Snuppdate snuppdate) {
        this.title = snuppdate.getCaption();
        this.userDisplayName = snuppdate.getUser().getDisplayName();
        this.images = new BaseImageObject[] {
                snuppdate.getView()
        };
    }

    private void initWith(final Shelf shelf) {

        this.title = shelf.getName();
        this.userDisplayName = shelf.getUser().getDisplayName();
        // There are always four slots, and only the first min(item count, 4) are filled; the rest
        // stay null. A shelf of 2 items fills slots 0 and 1, and one of 7 items fills slots 0 to
        // 3.
        this.images = new BaseImageObject[4];

        for (int i = 0, imageCount = Math.min(shelf.getItems().size(), this.images.length);
             i < imageCount;
             i++) {

            final Item currentProduct = shelf.getItems().get(i);

            this.images[i] = currentProduct
                    .getDefaultItemView()
                    .getView();
        }
    }

    private void initWith(final Item item) {

        this.title = item.getTitle();

        // A null or whitespace item title is replaced with the localized untitled text, so items
        // always get a display title.
        if (StringUtil.isNullOrWhitespace(this.title)) {
            this.title = I18n.itemUntitledTitle(getApplication());
        }

        this.userDisplayName = item.getUser().getDisplayName();

        this.images = new BaseImageObject[] {
                item.getDefaultItemView().getView()
        };
    }
}
