/*
 * Drives a dialog where the user writes text and may attach one shareable object before starting a
 * group discussion. Text changes and content selection both recompute whether the positive button
 * is enabled and which label it shows. Content selection and group changes recompute whether the
 * content-type picker is visible. The dialog's actions map to selectContent, startDiscussion and
 * cancel, and each posts a StartDiscussionResult to onDismiss for the view to act on.
 */
package com.valdato.snuppsdroid.presentation.group.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valdato.StringUtil;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.resources.I18n;

public final class StartDiscussionViewModel extends AndroidViewModel {

    @NonNull
    private final MutableLiveData<CharSequence> positiveButtonText = new MutableLiveData<>();
    @NonNull
    private final MutableLiveData<Boolean> canSave = new MutableLiveData<>();
    @NonNull
    private final MutableLiveData<StartDiscussionResult> onDismiss = new MutableLiveData<>();
    @NonNull
    private final MutableLiveData<GroupShareable> selectedContent = new MutableLiveData<>();
    @NonNull
    private final MutableLiveData<SelectedContentType> selectedContentType = new MutableLiveData<>();
    /**
     * Holds no value until setGroupId or setSelectedContent runs, because the constructor does not
     * compute it.
     */
    @NonNull
    private final MutableLiveData<Boolean> contentTypeSelectorVisible = new MutableLiveData<>();
    @NonNull
    private final User currentUser = User.getMe();
    @Nullable
    private CharSequence text;
    private Group currentGroup;

    /**
     * Starts with the share label, saving disabled and no content, which matches the blank-text,
     * no-content branch of raiseCanSavePropertyChanged.
     */
    public StartDiscussionViewModel(@NonNull final Application application) {
        super(application);

        positiveButtonText.setValue(I18n.shareTitle(getApplication()));
        canSave.setValue(false);
        selectedContentType.setValue(SelectedContentType.NONE);
    }

    @Nullable
    public final CharSequence getText() {
        return text;
    }

    public final void setText(@Nullable final CharSequence text) {
        this.text = text;
        raiseCanSavePropertyChanged();
    }

    @NonNull
    public final LiveData<CharSequence> getPositiveButtonText() {
        return positiveButtonText;
    }

    @NonNull
    public final LiveData<Boolean> getCanSave() {
        return canSave;
    }

    @NonNull
    public final LiveData<StartDiscussionResult> getOnDismiss() {
        return onDismiss;
    }

    @NonNull
    public final LiveData<GroupShareable> getSelectedContent() {
        return selectedContent;
    }

    /**
     * The type must be updated before raiseCanSavePropertyChanged, which reads it. Passing null
     * gives type NONE.
     */
    public final void setSelectedContent(final GroupShareable shareable) {

        selectedContent.setValue(shareable);

        setSelectedContentType(SelectedContentType.find(shareable));
        raiseCanSavePropertyChanged();
    }

    @NonNull
    public final MutableLiveData<SelectedContentType> getSelectedContentType() {
        return selectedContentType;
    }

    private void setSelectedContentType(@NonNull final SelectedContentType newType) {

        selectedContentType.setValue(newType);
        raiseSelectedContentTypeVisibilityChanged();
    }

    @NonNull
    public final MutableLiveData<Boolean> isContentTypeSelectorVisible() {
        return contentTypeSelectorVisible;
    }

    public final void selectContent() {
        onDismiss.setValue(StartDiscussionResult.SELECT_SHAREABLE_CONTENT);
    }

    public final void startDiscussion() {
        // Bundles the current text and selected content into the shared DONE constant (see
        // StartDiscussionResult.with).
        onDismiss.setValue(StartDiscussionResult.DONE.with(text, selectedContent.getValue()));
    }

    public final void cancel() {
        onDismiss.setValue(StartDiscussionResult.DISMISS);
    }

    @Nullable
    public final String getGroupId() {

        if (currentGroup == null) {
            return null;
        }

        return currentGroup.getGroupId();
    }

    /**
     * Picker visibility depends on the group's privacy, so it is recomputed whenever the group
     * changes.
     */
    public final void setGroupId(@Nullable String groupId) {
        currentGroup = Group.get(groupId);
        raiseSelectedContentTypeVisibilityChanged();
    }

    public final void removeSelectedContent() {
        setSelectedContent(null);
    }

    private void raiseSelectedContentTypeVisibilityChanged() {

        // The picker is hidden whenever a protected user is in no group or a public group.
        // Otherwise it shows only while no content is selected. For example, a protected user in a
        // private group sees the picker until an Item is chosen, and then it hides.
        final boolean isVisible = currentUser.getIsProtectedUser()
                && (currentGroup == null || currentGroup.getPrivacyPublic())
                ? false
                : true;

        final SelectedContentType type = selectedContentType.getValue();
        contentTypeSelectorVisible.setValue(isVisible && type == SelectedContentType.NONE);
    }

    private void raiseCanSavePropertyChanged() {

        final Application application = getApplication();
        final CharSequence itemText = text;
        final SelectedContentType type = selectedContentType.getValue();

        // Non-blank text is enough to save and switches the label to the start-discussion action.
        // Blank or whitespace text falls back to the share label and allows saving only with
        // content attached. For example, text of two spaces plus a Shelf can save, but the same
        // text with nothing attached cannot.
        if (!StringUtil.isNullOrWhitespace(itemText)) {

            positiveButtonText.setValue(I18n.groupDiscussionStartAction(application));
            canSave.setValue(true);

        } else {

            positiveButtonText.setValue(I18n.shareTitle(application));
            canSave.setValue(type != SelectedContentType.NONE);
        }
    }
}
