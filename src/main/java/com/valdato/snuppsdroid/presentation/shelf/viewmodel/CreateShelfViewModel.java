/*
 * Holds the state of the create-shelf form as LiveData for the bottom sheet and its layout to
 * observe. Each setText re-checks the title: a blank or already used name disables creation, and a
 * used name also sets an error message. onCreateShelf marks the model busy and saves a new shelf
 * over the network. Back on the main thread it either reports an error or emits the created shelf
 * through onDismiss, and onCancel emits null on the same channel. A pending save is disposed when
 * the model is cleared.
 */
package com.valdato.snuppsdroid.presentation.shelf.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valdato.StringUtil;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Shelves;
import com.valdato.snuppsdroid.resources.I18n;
import com.valdato.snuppsdroid.util.NetworkObservableUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class CreateShelfViewModel extends AndroidViewModel
{
    @NonNull
    private final MutableLiveData<Boolean> isPrivate = new MutableLiveData<>();

    @NonNull
    private final MutableLiveData<Boolean> canCreate = new MutableLiveData<>();

    @NonNull
    private final MutableLiveData<Shelf> onDismiss = new MutableLiveData<>();

    @NonNull
    private final MutableLiveData<Boolean> hasError = new MutableLiveData<>();

    @NonNull
    private final MutableLiveData<CharSequence> errText = new MutableLiveData<>();
    @NonNull
    private MutableLiveData<Boolean> isBusy = new MutableLiveData<>();

    private CharSequence text;

    @Nullable
    private Disposable saveSubscription;

    public CreateShelfViewModel(@NonNull Application application)
    {
        super(application);

        // errText, isBusy and onDismiss start without a value, so observers get nothing from them
        // until their first change.
        isPrivate.setValue(false);
        canCreate.setValue(false);
        hasError.setValue(false);
    }

    @NonNull
    public LiveData<Boolean> getCanCreate()
    {
        return canCreate;
    }

    @NonNull
    public LiveData<Shelf> getOnDismiss()
    {
        return onDismiss;
    }

    @NonNull
    public LiveData<Boolean> getHasError()
    {
        return hasError;
    }

    @NonNull
    public LiveData<Boolean> isBusy()
    {
        return isBusy;
    }

    public CharSequence getText()
    {
        return text;
    }

    public void setText(@Nullable CharSequence s)
    {
        text = s;

        onShelfTitleChanged();
    }

    @NonNull
    public MutableLiveData<CharSequence> getErrText()
    {
        return errText;
    }

    public void togglePrivacy()
    {
        // An unset value counts as false, so the first toggle makes the shelf private.
        Boolean oldValue = isPrivate.getValue();
        if (null == oldValue)
            oldValue = false;

        isPrivate.setValue(!oldValue);
    }

    public void setPrivacy(boolean v)
    {
        isPrivate.setValue(v);
    }

    @NonNull
    public MutableLiveData<Boolean> getIsPrivate()
    {
        return isPrivate;
    }

    /**
     * Needs text set to a non-null value first, since its toString is taken below.
     */
    public void onCreateShelf()
    {
        isBusy.setValue(true);

        Boolean isItemPrivate = isPrivate.getValue();

        Shelf shelf = Shelf.getNew();
        shelf.setName(text.toString());
        // Public only when the private flag is false; an unset flag gives a non-public shelf.
        shelf.setPrivacyPublic(null != isItemPrivate && !isItemPrivate);
        // The result is observed on the main thread because LiveData.setValue in onShelfCreated
        // must run there.
        saveSubscription = NetworkObservableUtil.save(shelf)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(this::onShelfCreated);
    }

    public void onCancel()
    {
        // Null signals cancellation, so CreateShelfBottomSheet closes without calling its done
        // consumer.
        onDismiss.setValue(null);
    }

    @Override
    public void onCleared()
    {
        // Stops a save still in flight from calling onShelfCreated after the model is gone.
        if (null != saveSubscription) {
            saveSubscription.dispose();
        }
    }

    /**
     * Receives either the saved shelf or an error; isBusy is reset first in both cases so the
     * progress dialog closes.
     */
    private void onShelfCreated(Shelf shelf, Throwable throwable)
    {
        isBusy.setValue(false);

        if (null != throwable) {
            CharSequence errorStr = I18n.errorDefaultMessage(getApplication());
            setError(errorStr);
        } else {
            onDismiss.setValue(shelf);
        }
    }

    private void onShelfTitleChanged()
    {
        // Clears any earlier error before re-checking, so fixing a duplicate name removes its
        // message.
        setError(null);

        // For example, "  " disables creation with no error, while a name that Shelves.getMine()
        // reports as taken disables it and sets the duplicate message.
        if (StringUtil.isNullOrWhitespace(text)) {
            canCreate.setValue(false);
        } else if (!checkIfNameTaken(this.text.toString())) {
            canCreate.setValue(true);
        } else {
            canCreate.setValue(false);

            setError(I18n.shelfNameDuplicateFailureErrorMessage(getApplication(), getText()));
        }
    }

    private void setError(@Nullable CharSequence errString)
    {
        errText.setValue(errString);
        // hasError always matches whether a message is set.
        hasError.setValue(null != errString);
    }

    private boolean checkIfNameTaken(String name)
    {
        return Shelves.getMine().isNameTaken(name);
    }
}
