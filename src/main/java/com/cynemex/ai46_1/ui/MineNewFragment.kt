/*
 * Shows the user's profile page: the login header, buttons for paid mode, and a two-column grid of
 * saved PPT history entries, each of which can be exported, deleted or opened. Tapping export in a
 * row stores that PPTBean in progressResponse. DialogPPTSave then supplies saveType, and storage
 * access is checked, as all-files access through the settings screen and myExportActivityLauncher
 * on Android R and later, or as a runtime permission before that. export() then either reuses the
 * entry's existing downFilePath or creates a new file and starts DownloadPptTask, and
 * onDownloadResult finishes the download path by recording the file and calling openSavedFile.
 * progressResponse, file and saveType are shared across these steps, so a row click must come
 * before export() or any download result. EventBus subscribers and onResume redraw the header
 * through updateData, and onResume also reloads the history grid.
 */
package com.cynemex.ai46_1.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xw.wsppt.R
import com.cynemex.ai46_1.database.entity.CreationListInfo
import com.cynemex.ai46_1.databinding.FragmentMineMainBinding
import com.cynemex.ai46_1.dialog.DialogPPTSave
import com.cynemex.ai46_1.dialog.PublicDialog
import com.cynemex.ai46_1.entity.EventRefresh
import com.cynemex.ai46_1.entity.PPTBean
import com.cynemex.ai46_1.ext.ensureWriteAndReadPermission
import com.cynemex.ai46_1.net.CacheUtils
import com.cynemex.ai46_1.net.constants.FeatureEnum
import com.cynemex.ai46_1.net.event.AutoLoginEvent
import com.cynemex.ai46_1.net.event.DeleteUserEvent
import com.cynemex.ai46_1.net.event.PayResultEvent
import com.cynemex.ai46_1.util.AppUtils
import com.cynemex.ai46_1.util.DateHelper
import com.cynemex.ai46_1.util.DownloadPptTask
import com.cynemex.ai46_1.util.FileOpenUtils
import com.cynemex.ai46_1.util.ImageLoader
import com.cynemex.ai46_1.util.ToastUtils
import login.LoginManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import adconfig.SwitchUtils
import java.io.File
import java.util.ArrayList
import java.util.Date

class MineNewFragment : BaseFragment<FragmentMineMainBinding>() {
    /**
     * Set only in onDestroy. export() and onDownloadResult return early once it is true, so a
     * download that ends after destruction never reaches requireActivity() or the loading dialog.
     */
    private var mOndestory = false
    /**
     * Created with the fragment and attached in initHistoryList. Its rows are the PPTBean entries
     * from AppUtils.getHistoryList(), set in onResume and after a delete.
     */
    private val adapter = RecyclerAdapterInner(R.layout.adapter_ppt_history)
    /**
     * Save type chosen in DialogPPTSave; openSavedFile() compares it with "1".
     */
    var saveType: String? = null
    var list: List<CreationListInfo> = ArrayList()
    /**
     * Target file of the current export. It is assigned in the row click, the launcher callback
     * and export(), and is read by openSavedFile and onDownloadResult.
     */
    var file: File? = null
    /**
     * The history entry whose export button was tapped last. export(), the launcher callback and
     * onDownloadResult dereference it with !!, so each relies on a row click having set it first.
     */
    var progressResponse: PPTBean? = null
    /**
     * Registered as a field initializer, so registration happens when the fragment is constructed.
     * The result code is ignored; on return from the settings screen isExternalStorageManager() is
     * checked again, so a user who backs out without granting access gets no export.
     */
    private val myExportActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    // Reuses downFilePath only when that file still exists. For example, if the
                    // stored path has since been deleted, a new file with suffix ".ppt" and prefix
                    // "PPT__" is created instead.
                    file = if (!TextUtils.isEmpty(progressResponse!!.downFilePath)) {
                        if (File(progressResponse!!.downFilePath).exists()) {
                            File(progressResponse!!.downFilePath)
                        } else {
                            AppUtils.createFile(
                                requireActivity(),
                                ".ppt",
                                "PPT__"
                            )
                        }
                    } else {
                        AppUtils.createFile(requireActivity(), ".ppt", "PPT__")
                    }
                    // export() checks downFilePath again on its own and may reassign file, so this
                    // choice matters only until export() runs.
                    export()
                }
            }
        }

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.fragment_mine_main

    override fun useEventBus(): Boolean = true

    /**
     * Starts the download of url into path and then shows the loading dialog, which
     * onDownloadResult hides on done, on failure or on any exception.
     */
    private fun downFile(url: String, path: String) {
        val task = DownloadPptTask(requireActivity())
        task.execute(url, path)
        showLoadDialog(false, "正在加载中...")
    }

    /**
     * Has two outcomes: if progressResponse already has an existing downloaded file, it is opened
     * at once with no network work; otherwise a fresh "PPT__" .ppt file is created and pptUrl is
     * downloaded into it.
     */
    fun export() {
        if (mOndestory) {
            return
        }
        // downFilePath is filled in by onDownloadResult after a successful download, so exporting
        // the same entry a second time skips the download.
        if (!TextUtils.isEmpty(progressResponse!!.downFilePath) && File(progressResponse!!.downFilePath).exists()) {
            file = File(progressResponse!!.downFilePath)
            openSavedFile()
            return
        }
        file = AppUtils.createFile(requireActivity(), ".ppt", "PPT__")
        downFile(progressResponse!!.pptUrl, file!!.absolutePath)
    }

    /**
     * Only wires up the views here; the header text and history contents are filled in later, in
     * onResume.
     */
    override fun initData() {
        initViews()
    }


    private fun initHistoryList() {
        // Two columns, one history card per cell.
        viewBinding.recyclerHistory.layoutManager = GridLayoutManager(requireActivity(), 2)
        viewBinding.recyclerHistory.adapter = adapter
    }

    private fun initViews() {
        // Each click handler below opens a screen. The login-related ones treat an empty cached
        // userName as logged out.
        viewBinding.tvSettings.setOnClickListener { _ ->
            startActivity(
                Intent(
                    requireActivity(),
                    MineNewActivitys::class.java
                )
            )
        }
        // Does nothing when the user is already logged in; the same holds for ivHeader and
        // tvUserName.
        viewBinding.tvLogin.setOnClickListener {
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                startLogins()
            }
        }
        viewBinding.ivHeader.setOnClickListener {
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                startLogins()
            }
        }
        // Logged-out users are sent to login first and do not reach PayActivity in the same tap.
        viewBinding.tvVipCenter.setOnClickListener { _ ->
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                startLogins()
                return@setOnClickListener
            }
            startActivity(
                Intent(
                    requireActivity(),
                    PayActivity::class.java
                )
            )
        }
        viewBinding.tvShareApp.setOnClickListener { _ ->
            startActivity(
                Intent(
                    requireActivity(),
                    ShareAppActivity::class.java
                )
            )
        }
        viewBinding.tvPrivacyPolicy.setOnClickListener { _ ->
            HttpPrivacy3Activity.startIntent(requireActivity(), 2)
        }
        // Feedback and report open the same activity, passing 1 for the feedback button and 2 for
        // the report button.
        viewBinding.tvFeedback.setOnClickListener { _ ->
            FeekCommitActivity.startIntent(requireActivity(), 1)
        }
        viewBinding.tvReport.setOnClickListener { _ ->
            FeekCommitActivity.startIntent(requireActivity(), 2)
        }
        viewBinding.tvAboutUs.setOnClickListener { _ ->
            startActivity(
                Intent(
                    requireActivity(),
                    AboutMeActivity::class.java
                )
            )
        }
        viewBinding.tvUserAgreement.setOnClickListener { _ ->
            HttpPrivacy3Activity.startIntent(requireActivity(), 1)
        }

        viewBinding.tvUserName.setOnClickListener {
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                startLogins()
            }
        }
        // When logged out, PublicDialog type 7 is shown and its callback starts login, whatever
        // value onResult carries.
        viewBinding.tvOpenVip.setOnClickListener {
            if (!TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                startActivity(
                    Intent(
                        requireActivity(),
                        PayActivity::class.java
                    )
                )
            } else {
                val publicDialog = PublicDialog.newInstance(7)
                publicDialog.setCallBack { onResult -> startLogins() }
                publicDialog.show(requireActivity().supportFragmentManager, "PublicDialog")
            }
        }
        initHistoryList()
    }

    /**
     * If saveType is "1", the file is opened with the PowerPoint MIME type. Any other value only
     * shows a toast with the saved path.
     */
    private fun openSavedFile() {
        if ("1" == saveType) {
            FileOpenUtils.openFile(
                requireActivity(),
                file,
                "application/vnd.ms-powerpoint"
            )
        } else {
            ToastUtils.showToast(
                requireActivity(),
                "保存成功,位置：" + file!!.absolutePath
            )
        }
    }

    /**
     * Uses one-key login when AppUtils enables it, creating oneKeyLoginUtils on first use and
     * reusing it after that; otherwise it opens LoginActivity.
     */
    private fun startLogins() {
        if (AppUtils.isOneKeyLoginEnabled()) {
            if (oneKeyLoginUtils == null) {
                oneKeyLoginUtils = LoginManager()
            }
            oneKeyLoginUtils!!.startLoginForActivity(requireActivity())
        } else {
            startActivity(
                Intent(
                    requireActivity(),
                    LoginActivity::class.java
                )
            )
        }
    }

    /**
     * tvOpenVip and tvVipActive are mutually exclusive while logged in, and both stay hidden unless
     * SwitchUtils or isNeedPay enables paid mode. For example, a logged-in user with paid mode on
     * and canUse false sees tvOpenVip but not tvVipActive. A logged-out user sees tvOpenVip whenever
     * paid mode is on.
     */
    private fun updateData() {
        // Read once per call, so both buttons in the logged-in branch use the same value.
        val canUse = CacheUtils.canUse(FeatureEnum.AI_TOOL)
        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {//登录了
            viewBinding.tvUserName.text = CacheUtils.getUserPassword().userName
            viewBinding.tvOpenVip.visibility = if (SwitchUtils.isPaySwitchOn() || CacheUtils.isNeedPay()) {
                if (canUse) View.GONE else View.VISIBLE
            } else {
                View.GONE
            }
            viewBinding.tvVipActive.visibility = if (SwitchUtils.isPaySwitchOn() || CacheUtils.isNeedPay()) {
                if (canUse) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
            viewBinding.tvUserName.visibility = View.VISIBLE
            // The header image differs between the two states, imglogin when logged in and
            // loginheader when logged out.
            viewBinding.ivHeader.setImageResource(R.mipmap.imglogin)
            viewBinding.tvWelcome.visibility = View.VISIBLE
            viewBinding.layoutLoginTip.visibility = View.GONE
        } else {
            viewBinding.layoutLoginTip.visibility = View.VISIBLE
            viewBinding.tvVipActive.visibility = View.GONE
            viewBinding.tvUserName.visibility = View.GONE
            viewBinding.ivHeader.setImageResource(R.mipmap.loginheader)
            // Logged-out users never see tvVipActive, because canUse plays no part in this branch.
            viewBinding.tvOpenVip.visibility = if (SwitchUtils.isPaySwitchOn() || CacheUtils.isNeedPay()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            viewBinding.tvWelcome.visibility = View.GONE
        }
    }

    /**
     * Null events and failed payments are ignored. Any exception thrown while refreshing is
     * printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResult(event: PayResultEvent?) {
        try {
            if (event != null) {
                if (event.isSuccess()) {
                    updateData()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Also receives PayResultEvent. updateData only sets text, images and visibility from cached
     * values, so running it again on the same event gives the same screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySucceeded(payEvent: PayResultEvent) {
        try {
            if (payEvent.isSuccess()) {
                updateData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshes the header only after a successful auto-login. A null or failed event leaves the
     * screen unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoLogin(event: AutoLoginEvent?) {
        if (event != null) {
            if (event.isSuccess()) {
                try {
                    updateData()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * The loading dialog is hidden before the event is checked, so it closes even for a null or
     * failed event. The header refreshes only on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteUser(event: DeleteUserEvent?) {
        hideLoadDialog()
        if (event != null) {
            if (event.isSuccess()) {
                updateData()
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; every instance starts with empty export state.
         */
        fun newFragments(): MineNewFragment {
            return MineNewFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set after super.onDestroy(). Callbacks arriving later see the flag and return.
        mOndestory = true
    }

    /**
     * Runs on every return to the page, so changes made elsewhere, such as a new login or new
     * history, appear without further events.
     */
    override fun onResume() {
        super.onResume()
        try {
            updateData()
            if (!TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                // This local list hides the list field. The grid shows the stored entries in
                // reversed order, so a stored list A, B, C is shown as C, B, A.
                val list = AppUtils.getHistoryList()
                if (list != null && list.isNotEmpty()) {
                    adapter.setList(list.reversed())
                    viewBinding.recyclerHistory.visibility = View.VISIBLE
                    viewBinding.tvNoHistory.visibility = View.GONE
                } else {
                    viewBinding.recyclerHistory.visibility = View.GONE
                    viewBinding.tvNoHistory.visibility = View.VISIBLE
                }
            } else {
                // Logged-out users always get the empty-history message, even if a stored history
                // exists.
                viewBinding.recyclerHistory.visibility = View.GONE
                viewBinding.tvNoHistory.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Completion callback for downFile(). DOWNLOAD_DONE means success and DOWNLOAD_FAILED means
     * failure; any other path is ignored. The catch also hides the loading dialog, so a null event
     * or a null history list cannot leave it on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadResult(refresh: EventRefresh?) {
        try {
            if (mOndestory) {
                return
            }
            if (refresh!!.path == EventRefresh.DOWNLOAD_DONE) {
                hideLoadDialog()
                // Recording the path on progressResponse lets a repeat export of the same object
                // skip the download.
                progressResponse!!.downFilePath = file!!.absolutePath
                val list = AppUtils.getHistoryList()!!
                // Every stored entry with the same pptUrl gets the new path, and the list is saved
                // after each match. This is how the path survives the reload in onResume.
                for (info in list) {
                    if (info.pptUrl == progressResponse!!.pptUrl) {
                        info.downFilePath = file!!.absolutePath
                        file = File(info.downFilePath)
                        AppUtils.saveHistoryList(list)
                    }
                }
                // Uses the saveType chosen in DialogPPTSave for this export to either open the
                // file or show its path.
                openSavedFile()
            } else if (EventRefresh.DOWNLOAD_FAILED == refresh.path) {
                ToastUtils.showToast(requireActivity(), "下载PPT失败")
                hideLoadDialog()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            hideLoadDialog()
        }
    }


    /**
     * An inner class so the click handlers can reach the fragment's progressResponse, saveType,
     * viewBinding and launcher.
     */
    inner class RecyclerAdapterInner(layoutResId: Int) :
        BaseQuickAdapter<PPTBean, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: PPTBean) {
            // Prefers title2, then title, and hides the title otherwise. For example, an empty
            // title2 with title "Report" shows "Report".
            if (!TextUtils.isEmpty(item.title2)) {
                holder.setText(R.id.tvTitle, item.title2)
                holder.setGone(R.id.tvTitle, false)
            } else if (!TextUtils.isEmpty(item.title)) {
                holder.setText(R.id.tvTitle, item.title)
                holder.setGone(R.id.tvTitle, false)
            } else {
                holder.setGone(R.id.tvTitle, true)
            }
            ImageLoader.load(
                requireActivity(),
                item.coverUrl,
                holder.getView<ImageView>(R.id.imgRound)
            )
            // Starts an export: the item is stored, the save dialog asks for saveType, and then
            // one of the three storage branches below runs.
            holder.getView<TextView>(R.id.tvClickExImport).setOnClickListener {
                progressResponse = item
                val saveDialog = DialogPPTSave.newInstance()
                saveDialog.setOnSaveListener { type ->
                    saveType = type
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {
                            // The viewMask overlay stays visible while a permission prompt is open
                            // and is hidden on every outcome.
                            viewBinding.viewMask.visibility =
                                View.VISIBLE
                            // Only a result of "1" opens the all-files-access settings page. "@#"
                            // and any other value just clear the mask.
                            val permissionDialog = PublicDialog.newInstance(13)
                            permissionDialog.setOnResultListener { result ->
                                viewBinding.viewMask.visibility =
                                    View.GONE
                                if ("@#" == result) {
                                    return@setOnResultListener
                                }
                                if (result == "1") {
                                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                                    intent.data =
                                        Uri.parse("package:" + requireActivity().packageName)
                                    // The export continues in the launcher callback once the user
                                    // returns from settings.
                                    myExportActivityLauncher.launch(intent)
                                }
                            }
                            permissionDialog.show(childFragmentManager, "dialog13")
                        } else {
                            viewBinding.viewMask.visibility =
                                View.GONE
                            // Same reuse-or-create choice as in the launcher callback, made
                            // directly because access is already granted.
                            file = if (!TextUtils.isEmpty(item.downFilePath)) {
                                if (File(item.downFilePath).exists()) {
                                    File(item.downFilePath)
                                } else {
                                    AppUtils.createFile(
                                        requireActivity(),
                                        ".ppt",
                                        "PPT__"
                                    )
                                }
                            } else {
                                AppUtils.createFile(requireActivity(), ".ppt", "PPT__")
                            }
                            export()
                        }
                    } else {
                        viewBinding.viewMask.visibility =
                            View.VISIBLE
                        // Below Android R, the runtime read/write permission helper runs the
                        // export in its first callback. Both callbacks clear viewMask.
                        ensureWriteAndReadPermission(requireActivity(), {
                            file = if (!TextUtils.isEmpty(item.downFilePath)) {
                                if (File(item.downFilePath).exists()) {
                                    File(item.downFilePath)
                                } else {
                                    AppUtils.createFile(
                                        requireActivity(),
                                        ".ppt",
                                        "PPT__"
                                    )
                                }
                            } else {
                                AppUtils.createFile(requireActivity(), ".ppt", "PPT__")
                            }
                            export()
                            viewBinding.viewMask.visibility =
                                View.GONE
                        }, {
                            viewBinding.viewMask.visibility =
                                View.GONE
                        })
                    }
                }
                saveDialog.show(childFragmentManager, "DialogPPTSave")
            }
            // Deletion is confirmed through PublicDialog type 9. Its callback ignores onResult and
            // removes the first stored entry with this item's pptUrl.
            holder.getView<TextView>(R.id.tvClickDelete).setOnClickListener {
                val publicDialog = PublicDialog.newInstance(9)
                publicDialog.setCallBack { onResult ->
                    val list = AppUtils.getHistoryList()
                    for (info in list) {
                        if (info.pptUrl == item.pptUrl) {
                            // The loop breaks right after the removal, so iteration never
                            // continues over the changed list, and only one matching entry is
                            // removed.
                            list.remove(info)
                            AppUtils.saveHistoryList(list)
                            // Refreshes the grid from the saved list using the same reversed order
                            // and empty-state rule as onResume.
                            if (list.isNotEmpty()) {
                                adapter.setList(list.reversed())
                                viewBinding.recyclerHistory.visibility = View.VISIBLE
                                viewBinding.tvNoHistory.visibility = View.GONE
                            } else {
                                viewBinding.recyclerHistory.visibility = View.GONE
                                viewBinding.tvNoHistory.visibility = View.VISIBLE
                            }
                            break
                        }
                    }
                }
                publicDialog.show(requireActivity().supportFragmentManager,"publicDialog9")
            }
            holder.getView<LinearLayout>(R.id.rootSearchHistory).setOnClickListener {
                // Opens the result screen with this entry's pptUrl, not with a local file.
                PPTResultActivity.startIntent(requireActivity(), item.pptUrl)
            }
            // item.time is used as epoch milliseconds, the same unit as
            // System.currentTimeMillis(). Days are compared as yyyy-MM-dd strings.
            val day = DateHelper.format(DateHelper.toDate(item.time), "yyyy-MM-dd")
            val today = DateHelper.format(
                DateHelper.toDate(System.currentTimeMillis()),
                "yyyy-MM-dd"
            )
            // An entry from today is passed to AppUtils.formatTodayTime along with its HH:mm text.
            // An entry saved at 09:30 on another day shows its month and day before 09:30.
            if (DateHelper.isSameDay(today, day)) {
                holder.setText(
                    R.id.tvTime,
                    AppUtils.formatTodayTime(
                        item.time,
                        DateHelper.format(Date(item.time), "HH:mm")
                    )
                )
            } else {
                holder.setText(
                    R.id.tvTime,
                    DateHelper.format(DateHelper.toDate(item.time), "MM-dd HH:mm")
                )
            }
        }
    }
}
