/*
 * Selects tabs by index; an index past the last tab selects nothing.
 */
package com.valdato.snuppsdroid.presentation.extension

import com.google.android.material.tabs.TabLayout

fun TabLayout.selectTabAt(position: Int) = getTabAt(position)?.select()

fun TabLayout.selectNextTab() = selectTabAt(selectedTabPosition + 1)
