/*
 * Loads tip sections from the service in a coroutine and exposes them to the UI as a flat list,
 * with a header before and a footer after each section's tips, plus LiveData for reading one tip
 * at a time. loadSections fills sections, _tips and contents together. setSelectedContent then
 * looks up the chosen tip in them to set the current tip, section title, per-section page number,
 * read count and next/previous flags. refreshSections invalidates the service cache and reruns the
 * same load. Failures are logged and reported once through error.
 */
package com.valdato.snuppsdroid.tips.viewmodel

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdato.snuppsdroid.infrastructure.lifecycle.SingleLiveEvent
import com.valdato.snuppsdroid.presentation.extension.i18n
import com.valdato.snuppsdroid.presentation.viewmodel.ScopedAndroidViewModel
import com.valdato.snuppsdroid.tips.model.ListFooter
import com.valdato.snuppsdroid.tips.model.ListHeader
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService
import com.valdato.snuppsdroid.tips.service.model.Tip
import com.valdato.snuppsdroid.tips.service.model.TipSection
import com.valdato.snuppsdroid.util.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TipsAndTricksViewModel(
    application: Application,
    private val tipsService: TipsAndTricksService
) : ScopedAndroidViewModel(application) {

    /**
     * Sections from the latest load; setSelectedContent searches them to find which section holds
     * a tip.
     */
    private val sections = mutableListOf<TipSection>()

    init {
        loadSections(this)
    }

    /**
     * Per section: a ListHeader, that section's tips, then a ListFooter, so two sections of 2 and
     * 3 tips give 9 items.
     */
    val contents = ObservableArrayList<Any>()

    /**
     * All tips of all sections in section order; its indexes drive the navigation flags and the
     * read counts.
     */
    private val _tips = mutableListOf<Tip>()
    val tips: List<Tip> get() = _tips

    private val _readCount = MutableLiveData<CharSequence>()
    val readCount: LiveData<CharSequence> get() = _readCount

    private val _currentPageNumber = MutableLiveData<CharSequence>()
    val currentPageNumber get() = _currentPageNumber

    private val _isReadCountVisible = MutableLiveData<Boolean>()
    val isReadCountVisible: LiveData<Boolean> get() = _isReadCountVisible

    private val _currentTip = MutableLiveData<Tip>()
    val currentTip: LiveData<Tip> get() = _currentTip

    private val _error = SingleLiveEvent<CharSequence>()
    val error: LiveData<CharSequence> get() = _error

    private val _currentSectionTitle = MutableLiveData<CharSequence>()
    val currentSectionTitle: LiveData<CharSequence> get() = _currentSectionTitle

    private val _canNavigateNext = MutableLiveData<Boolean>()
    val canNavigateNext: LiveData<Boolean> get() = _canNavigateNext

    private val _canNavigatePrevious = MutableLiveData<Boolean>()
    val canNavigatePrevious: LiveData<Boolean> get() = _canNavigatePrevious

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading

    fun setSelectedContent(tip: Tip) {
        // A tip that is in no loaded section is ignored and no state changes.
        val section = sections.firstOrNull { tip in it.tips } ?: return
        val tips = section.tips
        // Index across all sections, unlike the per-section index used for the page number: the
        // second tip of a second section, after a 2-tip section, is page 2 of its section but
        // index 3 here.
        val tipIndex = _tips.indexOf(tip)

        tipsService.markTipAsRead(tip)
        _currentTip.value = tip
        _currentSectionTitle.value = section.title
        _currentPageNumber.value = i18n.titleRange(
            tips.indexOf(tip) + 1,
            tips.size
        )
        // Recounted from the isRead flags in _tips after markTipAsRead has been called.
        _readCount.value = i18n.tipsReadTitle(totalReadCount, totalCount)
        updateNavigationStates(tipIndex, totalCount)
    }

    val totalCount: Int
        get() = _tips.size

    private val totalReadCount: Int get() = _tips.count { it.isRead }

    fun refreshSections() {
        // The cache is invalidated before the load is launched, so the load's getSections call
        // comes after the invalidation.
        tipsService.invalidateCache()
        loadSections(this)
    }

    private fun loadSections(scope: CoroutineScope) =
        scope.launch {
            try {
                _isLoading.postValue(true)
                sections.clear()

                // A null result ends the load with sections empty while tips and contents keep
                // their previous items; finally still clears isLoading.
                val sectionsData = tipsService.getSections() ?: return@launch
                sections.addAll(sectionsData)
                _tips.clear()
                _tips.addAll(sectionsData.flatMap { it.tips })
                contents.clear()
                contents.addAll(sectionsData.flatMapWithHeaders { it.tips })

                _isReadCountVisible.value = true
                _readCount.value = i18n.tipsReadTitle(totalReadCount, totalCount)
                updateNavigationStates(0, totalCount)
            } catch (e: Exception) {
                LogUtil.error("Something went wrong while fetching tips and tricks.", e)
                _error.value = i18n.errorDefaultMessage()
            } finally {
                _isLoading.postValue(false)
            }
        }

    private fun updateNavigationStates(currentIndex: Int, totalCount: Int) {
        // With 5 tips, index 0 allows only next and index 4 allows only previous; with 0 or 1 tips
        // both flags are false.
        _canNavigateNext.value = currentIndex < totalCount - 1
        _canNavigatePrevious.value = currentIndex > 0
    }


    /**
     * Wraps each section's transformed items between its header and a new footer, then flattens
     * all sections into one list.
     */
    private inline fun Iterable<TipSection>.flatMapWithHeaders(
        transform: (TipSection) -> Iterable<Any>
    ) = flatMap { section ->
        listOf(section.toSectionHeader()) + transform(section) + ListFooter()
    }

    private fun TipSection.toSectionHeader() = ListHeader(key = key, title = title)
}
