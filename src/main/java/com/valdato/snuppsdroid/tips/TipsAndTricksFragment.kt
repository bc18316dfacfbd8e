/*
 * Shows a list of tips grouped into sections with headers and footers, and opens a detail screen
 * when a tip is tapped. onViewCreated builds the view model, binds the layout and reads an
 * optional section key before calling initView, which needs all three. The adapter maps headers,
 * footers and tips from the model's contents to their own layouts. If a section key was given, the
 * list scrolls to that section after a delay.
 */
package com.valdato.snuppsdroid.tips

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.valdato.snuppsdroid.R
import com.valdato.snuppsdroid.databinding.TipCardLayoutBinding
import com.valdato.snuppsdroid.databinding.TipSectionFooterLayoutBinding
import com.valdato.snuppsdroid.databinding.TipSectionHeaderLayoutBinding
import com.valdato.snuppsdroid.databinding.TipsAndTricksLayoutBinding
import com.valdato.snuppsdroid.presentation.extension.navigateTo
import com.valdato.snuppsdroid.presentation.extension.setupActionBarWith
import com.valdato.snuppsdroid.presentation.viewmodel.ViewModelFactory
import com.valdato.snuppsdroid.tips.model.ListFooter
import com.valdato.snuppsdroid.tips.model.ListHeader
import com.valdato.snuppsdroid.tips.service.TipsAndTricksService
import com.valdato.snuppsdroid.tips.service.model.Tip
import com.valdato.snuppsdroid.tips.viewmodel.TipsAndTricksViewModel
import com.valdato.snuppsdroid.widget.showErrorToast
import com.valdato.snuppsdroid.widget.adapter.BindableListAdapter
import com.valdato.snuppsdroid.widget.adapter.bind
import com.valdato.snuppsdroid.widget.adapter.getBinding

class TipsAndTricksFragment : Fragment() {
  private var adapter: BindableListAdapter? = null

  private lateinit var model: TipsAndTricksViewModel
  private lateinit var binding: TipsAndTricksLayoutBinding
  private var selectedSectionKey: String? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.tips_and_tricks_layout, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // activity!! throws if the fragment is not attached to an activity.
    model = initModel(activity!!)
    binding = initBindings(view, model)
    selectedSectionKey = arguments?.getString(PARAM_SELECTED_TIP_SECTION)
    initView()
  }

  private fun initModel(activity: FragmentActivity): TipsAndTricksViewModel {
    return ViewModelFactory.of(activity) {
      TipsAndTricksViewModel(activity.application, TipsAndTricksService.build(activity))
    }.also {
      // The fragment is the lifecycle owner here, so each error value is shown as a toast only
      // while the fragment is active.
      it.error.observe(this, Observer { error ->
        showErrorToast(error)
      })
    }
  }

  private fun scrollViewToSelectedSection(selectedSectionKey: String) {
    // The search runs 500 ms later, not now; if view is null, nothing is scheduled. If the
    // contents have not arrived by then, indexOfFirst gives -1 and no scroll happens.
    view?.postDelayed({
      binding.recyclerView.apply {
        // Inside apply this is the RecyclerView's own adapter, not the fragment's field.
        val bindableAdapter = adapter as? BindableListAdapter ?: return@postDelayed

        val indexOfSection = bindableAdapter.dataSource.indexOfFirst {
          it is ListHeader && it.key == selectedSectionKey
        }
        // Target two items past the section header, capped at the list size
        val boundedScroll = Math.min(bindableAdapter.dataSource.size, indexOfSection + 2)
        // Example: header at index 3 in a list of 10 scrolls to min(10, 5) = 5.
        if (indexOfSection != -1) {
          smoothScrollToPosition(boundedScroll)
        }
      }
    }, 500)
  }

  private fun initBindings(
    view: View,
    model: TipsAndTricksViewModel
  ) = TipsAndTricksLayoutBinding.bind(view).apply {
    this.model = model
    // Lets LiveData used in the layout update the bound views.
    lifecycleOwner = this@TipsAndTricksFragment
  }

  private fun initView() {
    setupActionBarWith(binding.toolbar)

    binding.recyclerView.also { recyclerView ->
      adapter = model.contents
        .bind<ListHeader, TipSectionHeaderLayoutBinding>(R.layout.tip_section_header_layout)
        .bind<ListFooter, TipSectionFooterLayoutBinding>(R.layout.tip_section_footer_layout)
        .bind<Tip, TipCardLayoutBinding>(R.layout.tip_card_layout) {
          // The tapped Tip is read from the card's binding; a card with no model is ignored.
          onClick { holder ->
            holder.getBinding<TipCardLayoutBinding>()
              .model
              ?.let { onTipClicked(it) }
          }
        }.into(recyclerView)
    }
    selectedSectionKey?.let {
      scrollViewToSelectedSection(it)
      selectedSectionKey = null
    }
  }

  fun onTipClicked(tip: Tip) {
    // A null loading value counts as not loading.
    if (model.isLoading.value == true) {
      return
    }
    // The tip goes to the view model, not to the new fragment's arguments.
    model.setSelectedContent(tip)
    activity?.let {
      it.navigateTo(TipDetailFragment::class.java, containerViewId = R.id.navigation_container)
    }
  }

  companion object Factory {
    const val PARAM_SELECTED_TIP_SECTION = "PARAM_SELECTED_TIP_SECTION"

    /**
     * The intent's extras become the arguments, so PARAM_SELECTED_TIP_SECTION from the intent
     * reaches onViewCreated; without extras no scroll happens.
     */
    fun newInstance(intent: Intent): TipsAndTricksFragment {
      return TipsAndTricksFragment().apply {
        arguments = intent.extras
      }
    }
  }
}
