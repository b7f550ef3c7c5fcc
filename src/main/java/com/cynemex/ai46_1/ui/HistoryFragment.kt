/*
 * Lists the writing tools from the local database's history query, with an empty-state view when
 * there are none. Tapping a row opens CreationActivity for that tool. The row binder bindHistory
 * is shared with HistoryRecordFragment. refreshList can be called again to reload and returns
 * early while no view is bound.
 */
package com.cynemex.ai46_1.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xw.wsppt.R
import com.cynemex.ai46_1.database.DatabaseSingle
import com.cynemex.ai46_1.database.entity.CreationListInfo
import com.cynemex.ai46_1.databinding.FragmentHistoryBinding
import com.cynemex.ai46_1.util.DateHelper

/** One row of item_history: the tool's image and title, the text sent, the reply (gone when null) and the time. */
internal fun BaseViewHolder.bindHistory(title: String?, image: String?, content: String?, result: String?, time: Long) {
    val context = itemView.context
    // The image name is resolved as a drawable by name at bind time; a name with no such drawable
    // yields id 0.
    setText(R.id.tvTitle, title).setText(R.id.tvContent, content).setText(R.id.tvResult, result)
        .setGone(R.id.tvResult, result == null)
        .setText(R.id.tvTime, DateHelper.format(DateHelper.toDate(time), "yyyy-MM-dd HH:mm"))
        .setImageResource(R.id.imgRound, context.resources.getIdentifier(image, "drawable", context.packageName))
}

/** The writing tools used so far, the last used first. */
class HistoryFragment : BaseFragment<FragmentHistoryBinding>() {
    private val adapter = object : BaseQuickAdapter<CreationListInfo, BaseViewHolder>(R.layout.item_history) {
        override fun convert(holder: BaseViewHolder, item: CreationListInfo) {
            // Passes null as the reply, so tvResult is hidden on these rows.
            holder.bindHistory(item.title, item.image, item.messageContent, null, item.historyTime)
            // Set on each bind, so a recycled view opens the item it now shows.
            holder.itemView.setOnClickListener { CreationActivity.startActivity(requireActivity(), item) }
        }
    }

    companion object {
        @JvmStatic
        fun newFragments(): HistoryFragment = HistoryFragment()
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int =
        R.layout.fragment_history

    override fun initData() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        viewBinding.recyclerView.adapter = adapter
        refreshList()
    }

    fun refreshList() {
        // viewBinding is null until onCreateView, so an early call returns here.
        val binding = viewBinding ?: return
        // The query runs synchronously on the calling thread, the main thread when called from
        // initData.
        val list = DatabaseSingle.getInstance().db.creationListInfoDao().getHistory()
        adapter.setList(list)
        // Exactly one of the list and the empty-state view is visible.
        binding.recyclerView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        binding.notDateLin.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }
}
