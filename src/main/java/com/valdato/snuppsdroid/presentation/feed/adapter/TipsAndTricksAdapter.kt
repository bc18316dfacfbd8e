/*
 * Binds TipSection items to tips cards, showing each card's title, a rounded background and
 * reading progress. Taps are forwarded to an OnTipSectionClickListener. Both the data source and
 * the listener must be set before the RecyclerView uses the adapter, because they are dereferenced
 * with !!. setDataSource does not call any notify method itself.
 */
package com.valdato.snuppsdroid.presentation.feed.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdato.snuppsdroid.R
import com.valdato.snuppsdroid.presentation.feed.model.toDrawable
import com.valdato.snuppsdroid.presentation.feed.viewbinder.TipTricksViewHolder
import com.valdato.snuppsdroid.tips.model.getReadCount
import com.valdato.snuppsdroid.tips.model.getReadPercentage
import com.valdato.snuppsdroid.tips.service.model.TipSection
import com.valdato.snuppsdroid.util.DisplayUtil

class TipsAndTricksAdapter : RecyclerView.Adapter<TipTricksViewHolder>() {

    private var dataSource: List<TipSection>? = null

    private var onViewClickListener: OnTipSectionClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipTricksViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_card_tips_tricks, parent, false)
        return TipTricksViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TipTricksViewHolder, position: Int) {
        val context = holder.itemView.context
        // Throws NullPointerException if setDataSource was never called.
        val tipSection = dataSource!![position]

        // Destructuring takes only the first component of the view model, the background.
        val (background) = tipSection.view
        // The 12dp corner radius is converted to pixels for the current display.
        val cornerRadiusPx = DisplayUtil.dpToPxRaw(context, 12)
        holder.setTextTitle(tipSection.title)
        holder.setBackground(background.toDrawable(cornerRadiusPx))
        // toInt drops the fractional part, so 66.7 becomes 66.
        holder.setProgressBarProgress(tipSection.getReadPercentage().toInt())
        // Shows the number of read tips against the total, e.g. 3 of 5.
        holder.setTipCompletenessProgress(tipSection.getReadCount(), tipSection.tips.size)

        holder.itemView.setOnClickListener {
            // The listener is read at click time, so it can be set after binding, but tapping with
            // none set throws.
            onViewClickListener!!.onTipsClick(tipSection)
        }
    }

    override fun getItemCount(): Int {
        return dataSource!!.size
    }

    fun setDataSource(dataSource: List<TipSection>) {
        this.dataSource = dataSource
    }

    fun setOnViewClickListener(listener: OnTipSectionClickListener) {
        onViewClickListener = listener
    }

    interface OnTipSectionClickListener {
        fun onTipsClick(section: TipSection)
    }
}
