/*
 * Bottom sheet dialog that lets the user create a shelf, driven by CreateShelfViewModel.
 * setupDialog inflates the layout, gets the view model, binds it to the layout through data
 * binding and starts observing its busy and dismiss signals. A busy signal shows or hides a single
 * progress dialog. A dismiss signal carries either the created shelf, which goes to the optional
 * done consumer before the sheet closes, or null, which only closes it. onDestroyView closes the
 * progress dialog and releases the ButterKnife bindings.
 */
package com.valdato.snuppsdroid.presentation.shelf;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.function.ConsumerOf;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.databinding.CreateShelfLayoutBinding;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.fragment.BaseBottomSheetDialogFragment;
import com.valdato.snuppsdroid.infrastructure.ui.ValdatoTheme;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.presentation.shelf.viewmodel.CreateShelfViewModel;
import com.valdato.snuppsdroid.util.DialogUtil;

public class CreateShelfBottomSheet extends BaseBottomSheetDialogFragment
{
    Unbinder unbinder;

    private CreateShelfLayoutBinding viewBinding;

    private CreateShelfViewModel model;
    /**
     * Optional callback; when it is null, a created shelf only closes the sheet.
     */
    private ConsumerOf<Shelf> doneConsumer;
    @Nullable
    private MaterialDialog progressDialog;

    public static CreateShelfBottomSheet newInstance()
    {
        return new CreateShelfBottomSheet();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(final Dialog dialog, final int style)
    {
        super.setupDialog(dialog, style);

        @SuppressLint("InflateParams")
        final View contentView = View.inflate(getContext(), R.layout.create_shelf_layout, null);

        this.model = initViewModel();
        this.viewBinding = CreateShelfLayoutBinding.bind(contentView);
        this.viewBinding.setModel(this.model);
        // Lets LiveData expressions in the layout refresh while the fragment is active.
        this.viewBinding.setLifecycleOwner(this);

        this.unbinder = ButterKnife.bind(this, contentView);

        dialog.setContentView(contentView);
        DialogUtil.setSoftInputAdjustPan(this);
        ValdatoTheme.applyRoundedCornersDialogTheme(dialog);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // A progress dialog still open from a busy state is closed here so it does not stay on
        // screen after the view is gone.
        if (null != progressDialog) {
            ProgressDialogLauncher.dismiss(progressDialog);
            progressDialog = null;
        }
        unbinder.unbind();
    }

    public void setDoneConsumer(final ConsumerOf<Shelf> doneConsumer)
    {
        this.doneConsumer = doneConsumer;
    }

    private CreateShelfViewModel initViewModel()
    {
        // Scoped to this fragment, so repeated requests return the same instance.
        final CreateShelfViewModel model = ViewModelProviders.of(this).get(CreateShelfViewModel.class);
        model.getOnDismiss().observe(this, this::onDismiss);
        model.isBusy().observe(this, this::onBusyStatusChanged);
        return model;
    }

    private void onBusyStatusChanged(Boolean isBusy)
    {
        // Null counts as not busy, and the null check on progressDialog keeps at most one dialog
        // open.
        if (null != isBusy && isBusy) {
            if (null == progressDialog)
                progressDialog = ProgressDialogLauncher.show(getContext());
        } else if (null != progressDialog) {
            ProgressDialogLauncher.dismiss(progressDialog);
            progressDialog = null;
        }
    }

    private void onDismiss(@Nullable final Shelf shelf)
    {
        // Null is what CreateShelfViewModel.onCancel emits.
        if (shelf == null) {
            onCancel();
        } else {
            if (doneConsumer != null)
                doneConsumer.accept(shelf);
            dismiss();
        }
    }

    private void onCancel()
    {
        dismiss();
    }
}
