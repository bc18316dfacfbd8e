/*
 * Long-click handler that sends a still-alive activity home unless it reports itself editable.
 */
package com.valdato.snuppsdroid.presentation.extension

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valdato.snuppsdroid.activity.ActivityFeatures
import java.lang.ref.WeakReference

internal class NavigationButtonLongClickListener(activity: AppCompatActivity) : View.OnLongClickListener
{
	// Held weakly so the listener does not keep the activity alive.
	private val activityRef = WeakReference<AppCompatActivity>(activity)

	override fun onLongClick(v: View): Boolean
	{
		activityRef.get()?.let {activity ->

			if (activity is ActivityFeatures && !activity.isEditable)
				activity.returnToHome()

			// Consumed whenever the activity exists, even if nothing happened.
			return true
		}

		return false
	}
}
