/*
 * A bottom-anchored dialog fragment that shows a layout of option views and reports the chosen one
 * to an OptionClickListener as an OptionType. onCreateView inflates the layout and raises it,
 * onViewCreated wires every child of layout_root to onOptionClicked, and onActivityCreated styles
 * the window once it exists by setting a rounded background, width, bottom offset and animation.
 * Taps and cancellation both go through raiseClickEvent, so the listener gets CANCEL when the user
 * cancels the dialog and the option's type when the user taps it. A tap then dismisses the dialog,
 * which does not also report CANCEL.
 */
package com.valdato.snuppsdroid.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.DisplayUtil;

public final class AddSelectorDialog extends DialogFragment
{

	/////////////////////////////////////////////////////////////////////////
	// Declarations
	/////////////////////////////////////////////////////////////////////////

	public interface OptionClickListener
	{
		/**
		 * Receives either the tapped option or CANCEL.
		 */
		void onClick(OptionType result);
	}

	public enum OptionType
	{
		CANCEL,
		ADD_ITEM,
		ADD_MULTIPLE_ITEM,
		CAPTURE_SNUPPDATE,

		//Add new Shelf
		CREATE_SHELF,
	}

	/////////////////////////////////////////////////////////////////////////
	// Instance
	/////////////////////////////////////////////////////////////////////////

	private OptionClickListener optionClickListener;

	/////////////////////////////////////////////////////////////////////////
	// Events
	/////////////////////////////////////////////////////////////////////////

	@Nullable
	@Override
	public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
	{
		final View result = inflater.inflate(R.layout.add_selector_dialog_layout, container, false);

		// 4dp converted to pixels for the current display density.
		final float elevation = DisplayUtil.dpToPxRaw(getContext(), 4);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
		{
			result.setElevation(elevation);
		}
		else
		{
			ViewCompat.setElevation(result, elevation);
		}

		return result;
	}

	@Override
	public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Every direct child of layout_root becomes a clickable option; tapping a child whose id
		// is not handled in onOptionClicked throws.
		final ViewGroup optionsRoot = (ViewGroup) view.findViewById(R.id.layout_root);

		for(int i = 0; i < optionsRoot.getChildCount(); i++)
		{
			optionsRoot.getChildAt(i).setOnClickListener(view1 -> onOptionClicked(view1));
		}
	}

	@NonNull
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final Dialog dialog = super.onCreateDialog(savedInstanceState);

		// A window feature has to be requested before content is added to the dialog, which is why
		// this happens when the dialog is created.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The window exists only after onCreateDialog, so the window styling waits until this
		// point.
		final Window dialogWindow = getDialog().getWindow();
		if(dialogWindow == null) return;

		dialogWindow.setBackgroundDrawableResource(R.drawable.round_corners_dialog);
		setLayoutParams(dialogWindow);
		setDialogAnimation(dialogWindow);
	}

	/////////////////////////////////////////////////////////////////////////
	// Methods - Public
	/////////////////////////////////////////////////////////////////////////

	public final void setOptionClickListener(final OptionClickListener optionClickListener)
	{
		this.optionClickListener = optionClickListener;
	}

	@Override
	public final void onCancel(final DialogInterface dialog)
	{
		super.onCancel(dialog);

		// Canceling by back press or by touching outside is reported to the listener as CANCEL.
		raiseClickEvent(OptionType.CANCEL);
	}

	/////////////////////////////////////////////////////////////////////////
	// Methods - Private
	/////////////////////////////////////////////////////////////////////////

	private void onOptionClicked(final View view)
	{
		final OptionType optionType;

		switch(view.getId())
		{
			case R.id.add_item:
				optionType = OptionType.ADD_ITEM;
				break;

			case R.id.capture_snuppdate:
				optionType = OptionType.CAPTURE_SNUPPDATE;
				break;

			case R.id.create_shelf:
				optionType = OptionType.CREATE_SHELF;
				break;

			default:
				throw new IllegalStateException("Unable to find any option types for the view.");
		}

		raiseClickEvent(optionType);

		// The listener runs before the dismiss; dismiss() does not trigger onCancel, so a tap
		// yields exactly one event.
		getDialog().dismiss();
	}

	private void setDialogAnimation(Window window)
	{
		window.getAttributes().windowAnimations = R.style.AddSelectorDialogAnimation;
	}

	private void setLayoutParams(Window window)
	{
		final int screenMargin = DisplayUtil.dpToPx(getContext(), 8);
		final DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
		final WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		// The width leaves an 8dp margin on each side; at a density of 3 on a 1080px screen, 8dp
		// is 24px and the width is 1032px.
		layoutParams.width = metrics.widthPixels - (2 * screenMargin);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// With BOTTOM gravity, y lifts the dialog 56dp above the bottom edge.
		layoutParams.y = DisplayUtil.dpToPx(getContext(), 56);
		window.setAttributes(layoutParams);
	}

	private void raiseClickEvent(final OptionType optionType)
	{
		// With no listener set, events are dropped.
		if(this.optionClickListener != null)
		{
			this.optionClickListener.onClick(optionType);
		}
	}
}
