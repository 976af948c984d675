/*
 * Provides a generic RecyclerView adapter for a single layout, where callers supply binding
 * behavior as lambdas and never subclass. Setting data refreshes the whole list. Each bind stores
 * the position in the item view's tag, and onClick reads that tag back to find the clicked item.
 * The payload overload sends partial updates to payloadListener and sends full rebinds to
 * listener. BaseViewHolder keeps a cache of child views keyed by id, so repeated binds avoid
 * repeated findViewById lookups.
 */
package com.mivono.base.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates

open class BaseAdapter<T>(@LayoutRes private val layoutId: Int) : RecyclerView.Adapter<BaseAdapter.BaseViewHolder<T>>(),
    View.OnClickListener {

    /**
     * Any reassignment, even to an equal list, triggers a full notifyDataSetChanged with no
     * diffing.
     */
    var data: List<T> by Delegates.observable(emptyList()) { _, _, _ ->
        notifyDataSetChanged()
    }

    var onItemClickListener: ((position: Int, view: View, data: T) -> Unit)? = null

    var listener: (BaseViewHolder<T>, T) -> Unit = { _, _ -> }

    var payloadListener: (BaseViewHolder<T>, data: T, payloads: List<Any>) -> Unit = { _, _, _ -> }

    var recyclerListener: (BaseViewHolder<T>) -> Unit = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // The listener is attached here too, but onClick does nothing until a bind has stored a
        // position tag.
        itemView.setOnClickListener(this)
        return BaseViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        if (onItemClickListener != null) {// 若 onItemClickListener为null，则不绑定点击事件，避免不必要的开销
            holder.itemView.tag = position
            holder.itemView.setOnClickListener(this)
        }
        listener(holder, data[position])
    }

    override fun getItemCount(): Int = data.size

    override fun onViewRecycled(holder: BaseViewHolder<T>) {
        super.onViewRecycled(holder)
        recyclerListener(holder)
    }

    /**
     * Ignores views with no Int tag. The position comes from the last bind, not from the holder's
     * current adapter position.
     */
    override fun onClick(v: View) {
        onItemClickListener?.apply {
            val position = v.tag as? Int
            position?.let {
                onItemClickListener?.invoke(it, v, data[it])
            }
        }
    }

    /**
     * With an empty payload list, the super call routes back to the two-argument onBindViewHolder,
     * so a full bind runs.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
        else payloadListener(holder, data[position], payloads)
    }

    class BaseViewHolder<B>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val views = SparseArray<View>()

        @Suppress("UNCHECKED_CAST")
        fun <V : View> getView(@IdRes id: Int): V? {
            var v = views.get(id)
            if (v == null) {
                v = itemView.findViewById(id)
                views.put(id, v)
            }
            return v as? V
        }

        /**
         * Caches only views that were found. A view that is not a TextView is cached but left
         * unchanged.
         */
        fun setText(@IdRes id: Int, str: String) {
            val v = views.get(id)
            if (v != null) {
                if (v is TextView){
                    v.text = str
                }
            } else {
                itemView.findViewById<View>(id)?.let {
                    views.put(id, it)
                    if (it is TextView){
                        it.text = str
                    }
                }
            }
        }
    }
}
