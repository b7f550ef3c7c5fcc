/*
 * Lets the user pick document files from device storage and returns them to the caller in the
 * "ResultPickVideo" extra with RESULT_OK. init reads the "type" extra and sets up the folder
 * helper, initView reads the remaining extras and wires the adapter and buttons, and loadData
 * turns the type into an extension list and scans asynchronously. refreshData flattens the scanned
 * directories into one list for the adapter and re-marks files that are already selected.
 * mSelectedList is the shared selection: the adapter listener changes it, and both the confirm
 * button and refreshData read it.
 */
package com.cynemex.ai46_1.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.xw.wsppt.R;
import com.cynemex.ai46_1.databinding.VwActivityVideoPickBinding;
import com.cynemex.ai46_1.util.FileOpenUtils;
import com.cynemex.ai46_1.util.ToastUtils;
import com.cynemex.ai46_1.util.pickvideo.FileFilter;
import com.cynemex.ai46_1.util.pickvideo.FolderListAdapter;
import com.cynemex.ai46_1.util.pickvideo.FolderListHelper;
import com.cynemex.ai46_1.util.pickvideo.VideoPickAdapter;
import com.cynemex.ai46_1.util.pickvideo.beans.Directory;
import com.cynemex.ai46_1.util.pickvideo.beans.NormalFile;
import com.cynemex.ai46_1.util.pickvideo.callback.FilterResultCallback;
import com.cynemex.ai46_1.util.pickvideo.callback.OnSelectStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PictureAllActivity extends BaseActivity<VwActivityVideoPickBinding> {
    /**
     * Last full scan result from loadData; the folder listener filters it by path, or shows all of
     * it for the pathless entry.
     */
    private List<Directory<NormalFile>> mAll;
    public FolderListHelper mFolderHelper;

    /**
     * Static, so every instance shares it; initView overwrites it from the "MaxNumber" extra,
     * falling back to 3.
     */
    public static int COLUMN_NUMBER = 3;
    public int mTagPT;
    /**
     * Only the value -1 creates the adapter, handles folder clicks and loads data, so other values
     * leave the list empty.
     */
    private int mFlag = -1;
    private VideoPickAdapter mAdapter;
    private ArrayList<NormalFile> mList;

    /**
     * Starts with any files passed in the "ParcelableArrayList" extra, so a caller can reopen the
     * picker with earlier choices already marked.
     */
    private ArrayList<NormalFile> mSelectedList = new ArrayList<>();

    public boolean isNeedFolderList = false;
    public String[] strArray;

    private int type=0;

    private void initView() {

        mList = getIntent().getParcelableArrayListExtra("ParcelableArrayList");
        if (mList != null && mList.size() > 0) {
            mSelectedList.addAll(mList);
        }

        // Falls back to 1 when the extra is absent, which is the case for startIntent; the value
        // goes to the adapter's constructor and to setCount.
        mMaxNumber = getIntent().getIntExtra("MISNOTCOMELOCAL", 1);
        mTagPT = getIntent().getIntExtra("mTagPT", 0);
        COLUMN_NUMBER = getIntent().getIntExtra("MaxNumber", 3);
        mFlag = getIntent().getIntExtra("NUMBER_FLAG", -1);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (mFlag == -1) {
            mAdapter = new VideoPickAdapter( this, false, mMaxNumber);
            viewBinding.recyclerView.setAdapter(mAdapter);
            mAdapter.setOnSelectStateListener(new OnSelectStateListener<NormalFile>() {
                @Override
                public void OnSelectStateChanged(boolean state, NormalFile file) {
                    // A null file means all selections were dropped, so the whole list is cleared
                    // rather than one entry removed.
                    if (file == null) {
                        mSelectedList.clear();
                    } else {
                        if (state) {
                            mSelectedList.add(file);
                        } else {
                            mSelectedList.remove(file);
                        }
                    }
                }
                @Override
                public void reset(File file, String name) {
                    // The extension is the text after the last dot, and the comparison is
                    // case-sensitive: "/d/a.pdf" gives "pdf" and opens the PDF viewer, but "A.PDF"
                    // gives "PDF" and goes to the generic opener. A path with no dot gives index
                    // -1 + 1 = 0, so the whole path becomes the extension and also goes to the
                    // generic opener.
                    String extension = file.getAbsolutePath().substring(
                            file.getAbsolutePath().lastIndexOf(".")+1);
                    if(extension.equals("pdf")){
                        PdfViewActivity.startIntent(PictureAllActivity.this,file.getAbsolutePath());
                    }else if(extension.equals("txt")){
                        TextViewActivity.startIntent(PictureAllActivity.this,file.getAbsolutePath());
                    }else{
                        FileOpenUtils.openFile(PictureAllActivity.this,file,"*/*");
                    }
                }
            });
        }


        viewBinding.btnConfirm.setOnClickListener(v -> {
            Intent intent = new Intent();
            // With nothing selected, the activity shows a toast and stays open; no result is set.
            if (mSelectedList.size() == 0) {
                ToastUtils.showToast(PictureAllActivity.this, "请选择文件");
                return;
            }
            intent.putParcelableArrayListExtra("ResultPickVideo", mSelectedList);
            setResult(RESULT_OK, intent);
            finish();
        });

        // The folder listener is only registered when isNeedFolderList is true, which is the same
        // flag loadData checks before filling the folder list.
        if (isNeedFolderList) {
            mFolderHelper.setFolderListListener(new FolderListAdapter.FolderListListener() {
                @Override
                public void onFolderListClick(Directory mDirectory) {
                    if (mFlag == -1) {
                        // The "全部" entry built in loadData has no path, so choosing it shows every
                        // scanned directory again.
                        if (!TextUtils.isEmpty(mDirectory.getPath())) {
                            for (Directory<NormalFile> directory : mAll) {
                                // The match is by path, and only the first matching directory is
                                // shown.
                                if (directory.getPath().equals(mDirectory.getPath())) {
                                    List<Directory<NormalFile>> list = new ArrayList<>();
                                    list.add(directory);
                                    refreshData(list);
                                    break;
                                }
                            }
                        } else {
                            refreshData(mAll);
                        }
                    }
                }
            });
        }
    }

    private int mMaxNumber;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.vw_activity_video_pick;
    }

    @Override
    public void init() {

        // type must be read before loadData runs, because it picks the extensions that are
        // scanned.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
        }

        getCustomTitle("导入文档");
        // The helper must exist before initView, which registers the folder listener on it.
        mFolderHelper = new FolderListHelper();
        mFolderHelper.initFolderListView(this);
        initView();
        loadData();
    }

    private void loadData() {
        if (mFlag == -1) {
            // The type maps to extensions as follows: 0 gives DOC, DOCX, TXT, PDF and MD; 1 and 2
            // give PDF; 3 gives DOC and DOCX; 4 gives lowercase ppt and pptx.
            if(type==0){
                strArray = new String[5];
                strArray[0]="DOC";
                strArray[1]="DOCX";
                strArray[2]="TXT";
                strArray[3]="PDF";
                strArray[4]="MD";
            }else if(type==1){
                strArray = new String[1];
                strArray[0]="PDF";
            }else if(type==2){
                strArray = new String[1];
                strArray[0]="PDF";
            }else if(type==3){
                strArray = new String[2];
                strArray[0]="DOC";
                strArray[1]="DOCX";
            }else if(type==4){
                strArray = new String[2];
                strArray[0]="ppt";
                strArray[1]="pptx";
            }
            FileFilter.getFiles(this, new FilterResultCallback<NormalFile>() {
                @Override
                public void onResult(List<Directory<NormalFile>> list) {
                    viewBinding.progressBar.setVisibility(View.GONE);
                    // The pathless "全部" entry is put first so the folder list opens with an
                    // all-files choice ahead of the real directories.
                    if (isNeedFolderList) {
                        ArrayList<Directory> folders = new ArrayList<>();
                        Directory all = new Directory();
                        all.setName("全部");
                        folders.add(all);
                        folders.addAll(list);
                        mFolderHelper.fillData(folders);
                    }
                    mAll = list;
                    refreshData(list);
                }
            },strArray);
        }
    }

    /**
     * The files of the given directories are joined into one flat list, so choosing a single
     * folder just passes a one-element list.
     */
    private void refreshData(List<Directory<NormalFile>> list) {
        List<NormalFile> allFiles = new ArrayList<>();
        for (Directory<NormalFile> directory : list) {
            allFiles.addAll(directory.getFiles());
        }

        for (NormalFile file:mSelectedList) {
            // indexOf relies on NormalFile equality: if a preselected file equals the third
            // scanned entry, index 2 is marked selected, and a file no longer on disk gives -1 and
            // is skipped.
            int index = allFiles.indexOf(file);
            if (index!=-1){
                allFiles.get(index).setSelected(true);
            }
        }
        // The limit is applied again before each refresh, so folder switches keep the same count.
        mAdapter.setCount(mMaxNumber);
        // An empty result hides the content area and shows the empty layout instead of refreshing
        // the adapter.
        if (!allFiles.isEmpty()) {
            mAdapter.refresh(allFiles);
            viewBinding.layoutContent.setVisibility(View.VISIBLE);
        } else {
            viewBinding.layoutContent.setVisibility(View.GONE);
            viewBinding.layoutEmpty.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The request code is 512; type goes in the "type" extra.
     */
    public static void startIntent(AppCompatActivity activity, int type) {
        Intent intent = new Intent(activity, PictureAllActivity.class);
        intent.putExtra("type", type);
        // The caller receives the picked files in onActivityResult under request code 512.
        activity.startActivityForResult(intent,512);
    }
}
