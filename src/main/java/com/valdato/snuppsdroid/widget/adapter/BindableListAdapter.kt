package com.valdato.snuppsdroid.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.valdato.snuppsdroid.BR

/**
 * RecyclerView adapter over an observable list whose rows are data-binding layouts. Each row type
 * is chosen by the class of its item; the item is set as the layout's `model` variable. Changes
 * to the list are passed on to the RecyclerView while it is attached.
 *
 * Built with the [bind] chain:
 * `list.bind<Header, HeaderBinding>(R.layout.header).bind<Row, RowBinding>(R.layout.row) { onClick { } }.into(recyclerView)`
 */
class BindableListAdapter(
    val dataSource: ObservableList<Any>,
    private val rowTypes: List<RowType>
) : RecyclerView.Adapter<BindableListAdapter.BindingViewHolder>() {

    /**
     * One row layout, the item class it shows and its optional click handler.
     */
    class RowType(
        val itemClass: Class<*>,
        @LayoutRes val layoutId: Int,
        val onClick: ((RecyclerView.ViewHolder) -> Unit)?
    )

    class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Settings of one row type, written in the block passed to [bind].
     */
    class RowConfig<B : ViewDataBinding> {
        internal var clickHandler: ((RecyclerView.ViewHolder) -> Unit)? = null

        fun onClick(handler: (RecyclerView.ViewHolder) -> Unit) {
            clickHandler = handler
        }
    }

    /**
     * Collects the row types until [into] makes the adapter.
     */
    class Builder(val dataSource: ObservableList<Any>) {
        val rowTypes = mutableListOf<RowType>()

        inline fun <reified T : Any, B : ViewDataBinding> bind(
            @LayoutRes layoutId: Int,
            noinline config: (RowConfig<B>.() -> Unit)? = null
        ): Builder = add(T::class.java, layoutId, config)

        fun <B : ViewDataBinding> add(
            itemClass: Class<*>,
            @LayoutRes layoutId: Int,
            config: (RowConfig<B>.() -> Unit)?
        ): Builder {
            val rowConfig = RowConfig<B>()
            config?.invoke(rowConfig)
            rowTypes.add(RowType(itemClass, layoutId, rowConfig.clickHandler))
            return this
        }

        fun into(recyclerView: RecyclerView): BindableListAdapter =
            BindableListAdapter(dataSource, rowTypes.toList()).also {
                recyclerView.adapter = it
            }
    }

    private val listCallback = object : ObservableList.OnListChangedCallback<ObservableList<Any>>() {
        override fun onChanged(sender: ObservableList<Any>) = notifyDataSetChanged()

        override fun onItemRangeChanged(sender: ObservableList<Any>, positionStart: Int, itemCount: Int) =
            notifyItemRangeChanged(positionStart, itemCount)

        override fun onItemRangeInserted(sender: ObservableList<Any>, positionStart: Int, itemCount: Int) =
            notifyItemRangeInserted(positionStart, itemCount)

        override fun onItemRangeMoved(sender: ObservableList<Any>, fromPosition: Int, toPosition: Int, itemCount: Int) =
            notifyDataSetChanged()

        override fun onItemRangeRemoved(sender: ObservableList<Any>, positionStart: Int, itemCount: Int) =
            notifyItemRangeRemoved(positionStart, itemCount)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        dataSource.addOnListChangedCallback(listCallback)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        dataSource.removeOnListChangedCallback(listCallback)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int = dataSource.size

    override fun getItemViewType(position: Int): Int {
        val item = dataSource[position]
        val index = rowTypes.indexOfFirst { it.itemClass.isInstance(item) }
        check(index != -1) { "No layout bound for ${item.javaClass.name}" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val rowType = rowTypes[viewType]
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), rowType.layoutId, parent, false
        )
        return BindingViewHolder(binding).also { holder ->
            rowType.onClick?.let { onClick ->
                holder.itemView.setOnClickListener { onClick(holder) }
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.binding.setVariable(BR.model, dataSource[position])
        holder.binding.executePendingBindings()
    }
}

/**
 * Starts an adapter chain on this list with a row layout for items of type T.
 */
inline fun <reified T : Any, B : ViewDataBinding> ObservableList<Any>.bind(
    @LayoutRes layoutId: Int,
    noinline config: (BindableListAdapter.RowConfig<B>.() -> Unit)? = null
): BindableListAdapter.Builder = BindableListAdapter.Builder(this).bind<T, B>(layoutId, config)

/**
 * The data binding of a row made by [BindableListAdapter].
 */
@Suppress("UNCHECKED_CAST")
fun <B : ViewDataBinding> RecyclerView.ViewHolder.getBinding(): B =
    (this as BindableListAdapter.BindingViewHolder).binding as B
