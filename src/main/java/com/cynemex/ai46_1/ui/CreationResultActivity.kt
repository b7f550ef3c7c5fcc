/*
 * Shows AI-generated text for a creation prompt passed in by intent, streaming partial chunks to
 * the screen and then storing the finished result. init reads both extras and creates the target
 * file, then initData optionally runs a text audit before requestNet starts the request. The
 * listener in requestNet updates the views, and on the final result it writes a
 * CreationRecordInfo, updates the list entry and posts refresh events. mNum controls back
 * navigation: 0 while generating (back asks first), 1 once a result is stored, 3 after an error or
 * a rejected audit. The share, copy and save buttons read mData and info; info is set in the same
 * step that makes the action layout visible.
 */
package com.cynemex.ai46_1.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.IntentUtils
import com.bumptech.glide.Glide
import com.xw.wsppt.R
import com.cynemex.ai46_1.database.DatabaseSingle
import com.cynemex.ai46_1.database.entity.CreationListInfo
import com.cynemex.ai46_1.database.entity.CreationRecordInfo
import com.cynemex.ai46_1.databinding.ActivityCreationResultBinding
import com.cynemex.ai46_1.dialog.DialogTipAi3
import com.cynemex.ai46_1.dialog.PublicDialog
import com.cynemex.ai46_1.entity.EventRefresh
import com.cynemex.ai46_1.entity.IDialogCallBack2
import com.cynemex.ai46_1.entity.RefreshHistoryEventBus
import com.cynemex.ai46_1.ext.ensureWriteAndReadPermission
import com.cynemex.ai46_1.ext.toast
import com.cynemex.ai46_1.net.CacheUtils
import com.cynemex.ai46_1.net.ai.AiInterface
import com.cynemex.ai46_1.net.constants.SysConfigEnum
import com.cynemex.ai46_1.net.util.SharePreferenceUtils
import com.cynemex.ai46_1.util.AppUtils
import com.cynemex.ai46_1.util.DateHelper
import com.cynemex.ai46_1.util.ToastUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

class CreationResultActivity : BaseActivity<ActivityCreationResultBinding>() {

    companion object{
        /**
         * Puts the prompt under "EXTRA_DATA" and the Parcelable list entry under
         * "EXTRA_DATA_CHAT_STR". init reads both with !!, so the activity fails to start if either
         * is missing.
         */
        fun startActivity(context: Context, str:String, info: CreationListInfo){
            val startIntent = Intent(context,CreationResultActivity::class.java)
            startIntent.putExtra("EXTRA_DATA",str)
            startIntent.putExtra("EXTRA_DATA_CHAT_STR",info)
            context.startActivity(startIntent)
        }
    }

    /**
     * resultData holds all streamed chunks joined together. mData holds only the latest chunk, or
     * the full text once the final result arrives.
     */
    private var resultData = ""
    private var mData = ""
    lateinit var mBean: CreationListInfo
    var mSendData = ""
    /**
     * Read by onBackPressed and onDestroy: 0 is generating, 1 is result stored, 3 is leave without
     * asking.
     */
    var mNum = 0
    /**
     * Set once the user has chosen to leave, so onError stays silent while the screen closes.
     */
    var leaving = false
    /**
     * Created in init from the entry title before any result exists; save recreates it if it was
     * removed from disk.
     */
    var file: File? = null
    var mCall: okhttp3.Call? = null
    /**
     * Assigned only when the final result arrives; save reads its title and result.
     */
    lateinit var info : CreationRecordInfo


    // Returns from the all-files access settings screen
    private val myExportActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Saves only if access was granted while the user was in settings; otherwise returning
            // does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    save()
                }
            }
        }

    private fun initData(){
       // The flag defaults to false, and in that case the request starts with no audit.
       if (CacheUtils.getConfigBoolean(SysConfigEnum.AITOOL_ENABLE_TEXTCENSOR.keyName, false)) {
            // The audit result is handled inside runOnUiThread because the branches show dialogs
            // and start the request.
            AiInterface.contextAudit(mSendData) { errCode ->
                runOnUiThread {
                    when (errCode) {
                        0 -> {
                        }

                        // Codes 1 and -2 both start generation; code 0 and any unlisted code leave
                        // the loading view in place.
                        1 -> {
                            requestNet()
                        }

                        -1 -> {
                            // A rejected prompt shows DialogTipAi3, and its callback closes the
                            // screen.
                            val dialogTipAi3 = DialogTipAi3.newInstance()
                            dialogTipAi3.setCallBack {
                                // Setting leaving stops onError from toasting again, and mNum 3 lets
                                // onBackPressed finish without the confirm dialog.
                                leaving = true
                                mNum = 3
                                onBackPressed()
                            }
                            dialogTipAi3.show(
                                this@CreationResultActivity.supportFragmentManager,
                                "DialogTipAiFirst222"
                            )
                        }

                        -2 -> {
                            requestNet()
                        }

                        else -> {

                        }

                    }
                }
            }
        } else {
            requestNet()
        }

        // The prompt is shown at once, before the request answers.
        viewBinding.tvSendData.text = mSendData
        try {
            val today = DateHelper.format(DateHelper.toDate(System.currentTimeMillis()), "yyyy-MM-dd")
            val timeDate = DateHelper.format(DateHelper.toDate(System.currentTimeMillis()), "yyyy-MM-dd")
            // Both strings are built from the current time, so the same-day check compares equal
            // values.
            if (DateHelper.isSameDay(timeDate,today)) {
                viewBinding.tvTime.text = AppUtils.formatTodayTime(
                    System.currentTimeMillis(),
                    DateHelper.format(Date(System.currentTimeMillis()), "HH:mm")
                )
            } else {
                viewBinding.tvTime.text = DateHelper.format(DateHelper.toDate((System.currentTimeMillis())), "MM-dd HH:mm")
            }
        } catch (e: Exception) {
            // A date failure is only logged, and tvTime keeps its layout text.
            e.printStackTrace()
        }
    }

    private fun requestNet(){
        AiInterface.requestResponse(this,mSendData,"",object : AiInterface.Listener{
            override fun onSucceed(what: Int, data: String) {
                // Drops callbacks that arrive after finish began, so no views are updated and no
                // rows are written for a closed screen.
                if (this@CreationResultActivity.isFinishing){
                    return
                }
                // 0 and 1 deliver streamed chunks; anything else is the final result
                if (what!=0&&what!=1){
                    // The final text replaces what is shown instead of being appended; after
                    // chunks "Hel" and "lo" show "Hello", the final data takes their place.
                    mData = data
                    viewBinding.tvResult.text = mData
                    viewBinding.layoutActions.visibility = View.VISIBLE
                    viewBinding.scrollResult.visibility = View.VISIBLE
                    viewBinding.layoutLoading.visibility = View.GONE
                    // The record is built from the list entry, the prompt, the result and the
                    // cached user name, and stored in a coroutine tied to this activity's
                    // lifecycle.
                    lifecycleScope.launch {
                        info = CreationRecordInfo(
                            mBean.id,
                            mBean.title,
                            mSendData,
                            data,
                            System.currentTimeMillis(),
                            CacheUtils.getUserPassword().userName,
                            mBean.image
                        )
                        DatabaseSingle.getInstance().db.creationRecordInfoDao().insert(info)

                        // Marks the list entry as having history, with the prompt and time, so
                        // other screens can refresh from RefreshHistoryEventBus.
                        mBean.history = true
                        mBean.messageContent = mSendData
                        mBean.historyTime = System.currentTimeMillis()
                        DatabaseSingle.getInstance().db.creationListInfoDao().update(mBean)
                        EventBus.getDefault().post(RefreshHistoryEventBus())
                        SharePreferenceUtils.put("SHOW_CREATION3",true)
                        // Set only after the database writes, so back stops asking for
                        // confirmation and onDestroy posts EventRefresh.
                        mNum = 1
                        runOnUiThread {
                            viewBinding.tvSendData.text = info.sendData
                        }
                    }
                }else{
                    viewBinding.layoutLoading.visibility = View.GONE
                    viewBinding.scrollResult.visibility = View.VISIBLE
                    // For example, chunks "Hel" then "lo" give resultData "Hello" while mData is
                    // "lo".
                    resultData += data
                    mData = data
                    viewBinding.tvResult.text = resultData
                    // Posting runs the scroll after the new text has been laid out, so it reaches
                    // the real bottom.
                    viewBinding.scrollResult.post(object :Runnable{
                        override fun run() {
                            viewBinding.scrollResult.fullScroll(View.FOCUS_DOWN)
                        }
                    })
                }
            }

            override fun onError(what: Int, data: String) {
                // leaving is true once the user chose to leave, so no toast or second back press
                // happens.
                if (!leaving){
                    // Errors whose text contains "connection" get the network toast; any other
                    // error gets the failure toast with data appended.
                    if (data.contains("connection")){
                        ToastUtils.showToast(this@CreationResultActivity,"网络中断，请检查网络后稍后重试!")
                    }else{
                        ToastUtils.showToast(this@CreationResultActivity,"生成失败："+data)
                    }
                    // With mNum set to 3, onBackPressed skips the confirm dialog and finishes.
                    mNum = 3
                    onBackPressed()
                }
            }

            override fun onToLongError() {
            }

            override fun onComplete() {
            }

        })
    }

    private fun resultBtn(){
        viewBinding.btnShare.setOnClickListener {
            // During streaming mData is only the last chunk; once the final result arrives it is
            // the full text.
            startActivity(IntentUtils.getShareTextIntent(mData))
        }
        viewBinding.btnSave.setOnClickListener {
            // On Android R and later, saving needs all-files access; without it, dialog 13 asks
            // first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    viewBinding.viewMask.visibility = View.VISIBLE
                    val publicDialog = PublicDialog.newInstance(13)
                    publicDialog.setOnResultListener { str->
                        viewBinding.viewMask.visibility = View.GONE
                        // "@#" only hides the mask, "1" opens the access settings, and any other
                        // value does nothing more.
                        if (str == "@#") {
                            return@setOnResultListener
                        }
                        if (str =="1") {
                            // The package URI opens this app's own entry in the all-files access
                            // settings.
                            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                            intent.data =
                                Uri.parse("package:$packageName")
                            myExportActivityLauncher.launch(intent)
                        }
                    }
                    publicDialog.show(supportFragmentManager,"dialog13")
                }else{
                    viewBinding.viewMask.visibility = View.GONE
                    save()
                }
            }else{
                // Before R, the runtime read and write permission is requested; the mask stays up
                // until the user grants or denies it.
                viewBinding.viewMask.visibility = View.VISIBLE
                ensureWriteAndReadPermission(this, {
                    save()
                    viewBinding.viewMask.visibility = View.GONE
                },{
                    viewBinding.viewMask.visibility = View.GONE
                })
            }
        }
        viewBinding.btnCopy.setOnClickListener {
            AppUtils.copyText(this, mData)
            this.toast("复制成功")
        }
    }

    /** Writes the result to the file and toasts the outcome; returns the path, or "" on failure. */
    fun save():String{
        // A File object can remain after its file was deleted, so a new one is created from
        // info.title.
        if (file != null) {
            if (!file!!.exists()) {
                file = AppUtils.createFile(this, ".txt",info.title)
            }
        }
        try {
            val dirs = file!!.parentFile
            if (dirs != null && !dirs.exists()) {
                if (!dirs.mkdirs() && dirs.exists()) {
                    dirs.delete()
                }
            }
            // use closes the stream even if write throws. Any existing content is overwritten with
            // the result as UTF-8 bytes.
            FileOutputStream(file).use { it.write(info.result.toByteArray()) }
        } catch (e: IOException) {
            e.printStackTrace()
            // Only IOException is caught here; other exceptions leave save without a toast.
            this.toast("保存失败")
            return ""
        }
        this.toast("保存成功")
        return file!!.absolutePath
    }

    override fun init() {
        // A missing or null extra throws here, before any view is set up.
        mBean = intent.getParcelableExtra("EXTRA_DATA_CHAT_STR")!!
        getCustomTitle(mBean.title)
        Glide.with(this).asDrawable().load(R.drawable.load_ai_message).into(viewBinding.imgLoading)
        findViewById<ImageView>(R.id.imgClickFinish).setOnClickListener {
            onBackPressed()
        }
        mSendData = intent.getStringExtra("EXTRA_DATA")!!
        // The file is created from the list title, before generation starts.
        file = AppUtils.createFile(this, ".txt",mBean.title)
        initData()
        adControl.showAd(viewBinding.adContainer, this)
        resultBtn()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_creation_result
    }

    override fun isUserADControl(): Boolean = true

    override fun onBackPressed() {
        // mNum 0: generation still running, ask before leaving
        if (mNum == 0){
            val dialog = PublicDialog.newInstance(6)
            // Confirming sets leaving before finish, so a pending onError does not toast or press
            // back again.
            dialog.setCallBack(object : IDialogCallBack2{
                override fun ok(txt: String) {
                    leaving = true
                    finish()
                }
                override fun cancel() {
                }

            })
            dialog.show(supportFragmentManager,"PublicDialog6")
        }else{
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // EventRefresh is posted only when a result was stored during this visit.
        if (mNum == 1)EventBus.getDefault().post(EventRefresh(""))
        if (mCall != null){
            mCall!!.cancel()
        }
        super.onDestroy()
        // The request held by AiInterface is cancelled after super.onDestroy and then cleared,
        // which stops generation for the closed screen.
        val ai = AiInterface.mCall
        if (ai != null) {
            ai.cancel()
            AiInterface.mCall = null
        }
    }
}
