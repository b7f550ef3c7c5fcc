/*
 * Shows the CreationListInfo records stored in the local database as a list. Each row shows a
 * title and a drawable looked up by name, and tapping a row opens CreationActivity for that
 * record. initData attaches the adapter and then calls loadList. loadList replaces creationList
 * from the DAO and hands the new list to the adapter. The header image opens HistoryActivity.
 */
package com.cynemex.ai46_1.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xw.wsppt.R
import com.cynemex.ai46_1.database.DatabaseSingle
import com.cynemex.ai46_1.database.entity.CreationListInfo
import com.cynemex.ai46_1.databinding.FragmentMainPptBinding
import com.cynemex.ai46_1.net.AppExecutors

import kotlinx.coroutines.launch

class MainAPPFragment : BaseFragment<FragmentMainPptBinding>() {
    /**
     * Replaced as a whole on each load, never appended to. The adapter is given this same list.
     */
    var creationList: MutableList<CreationListInfo> = ArrayList()

    companion object {
        @JvmStatic
        fun newFragments(): MainAPPFragment {
            return MainAPPFragment()
        }
    }

    private var mOnResume = false
    /**
     * Built with the row layout when the fragment is constructed, before any view exists, so
     * initData only has to attach it.
     */
    private val adapter: RecyclerAdapterInner = RecyclerAdapterInner(R.layout.adapter_app_history)


    private fun getImageResourceId(imageName: String): Int {
        // Resolves a drawable by its name at runtime. getIdentifier returns 0 when no drawable has
        // that name.
        return resources.getIdentifier(imageName, "drawable", requireActivity().packageName)
    }

    private fun loadList() {
        lifecycleScope.launch {
            try {
                // toMutableList copies the DAO result into a new list owned by this fragment.
                creationList = DatabaseSingle.getInstance().getDb().creationListInfoDao().getAll().toMutableList()
                // Exceptions from the query or from setList are printed and swallowed, so the
                // previously shown list stays in place.
                AppExecutors.runOnUi {
                    try {
                        adapter.setList(creationList)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun startCreation(creationListInfo: CreationListInfo) {

            CreationActivity.startActivity(requireActivity(), creationListInfo)

    }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_main_ppt
    }


    override fun initData() {
        super.initData()


        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // The adapter is attached before loadList runs, so the later setList fills a RecyclerView
        // that is already wired.
        viewBinding.recyclerView.adapter = adapter
        loadList()

        viewBinding.imgClick.setOnClickListener {
            startActivity(Intent(requireActivity(), HistoryActivity::class.java))
        }

    }

    override fun onPause() {
        super.onPause()
        mOnResume = false
    }

    override fun onResume() {
        super.onResume()

        // Set true here and reset in onPause, so it is true only between resume and pause.
        mOnResume = true


    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class RecyclerAdapterInner(layoutResId: Int) :
        BaseQuickAdapter<CreationListInfo, BaseViewHolder>(layoutResId) {


        override fun convert(
            holder: BaseViewHolder,
            item: CreationListInfo
        ) {


            holder.setText(R.id.tvTitle, item.title)

            // The item's image field is used as a drawable resource name, not as a path or URL.
            holder.setImageResource(R.id.imgRound, getImageResourceId(item.image));

            // The listener is set again on every bind, so a recycled row opens the item currently
            // bound to it.
            holder.getView<LinearLayout>(R.id.rootSearchHistory).setOnClickListener {
                startCreation(item)
            }

        }
    }
}
