/*
 * Scrolls a RecyclerView to a position the predicate computes from its adapter, skipping
 * NO_POSITION.
 */
@file:JvmName("RecyclerViewUtil")

package com.valdato.snuppsdroid.presentation.extension

import androidx.recyclerview.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
inline fun <T : RecyclerView.Adapter<*>> RecyclerView.scrollToPosition(smoothly: Boolean = false, predicate: (T) -> Int)
{
	val adapter = this.adapter as? T
	// Returns early when no adapter is set.
	adapter ?: return

	// The predicate runs twice, so it must return the same position both times.
	if (predicate(adapter) != RecyclerView.NO_POSITION)
	{
		if (smoothly)
			smoothScrollToPosition(predicate(adapter))
		else
			scrollToPosition(predicate(adapter))
	}
}
