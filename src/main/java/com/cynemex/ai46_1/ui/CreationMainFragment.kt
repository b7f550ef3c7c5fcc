/*
 * Hosts the screen where a user picks a creation mode (topic text, uploaded document or outline
 * text) and a theme template, then submits them to generate a presentation. initData resets the
 * shared creation state held on the MyApplication singleton, wires every listener, syncs the tabs
 * through selectType and loads templates through themeInit, netTheme and requestThemes. A commit
 * runs a fixed chain of checks: the button label, network, login, per-mode input, then
 * getAiUseCount, ensureUsePay and the sensitive-word filter. It ends in toLineOut, which either
 * opens outline editing or generates directly on a network thread. Late callbacks check
 * mFlagTagOndestory before touching views, and sFlagTheme stops netTheme from starting a second
 * template request while one is pending.
 */
package com.cynemex.ai46_1.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.xw.wsppt.R
import com.cynemex.ai46_1.MyApplication
import com.cynemex.ai46_1.databinding.ActivityCreationMainBinding
import com.cynemex.ai46_1.dialog.DialogNetAffirm
import com.cynemex.ai46_1.dialog.DialogStyle2
import com.cynemex.ai46_1.dialog.DialogTipAi3
import com.cynemex.ai46_1.dialog.PPTLoadingCreateDialog
import com.cynemex.ai46_1.dialog.PublicDialog
import com.cynemex.ai46_1.entity.CreateResponse
import com.cynemex.ai46_1.entity.EventRefresh
import com.cynemex.ai46_1.entity.IDialogCallBack
import com.cynemex.ai46_1.ext.ensureUsePay
import com.cynemex.ai46_1.ext.getAiUseCount
import com.cynemex.ai46_1.net.AppExecutors
import com.cynemex.ai46_1.net.CacheUtils
import com.cynemex.ai46_1.net.ai.AiInterface
import com.cynemex.ai46_1.net.common.dto.ThemeDto
import com.cynemex.ai46_1.net.constants.SysConfigEnum
import com.cynemex.ai46_1.ui.adapter.DataListResetAdapter
import com.cynemex.ai46_1.util.AppUtils
import com.cynemex.ai46_1.util.ClickUtils
import com.cynemex.ai46_1.util.KeyboardUtils
import com.cynemex.ai46_1.util.PermissionUtils
import com.cynemex.ai46_1.util.StyleNetUtils
import com.cynemex.ai46_1.util.ToastUtils
import com.cynemex.ai46_1.util.pickvideo.beans.NormalFile

import ppt.AuthSigner
import ppt.PptApiClient

import login.LoginManager

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reads and writes its working state on MyApplication (createType, contentText, docFile,
 * selectedTheme, createResponse, outlineMode), so other screens of the flow see the same values
 * this fragment sets.
 */
class CreationMainFragment : BaseFragment<ActivityCreationMainBinding>(){
    /**
     * Built in adapterTheme before the first template request, because requestThemes dereferences
     * it with !! when results arrive.
     */
    private var dataListAdapter: DataListResetAdapter?=null
    /**
     * Replaced by a new DialogNetAffirm on every toLineOut call.
     */
    var dialog:DialogNetAffirm?=null
    /**
     * Created fresh inside each direct-generation run on the network thread.
     */
    private var client:PptApiClient?=null
    /**
     * Shown when direct generation starts and dismissed by whichever main-thread handler reports
     * the result.
     */
    var pptLoadingCreateDialog: PPTLoadingCreateDialog?=null
    /**
     * Set to true in onDestroy and checked by the template, generation and filter callbacks, so
     * work that finishes after destruction never touches the views.
     */
    var mFlagTagOndestory=false
    /**
     * True from the moment requestThemes starts a network request until its result reaches the UI
     * thread. While it is true, netTheme returns without doing anything.
     */
    var sFlagTheme=false
    /**
     * Created once, on the first netTheme call, and reused for later template requests.
     */
    private var styleNetUtils: StyleNetUtils?=null

    /**
     * Kept across view recreation, while initData resets createType to 1 and then selectType(type)
     * copies this value back into it.
     */
    private var type=1//1主题 2文档 3大纲

    /**
     * Each tap on a template moves the adapter's highlight, publishes that theme as
     * MyApplication.selectedTheme and closes the soft keyboard.
     */
    private fun adapterTheme() {
        dataListAdapter= DataListResetAdapter{ position: Int, num: Int, theme: ThemeDto ->
            dataListAdapter!!.updateSelection(position, num)
            MyApplication.getInstance().selectedTheme=theme
            KeyboardUtils.hideKeyboard(requireActivity())
        }
        // Stable ids allow the list to keep item identity when setData replaces the template list.
        dataListAdapter!!.setHasStableIds(true)
        (viewBinding!!.recyclerTheme.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        viewBinding!!.recyclerTheme.setItemAnimator(null)
        viewBinding!!.recyclerTheme.setAdapter(dataListAdapter)
        // Templates are laid out two per row.
        viewBinding!!.recyclerTheme.setLayoutManager( GridLayoutManager(requireActivity(), 2))
    }

    /**
     * The adapter has to exist before netTheme runs, since the template result handler writes into
     * it.
     */
    private fun themeInit() {
        adapterTheme()
        netTheme()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        // Loads the animated loading drawable into the template-loading placeholder.
        Glide.with(requireActivity()).asDrawable().load(R.drawable.load_ai_message)
            .into(viewBinding!!.ivLoading)
        //滚动时隐藏键盘
        viewBinding!!.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            KeyboardUtils.hideKeyboard(
                requireActivity()
            )
        })

        viewBinding!!.tvDeleteDoc.setOnClickListener {
            clearDocMethod()
        }
        // Checks run in order and each failure returns early: the template-status label first,
        // then network, login, per-mode input, usage count and payment, and finally sensitive
        // words.
        viewBinding!!.layoutCommit.setOnClickListener {
            if (!ClickUtils.canClick()) {
                return@setOnClickListener
            }
            // These status strings are the ones requestThemes writes into the same button text. The
            // button's behaviour is keyed on that text, so any wording change must be made in both
            // places or these branches stop matching.
            if(viewBinding!!.textView.getText().equals("获取模板失败，点击刷新")){
                netTheme()
                return@setOnClickListener
            }else if(viewBinding!!.textView.getText().equals("请重新选择模板")){
                ToastUtils.showToast(requireActivity(), "请选择模板")
                return@setOnClickListener
            }
            if (!AppUtils.isNetworkConnected(requireActivity())){
                ToastUtils.showToast(requireActivity(), "无网络连接，请检查网络设置")
                return@setOnClickListener
            }
            // An empty stored user name counts as logged out. Dialog type 7 is shown, and its
            // callback starts either one-key login or LoginActivity, depending on
            // AppUtils.isOneKeyLoginEnabled.
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                val dialog = PublicDialog.newInstance(7)
                dialog.setCallBack(IDialogCallBack { name: String? ->
                    if (AppUtils.isOneKeyLoginEnabled()) { // 一键登录
                        if (oneKeyLoginUtils == null) {
                            oneKeyLoginUtils = LoginManager()
                        }
                        oneKeyLoginUtils!!.startLoginForActivity(requireActivity())
                    } else {
                        startActivity(Intent(requireActivity(), LoginActivity::class.java))
                    }
                })
                dialog.show(childFragmentManager, "PublicDialog")
                return@setOnClickListener
            }
            // Validation reads createType rather than the local type, which stays in step only
            // because selectType writes both. Topic and outline text are trimmed, so
            // whitespace-only input is rejected, while document mode only needs docFile to be
            // non-null.
            if(MyApplication.getInstance().createType==1 && TextUtils.isEmpty(viewBinding!!.etTopic.getText().toString().trim())){
                ToastUtils.showToast(requireActivity(), "请输入主题内容")
                return@setOnClickListener
            }else if(MyApplication.getInstance().createType==3 && TextUtils.isEmpty(viewBinding!!.etOutline.getText().toString().trim())){
                ToastUtils.showToast(requireActivity(), "请输入大纲内容")
                return@setOnClickListener
            }else if(MyApplication.getInstance().createType==2 && MyApplication.getInstance().docFile==null){
                ToastUtils.showToast(requireActivity(), "请上传文档")
                return@setOnClickListener
            }
            // The loading dialog is hidden in the ensureUsePay block when both checks pass. Otherwise only
            // onRefreshData hides it, on HIDE_LOADING.
            showLoadDialog(false)
            // The inner block runs only if getAiUseCount calls back and ensureUsePay then also
            // calls back. If either does not, the loading dialog stays up until a HIDE_LOADING
            // event arrives.
            getAiUseCount(requireActivity()) {
                ensureUsePay(requireActivity()) {
                    hideLoadDialog()
                    // Document mode yields an empty string, so the sensitive-word check below is
                    // skipped for uploads. Any unknown mode falls back to the topic text.
                    val text = when (MyApplication.getInstance().createType) {
                        1 -> viewBinding!!.etTopic.getText().toString()
                        2 -> ""
                        3 -> viewBinding!!.etOutline.getText().toString()
                        else -> viewBinding!!.etTopic.getText().toString()
                    }
                    // The black-word list comes from cached config and defaults to empty, which
                    // turns the check off.
                    val blackWords =
                        CacheUtils.getConfig(SysConfigEnum.AITOOL_BLACK_WORDS.getKeyName(), "")
                    if(!TextUtils.isEmpty(blackWords) && !TextUtils.isEmpty(text) && AppUtils.containsSensitiveWords(
                            text,
                            blackWords
                        )){
                        // A hit shows a tip dialog and returns from the ensureUsePay block, so
                        // nothing is stored and toLineOut is never called.
                        val sensitiveWordsDialog = DialogTipAi3.newInstance()
                        sensitiveWordsDialog.setCallBack { }
                        sensitiveWordsDialog.show(childFragmentManager, "DialogTipAi2")
                        return@ensureUsePay
                    }

                    // contentText is what the generation request sends as its text. Document mode
                    // clears it, so only the file goes out for that mode.
                    when (MyApplication.getInstance().createType) {
                        1 -> {
                            MyApplication.getInstance().contentText=viewBinding!!.etTopic.getText().toString()
                            toLineOut()
                        }
                        2 -> {
                            MyApplication.getInstance().contentText = ""
                            toLineOut()
                        }
                        3 -> {
                            MyApplication.getInstance().contentText=viewBinding!!.etOutline.getText().toString()
                            toLineOut()
                        }
                        else -> {
                            MyApplication.getInstance().contentText=viewBinding!!.etTopic.getText().toString()
                            toLineOut()
                        }
                    }
                }
            }
        }
        // watcher is a property initialised when the fragment is constructed, so it already exists
        // by the time initData runs.
        viewBinding!!.etTopic.addTextChangedListener(watcher)
        viewBinding!!.tvClearTopic.setOnClickListener {
            viewBinding!!.etTopic.setText("")
        }
        viewBinding!!.tvClearOutline.setOnClickListener {
            viewBinding!!.etOutline.setText("")
        }
        //如何使用
        viewBinding!!.tvHowToUse.setOnClickListener {
            HowToUseActivity.startIntent(requireActivity())
        }
        // Replaces any outline text with the sample text from resources. That text then passes
        // through the 5000-character cap below.
        viewBinding!!.tvOutlineSample.setOnClickListener {
            viewBinding!!.etOutline.setText(getString(R.string.dgsl))
            KeyboardUtils.hideKeyboard(requireActivity())
        }
        //大纲监听
        viewBinding!!.etOutline.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Trims the text to 5000 characters and updates the counter. For example, pasting 5200
            // characters deletes positions 5000 to 5199 and shows "5000/5000". The delete fires
            // this watcher again, and on that pass the length is 5000, so nothing more is deleted.
            override fun afterTextChanged(editable: Editable) {
                if (editable.length > 5000) {
                    editable.delete(5000, editable.length)
                }
                var s1 = editable.length.toString()
                s1 += "/5000"
                viewBinding!!.tvOutlineCount.setText(s1)
            }
        })
        // Lets the outline box scroll its own text inside the outer NestedScrollView. Returning
        // false leaves the event to the EditText, so cursor placement and selection still work.
        viewBinding!!.etOutline.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // "我"已经不需要父类节点来管理滚动行为.告诉父类节点(无论有多少层)不要干预和拦截我的Touch事件
                v.parent.requestDisallowInterceptTouchEvent(true);
            }

            if (event.action == MotionEvent.ACTION_MOVE) {
                // 滑动时同样不让父布局拦截
                v.parent.requestDisallowInterceptTouchEvent(true);
            }

            if (event.action == MotionEvent.ACTION_UP) {
                // 抬起时恢复父布局拦截
                v.parent.requestDisallowInterceptTouchEvent(false);
            }
            false
        }
        // Same scroll handling as the outline box, applied to the topic box.
        viewBinding!!.etTopic.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // "我"已经不需要父类节点来管理滚动行为.告诉父类节点(无论有多少层)不要干预和拦截我的Touch事件
                v.parent.requestDisallowInterceptTouchEvent(true);
            }

            if (event.action == MotionEvent.ACTION_MOVE) {
                // 滑动时同样不让父布局拦截
                v.parent.requestDisallowInterceptTouchEvent(true);
            }

            if (event.action == MotionEvent.ACTION_UP) {
                // 抬起时恢复父布局拦截
                v.parent.requestDisallowInterceptTouchEvent(false);
            }
            false
        }

        // Acts only while the upload prompt is visible, that is, while no document is attached.
        // Request code 512 is the one onActivityResult waits for.
        viewBinding!!.layoutDoc.setOnClickListener {
            if(viewBinding!!.tvUploadDoc.getVisibility()==View.VISIBLE){
                // On Android 11 and later the picker needs all-files access. Earlier versions ask
                // for the runtime storage permissions instead.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        startActivityForResult(
                            Intent(
                                requireActivity(),
                                PictureAllActivity::class.java
                            ),512
                        )
                    }else{
                        try {
                            // Dialog type 24 comes first. Its callback opens this app's
                            // all-files-access settings page through mySaveActivityLauncher, and
                            // if that launch throws it opens the general all-files-access page
                            // instead.
                            val dialog = PublicDialog.newInstance(24)
                            dialog.setCallBack { name ->
                                val intent = Intent(
                                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                                )
                                intent.data = Uri.parse(
                                    "package:" + requireActivity().packageName
                                )
                                try {
                                    mySaveActivityLauncher.launch(intent)
                                } catch (e: Exception) {
                                    startActivity(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION))
                                }
                            }
                            dialog.show(childFragmentManager, "dialog13")
                        } catch (e: Exception) {
                            // If building or showing the dialog throws, the general
                            // all-files-access settings page opens directly.
                            val intent = Intent()
                            intent.action =
                                Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                            startActivity(intent)
                        }
                    }
                }else {
                    PermissionUtils.requestPermission(
                        requireActivity(),
                        "存储权限，用于浏览本地图片",
                        PermissionUtils.STORAGE_PERMISSIONS,
                        object : PermissionUtils.PermissionCallback {
                            override fun onConsent() {
                                startActivityForResult(
                                    Intent(
                                        requireActivity(),
                                        PictureAllActivity::class.java
                                    ),512
                                )
                            }

                            override fun onReject() {
                            }
                        })
                }
            }
        }
        // Clears any state left by an earlier creation so that a new view starts with no response,
        // no document, topic mode and every style, colour, industry and theme index at 0. The
        // three filter strings are the default labels for "all".
        MyApplication.getInstance().createResponse=null
        MyApplication.getInstance().docFile=null
        MyApplication.getInstance().createType=1
        MyApplication.getInstance().styleIndex=0
        MyApplication.getInstance().colorIndex=0
        MyApplication.getInstance().industryIndex=0
        MyApplication.getInstance().themeIndex=0
        MyApplication.getInstance().styleFilter="全部风格"
        MyApplication.getInstance().colorFilter="全部颜色"
        MyApplication.getInstance().industryFilter="全部行业"
        // Runs after createType has been reset to 1, so the tab saved in type wins.
        selectType(type)
        viewBinding!!.layoutTabTopic.setOnClickListener {
            type=1
            selectType(type)
        }
        viewBinding!!.layoutTabDoc.setOnClickListener {
            type=2
            selectType(type)
        }
        viewBinding!!.layoutTabOutline.setOnClickListener {
            type=3
            selectType(type)
        }
        // Starts the template request only after the mode tabs are in their final state.
        themeInit()

        // The default generation language comes from a string resource and is stored globally
        // before the label shows it.
        MyApplication.getInstance().language=getString(R.string.zwjt)
        viewBinding!!.tvLanguage.setText("生成语言："+MyApplication.getInstance().language)
        viewBinding!!.tvLanguage.setOnClickListener {
            showLanguageDialog()
        }
    }

    /**
     * Drives all three tabs from one mode value (1 topic, 2 document, 3 outline). Only the
     * selected tab gets the highlighted icon, indicator and colour. Unselected indicators use
     * INVISIBLE so the tab row keeps its size, while unselected input panels and tips use GONE and
     * take no space.
     */
    private fun selectType(type: Int) {
        MyApplication.getInstance().createType=type
        viewBinding!!.ivTabTopic.setImageResource(if(type==1) R.mipmap.maintab_1_s else R.mipmap.maintab_1_n)
        viewBinding!!.ivTabDoc.setImageResource(if(type==2) R.mipmap.maintab_2_s else R.mipmap.maintab_2_n)
        viewBinding!!.ivTabOutline.setImageResource(if(type==3) R.mipmap.maintab_3_s else R.mipmap.maintab_3_n)
        viewBinding!!.viewIndicatorTopic.setVisibility(if(type==1)View.VISIBLE else View.INVISIBLE)
        viewBinding!!.viewIndicatorDoc.setVisibility(if(type==2)View.VISIBLE else View.INVISIBLE)
        viewBinding!!.viewIndicatorOutline.setVisibility(if(type==3)View.VISIBLE else View.INVISIBLE)
        viewBinding!!.tvTabTopic.setTextColor(if(type==1) Color.parseColor("#ffffcc57") else Color.parseColor("#9192B3"))
        viewBinding!!.tvTabDoc.setTextColor(if(type==2) Color.parseColor("#ffffcc57") else Color.parseColor("#9192B3"))
        viewBinding!!.tvTabOutline.setTextColor(if(type==3) Color.parseColor("#ffffcc57") else Color.parseColor("#9192B3"))
        viewBinding!!.layoutTopic.setVisibility(if(type==1) View.VISIBLE else View.GONE)
        viewBinding!!.tvTopicTip.setVisibility(if(type==1) View.VISIBLE else View.GONE)
        viewBinding!!.layoutDoc.setVisibility(if(type==2) View.VISIBLE else View.GONE)
        viewBinding!!.tvDocTip.setVisibility(if(type==2) View.VISIBLE else View.GONE)
        viewBinding!!.layoutOutline.setVisibility(if(type==3) View.VISIBLE else View.GONE)
        viewBinding!!.tvHowToUse.setVisibility(if(type==3) View.VISIBLE else View.GONE)
        viewBinding!!.tvOutlineTip.setVisibility(if(type==3) View.VISIBLE else View.GONE)
    }

    /**
     * The chosen language name updates both the label and MyApplication.language, which later
     * steps read.
     */
    private fun showLanguageDialog() {
        val dialog = DialogStyle2.newInstance()
        dialog.setCallBack(object : IDialogCallBack {
            override fun ok(name: String?) {
                viewBinding!!.tvLanguage.setText("生成语言："+name)
                MyApplication.getInstance().language=name
            }
        })
        dialog.show(childFragmentManager, "DialogStyle")
    }

    /**
     * Guarded by sFlagTheme, so repeated retry taps during a pending request do nothing.
     */
    private fun netTheme() {
       if(sFlagTheme){
           return
       }
        if(styleNetUtils==null) {
            // StyleNetUtils receives the style, colour and industry lists plus a callback that
            // requests templates again whenever it fires, unless the fragment has been destroyed.
            styleNetUtils = StyleNetUtils(
                viewBinding!!.recyclerStyle,
                viewBinding!!.recyclerColor,
                viewBinding!!.recyclerIndustry,
                childFragmentManager,
                object : StyleNetUtils.IStyleNetUtilsCallBack {
                    override fun callback() {
                        if(mFlagTagOndestory){
                            return
                        }
                        // This callback calls requestThemes directly and so skips the sFlagTheme guard
                        // in netTheme.
                        requestThemes()
                    }
                })
        }
       requestThemes()
    }

    /**
     * Without network it shows the failure view and sets the retry label, and sFlagTheme is never
     * set, so the next tap can retry. With network it shows the loading view and hides
     * tvCommitNet2 until the result arrives.
     */
    private fun requestThemes(){
        if (!AppUtils.isNetworkConnected(requireActivity())){
            viewBinding!!.layoutLoading.setVisibility(View.GONE)
            viewBinding!!.recyclerTheme.setVisibility(View.GONE)
            viewBinding!!.tvThemeFail.setVisibility(View.VISIBLE)
            // This label is read back by the layoutCommit click handler.
            requireView().findViewById<TextView>(com.cynemex.ai46_1.R.id.textView).setText("获取模板失败，点击刷新")
            requireView().findViewById<RelativeLayout>(com.cynemex.ai46_1.R.id.tvCommitNet2).setVisibility(View.VISIBLE)
            return
        }
        sFlagTheme=true
        viewBinding!!.layoutLoading.setVisibility(View.VISIBLE)
        viewBinding!!.recyclerTheme.setVisibility(View.GONE)
        viewBinding!!.tvThemeFail.setVisibility(View.GONE)
        requireView().findViewById<RelativeLayout>(com.cynemex.ai46_1.R.id.tvCommitNet2).setVisibility(View.GONE)
        styleNetUtils!!.net(object :StyleNetUtils.ISTYLEUTILS{
            // A non-empty list selects index 0 in the adapter and makes the first template the
            // global selection, so a user who never taps a template still submits one. A null or
            // empty list shows the failure view with the re-choose label, which the commit handler
            // answers with a toast.
            override fun callBack(themes: List<ThemeDto>?) {
                // The result may arrive off the main thread, so view updates are posted to the UI
                // thread and skipped once the fragment has left its activity or been destroyed.
                activity?.runOnUiThread {
                    try {
                        if(mFlagTagOndestory){
                            return@runOnUiThread
                        }
                        // Cleared only when the result reaches the UI thread, so no new request
                        // can start while a result is still on its way.
                        sFlagTheme=false
                        if (themes != null && themes.isNotEmpty()) {
                            dataListAdapter!!.setData(themes, 0)
                            MyApplication.getInstance().selectedTheme=themes[0]
                            viewBinding!!.layoutLoading.setVisibility(View.GONE)
                            viewBinding!!.recyclerTheme.setVisibility(View.VISIBLE)
                            viewBinding!!.tvThemeFail.setVisibility(View.GONE)
                            requireView().findViewById<TextView>(com.cynemex.ai46_1.R.id.textView).setText("下一步")
                            requireView().findViewById<RelativeLayout>(com.cynemex.ai46_1.R.id.tvCommitNet2).setVisibility(View.VISIBLE)
                        } else {
                            viewBinding!!.layoutLoading.setVisibility(View.GONE)
                            viewBinding!!.recyclerTheme.setVisibility(View.GONE)
                            viewBinding!!.tvThemeFail.setVisibility(View.VISIBLE)
                            requireView().findViewById<TextView>(com.cynemex.ai46_1.R.id.textView).setText("请重新选择模板")
                            requireView().findViewById<RelativeLayout>(com.cynemex.ai46_1.R.id.tvCommitNet2).setVisibility(View.VISIBLE)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Holds the picker's result list. Only its first entry becomes the document.
     */
    private var mList = ArrayList<NormalFile>()
    private var docPath: String?=null
    /**
     * Accepts only request 512 with RESULT_OK. The picker's list arrives under the
     * "ResultPickVideo" extra, and its first file becomes MyApplication.docFile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)
        if (requestCode == 512 && resultCode==Activity.RESULT_OK) {
            mList = result!!.getParcelableArrayListExtra("ResultPickVideo")!!
            docPath = mList[0].path
            MyApplication.getInstance().docFile = File(docPath)
            // Swaps the upload prompt for the file row. clearDocMethod makes the opposite change.
            viewBinding!!.tvUploadDoc.setVisibility(View.GONE)
            viewBinding!!.tvDocFormats.setVisibility(View.GONE)
            viewBinding!!.tvDeleteDoc.setVisibility(View.VISIBLE)
            viewBinding!!.ivDocIcon.setVisibility(View.VISIBLE)
            viewBinding!!.tvDocName.setVisibility(View.VISIBLE)
            viewBinding!!.tvDocName.setText(MyApplication.getInstance().docFile.getName())
            // A result of 0 means no icon matched the file name, so the icon view keeps its
            // current image.
            AppUtils.getFileIconRes(MyApplication.getInstance().docFile.getName())
                .also { if(it!=0) viewBinding!!.ivDocIcon.setImageResource(it) }

            Log.e(
                "url",
                "filename= " + MyApplication.getInstance().docFile.getAbsolutePath() + "    " + MyApplication.getInstance().docFile.getName()
            )
        }
    }

    /**
     * Shows a choice dialog. A callback value of "1" sets outline mode 0 and opens
     * EditOutlineActivity to edit the outline. Any other value sets outline mode 1 and generates
     * directly, with a blocking loading dialog.
     */
    fun toLineOut(){
        dialog = DialogNetAffirm.newInstance()
        dialog!!.setCallBack { s: String->
            if (s.equals("1")) {
                MyApplication.getInstance().outlineMode = 0
                EditOutlineActivity.startIntent(requireActivity())
            } else {
                pptLoadingCreateDialog = PPTLoadingCreateDialog.newInstance()
                pptLoadingCreateDialog!!.show(childFragmentManager, "PPTLoadingCreateDialog")
                MyApplication.getInstance().outlineMode = 1
                // Reports a usage count under this key before the generation request starts.
                AiInterface.sendCounts("CHAT_CONSTANTUIL")
                AppExecutors.runNetworkIO {
                    // 签名后直接请求生成PPT
                    val timestamp = System.currentTimeMillis() / 1000
                    val timestampText = timestamp.toString()
                    val appIdConfig = SysConfigEnum.AITOOL_PPT_APPID
                    val signature = AuthSigner().getSignature(
                        CacheUtils.getConfig(appIdConfig.getKeyName(), ""),
                        CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_SECRET.getKeyName(), ""),
                        timestamp
                    )
                    client = PptApiClient("https://zwapi.xfyun.cn")
                    // Only document mode attaches docFile. The other modes send contentText with
                    // no file.
                    val response = if (MyApplication.getInstance().createType == 2) {
                        client!!.createPpt(
                            CacheUtils.getConfig(appIdConfig.getKeyName(), ""),
                            timestampText,
                            signature,
                            MyApplication.getInstance().contentText,
                            MyApplication.getInstance().docFile
                        )
                    } else {
                        client!!.createPpt(
                            CacheUtils.getConfig(appIdConfig.getKeyName(), ""),
                            timestampText,
                            signature,
                            MyApplication.getInstance().contentText,
                            null
                        )
                    }
                    // Checked after the blocking call, so a fragment destroyed during the request
                    // does not have its shared response replaced.
                    if(mFlagTagOndestory){
                        return@runNetworkIO
                    }
                    // A null or unparsable response clears the earlier run's createResponse.
                    MyApplication.getInstance().createResponse = try {
                        if (response != null) JSON.parseObject(response, CreateResponse::class.java) else null
                    } catch (e: Exception) {
                        null
                    }
                    // Success needs a parsed response with a non-null data field and code 0.
                    // Anything else takes the failure branch.
                    if (MyApplication.getInstance().createResponse != null
                        && MyApplication.getInstance().createResponse.data != null
                        && MyApplication.getInstance().createResponse.code == 0) {
                        // The request runs on the network thread, so the result goes to a Handler
                        // on the main looper. sendEmptyMessage only wakes it, and the message's
                        // what value is ignored.
                        object : Handler(Looper.getMainLooper()) {
                            override fun handleMessage(msg: Message) {
                                super.handleMessage(msg)
                                if (mFlagTagOndestory) {
                                    return
                                }
                                pptLoadingCreateDialog!!.dismiss()
                                // The result type is set before PPTResultActivity starts, because
                                // that screen reads it from the shared application state.
                                MyApplication.getInstance().pptResultType = "1"
                                PPTResultActivity.startIntent(requireActivity(), "")
                            }
                        }.sendEmptyMessage(1)
                    } else {
                        object : Handler(Looper.getMainLooper()) {
                            override fun handleMessage(msg: Message) {
                                super.handleMessage(msg)
                                if (mFlagTagOndestory) {
                                    return
                                }
                                // Shows the server's desc when a response parsed and carries one,
                                // otherwise a generic retry message. The loading dialog closes in
                                // both cases.
                                if (MyApplication.getInstance().createResponse != null
                                    && !TextUtils.isEmpty(MyApplication.getInstance().createResponse.desc)) {
                                    ToastUtils.showToast(requireActivity(), MyApplication.getInstance().createResponse.desc)
                                } else {
                                    ToastUtils.showToast(requireActivity(), "生成失败，请重试")
                                }
                                pptLoadingCreateDialog!!.dismiss()
                            }
                        }.sendEmptyMessage(1)
                    }
                }
            }
        }
        dialog!!.show(childFragmentManager, "DialogNetAffirm")
    }


    /**
     * Supplies the layout for BaseFragment to inflate.
     */
    override fun initContentView(p0: LayoutInflater?, p1: ViewGroup?, p2: Bundle?): Int {
        return R.layout.activity_creation_main
    }

    /**
     * Set before super.onDestroy so that any callback still in flight sees the flag as early as
     * possible.
     */
    override fun onDestroy() {
        mFlagTagOndestory=true
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clearing docFile makes document-mode validation fail until a new file is picked. Showing the
     * upload prompt again also re-enables the layoutDoc click handler.
     */
    private fun clearDocMethod(){
        MyApplication.getInstance().docFile=null
        viewBinding!!.tvUploadDoc.setVisibility(View.VISIBLE)
        viewBinding!!.tvDocFormats.setVisibility(View.VISIBLE)
        viewBinding!!.tvDeleteDoc.setVisibility(View.GONE)
        viewBinding!!.ivDocIcon.setVisibility(View.GONE)
        viewBinding!!.tvDocName.setVisibility(View.GONE)
    }
    //主题输入字数监听
    var watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // Caps topic text at 3000 characters, the same way the outline box caps at 5000. For
        // example, typing or pasting up to 3100 characters trims it back to 3000 and shows
        // "3000/3000".
        override fun afterTextChanged(s: Editable) {
            if (s.length > 3000) {
                s.delete(3000, s.length)
            }
            var s1 = s.length.toString()
            s1 += "/3000"
            viewBinding!!.tvTopicCount.text = s1
        }
    }

    /**
     * Returns true. onRefreshData is the EventBus subscriber this fragment exposes.
     */
    override fun useEventBus(): Boolean {
        return true
    }


    /**
     * Registered in a property initializer so that registration happens before the fragment
     * starts, as the Activity Result API requires. The result code is ignored, and the picker
     * opens only if all-files access has been granted.
     */
    private val mySaveActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                startActivityForResult(
                    Intent(
                        requireActivity(),
                        PictureAllActivity::class.java
                    ),512
                )
            }
        }
    }

    /**
     * Builds a fragment with no arguments. All of its setup happens in initData.
     */
    companion object{
        @JvmStatic
        fun newFragments(): CreationMainFragment {
            return CreationMainFragment()
        }
    }

    /**
     * Delivered on the main thread, so the view updates below run directly. PPT_FINISHED resets
     * the inputs for the next creation, and HIDE_LOADING closes the loading dialog the commit
     * handler left open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: EventRefresh){
        // PPT_FINISHED clears both text inputs and the picked document, ready for the next
        // creation.
        if(event.path == EventRefresh.PPT_FINISHED){
            viewBinding!!.etTopic.setText("")
            viewBinding!!.etOutline.setText("")
            clearDocMethod()
        }else if (event.path == EventRefresh.HIDE_LOADING) {
            hideLoadDialog()
        }
    }

}
