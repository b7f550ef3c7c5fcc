/*
 * Loads records from the local database for the user name in CacheUtils and reuses bindHistory, so
 * each row also shows its reply. The fragment registers with EventBus and reloads whenever a
 * RefreshHistoryEventBus is posted; initData triggers the first load by calling that same handler
 * with a fresh event.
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
import com.cynemex.ai46_1.database.entity.CreationRecordInfo
import com.cynemex.ai46_1.databinding.FragmentHistoryRecordBinding
import com.cynemex.ai46_1.entity.RefreshHistoryEventBus
import com.cynemex.ai46_1.net.CacheUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The signed-in user's writing records, newest first. */
class HistoryRecordFragment : BaseFragment<FragmentHistoryRecordBinding>() {
    private val adapter = object : BaseQuickAdapter<CreationRecordInfo, BaseViewHolder>(R.layout.item_history) {
        override fun convert(holder: BaseViewHolder, item: CreationRecordInfo) {
            holder.bindHistory(item.title, item.image, item.sendData, item.result, item.time)
        }
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int =
        R.layout.fragment_history_record

    /**
     * Needed: BaseFragment registers only when this is true, and onRefreshData is the subscriber.
     */
    override fun useEventBus(): Boolean = true

    override fun initData() {
        // The back button belongs to HistoryActivity; inside MainActivity's tab it would close the app.
        viewBinding.imgClickFinish.visibility = if (activity is HistoryActivity) View.VISIBLE else View.GONE
        viewBinding.imgClickFinish.setOnClickListener { requireActivity().finish() }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        viewBinding.recyclerView.adapter = adapter
        // Calls the handler directly for the first load instead of posting an event.
        onRefreshData(RefreshHistoryEventBus())
    }

    /**
     * MAIN delivery keeps the adapter and view changes on the UI thread wherever the event is
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: RefreshHistoryEventBus) {
        // Registration happens in onCreate, so an event can arrive before the view exists; it
        // returns here.
        val binding = viewBinding ?: return
        val list = DatabaseSingle.getInstance().db.creationRecordInfoDao()
            .getByUser(CacheUtils.getUserPassword().userName)
        adapter.setList(list)
        binding.recyclerView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        binding.notDateLin.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }
}
