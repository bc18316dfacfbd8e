/*
 * Extension functions that install a Toolbar as the support action bar of an AppCompatActivity or
 * a Fragment's host. The Fragment overloads delegate to the activity overloads, and the id-based
 * overload resolves the view and delegates to the Toolbar-based one. That function tags the
 * navigation button, wires back-press and long-click handling, flattens elevation and optionally
 * sets a title.
 */
@file:JvmName("ToolbarUtil")

package com.valdato.snuppsdroid.presentation.extension

import android.view.View
import android.widget.ImageButton
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.valdato.snuppsdroid.R

@JvmOverloads
fun Fragment.setupActionBarWith(
    @IdRes toolbarId: Int = R.id.toolbar,
    @StringRes titleResourceId: Int = 0
) {
    (activity as? AppCompatActivity)?.setupActionBarWith(toolbarId, titleResourceId)
}

@JvmOverloads
fun Fragment.setupActionBarWith(
    toolbar: Toolbar,
    @StringRes titleResourceId: Int = 0
) {
    (activity as? AppCompatActivity)?.setupActionBarWith(toolbar, titleResourceId)
}

@JvmOverloads
fun AppCompatActivity.setupActionBarWith(
    @IdRes toolbarId: Int = R.id.toolbar,
    @StringRes titleResourceId: Int = 0
) {
    // A missing toolbar id fails fast with IllegalArgumentException instead of a null action bar.
    val toolbar = findViewById<Toolbar>(toolbarId)
        ?: throw IllegalArgumentException("Unable to find any toolbars with the specified toolbar id.")
    setupActionBarWith(toolbar, titleResourceId)
}

@JvmOverloads
fun AppCompatActivity.setupActionBarWith(
    toolbar: Toolbar,
    @StringRes titleResourceId: Int = 0
) {
    // Children are scanned for the ImageButton showing the navigation icon; that button is tagged
    // "BACK" so findNavigationButton can locate it later.
    setSupportActionBar(toolbar)
    (0 until toolbar.childCount)
        .map { index -> toolbar.getChildAt(index) }
        .find { view -> view is ImageButton && view.drawable === toolbar.navigationIcon }
        ?.setTag(R.id.toolbar_navigation_button, "BACK")
    toolbar.setNavigationOnClickListener {
        onBackPressed()
    }
    toolbar.elevation = 0.0f
    // A resource id of 0, the default, leaves the existing title unchanged.
    if (titleResourceId != 0) {
        toolbar.setTitle(titleResourceId)
    }
    // This has to run after the tagging step, because the lookup matches only the tag; if nothing
    // was tagged, no long-click listener is attached.
    findNavigationButton(toolbar)?.setOnLongClickListener(NavigationButtonLongClickListener(this))
}

// Looks for the child view tagged as the "BACK" navigation button.
private fun findNavigationButton(toolbar: Toolbar): View? =
    (0 until toolbar.childCount)
        .map { index -> toolbar.getChildAt(index) }
        .find { view -> view.getTag(R.id.toolbar_navigation_button) == "BACK" }
