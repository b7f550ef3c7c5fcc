/*
 * Resolves every view of the main creation screen in one pass over an inflated root. There are
 * three input tabs, topic, document and outline, and each has its own icon, label, tab layout,
 * indicator and content panel. Alongside them sit the theme, style, color and industry lists, a
 * loading panel, a language label and the commit control. The fields are final and set only here,
 * so the screen reads them directly instead of searching the tree again. An id missing from the
 * layout leaves its field null, and the constructor checks none of them.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xw.wsppt.R;

public class ActivityCreationMainBinding extends ViewDataBinding {
    /**
     * The two free-text inputs. Their character counters, tvTopicCount and tvOutlineCount, are
     * separate TextViews that the screen must update itself.
     */
    public final EditText etTopic, etOutline;
    public final ImageView ivTabTopic, ivTabDoc, ivTabOutline, ivLoading, ivDocIcon;
    /**
     * These are typed as plain View, so click and visibility handling works without a cast; code
     * that needs a specific widget type must cast.
     */
    public final View layoutTabTopic, layoutTabDoc, layoutTabOutline, layoutLoading, tvThemeFail, layoutTopic, tvTopicTip, layoutDoc, tvDocTip, layoutOutline, tvOutlineTip, tvHowToUse, tvClearTopic, tvClearOutline, tvDeleteDoc, layoutCommit, tvOutlineSample, viewIndicatorTopic, viewIndicatorDoc, viewIndicatorOutline, tvUploadDoc, tvDocFormats;
    public final NestedScrollView scrollView;
    /**
     * The constructor sets no adapter or layout manager on these four lists. The screen must
     * attach both before any items appear.
     */
    public final RecyclerView recyclerTheme, recyclerStyle, recyclerColor, recyclerIndustry;
    public final TextView textView, tvTabTopic, tvTabDoc, tvTabOutline, tvLanguage, tvTopicCount, tvOutlineCount, tvDocName;

    public ActivityCreationMainBinding(DataBindingComponent component, View root) {
        // The 0 tells ViewDataBinding that no local observable fields are tracked, so nothing
        // updates by binding and the screen sets every view by hand.
        super(component, root, 0);
        etTopic = root.findViewById(R.id.etTopic);
        etOutline = root.findViewById(R.id.etOutline);
        ivTabTopic = root.findViewById(R.id.ivTabTopic);
        ivTabDoc = root.findViewById(R.id.ivTabDoc);
        ivTabOutline = root.findViewById(R.id.ivTabOutline);
        ivLoading = root.findViewById(R.id.ivLoading);
        ivDocIcon = root.findViewById(R.id.ivDocIcon);
        layoutTabTopic = root.findViewById(R.id.layoutTabTopic);
        layoutTabDoc = root.findViewById(R.id.layoutTabDoc);
        layoutTabOutline = root.findViewById(R.id.layoutTabOutline);
        layoutLoading = root.findViewById(R.id.layoutLoading);
        tvThemeFail = root.findViewById(R.id.tvThemeFail);
        layoutTopic = root.findViewById(R.id.layoutTopic);
        tvTopicTip = root.findViewById(R.id.tvTopicTip);
        layoutDoc = root.findViewById(R.id.layoutDoc);
        tvDocTip = root.findViewById(R.id.tvDocTip);
        layoutOutline = root.findViewById(R.id.layoutOutline);
        tvOutlineTip = root.findViewById(R.id.tvOutlineTip);
        tvHowToUse = root.findViewById(R.id.tvHowToUse);
        tvClearTopic = root.findViewById(R.id.tvClearTopic);
        tvClearOutline = root.findViewById(R.id.tvClearOutline);
        tvDeleteDoc = root.findViewById(R.id.tvDeleteDoc);
        layoutCommit = root.findViewById(R.id.layoutCommit);
        tvOutlineSample = root.findViewById(R.id.tvOutlineSample);
        viewIndicatorTopic = root.findViewById(R.id.viewIndicatorTopic);
        viewIndicatorDoc = root.findViewById(R.id.viewIndicatorDoc);
        viewIndicatorOutline = root.findViewById(R.id.viewIndicatorOutline);
        tvUploadDoc = root.findViewById(R.id.tvUploadDoc);
        tvDocFormats = root.findViewById(R.id.tvDocFormats);
        scrollView = root.findViewById(R.id.scrollView);
        recyclerTheme = root.findViewById(R.id.recyclerTheme);
        recyclerStyle = root.findViewById(R.id.recyclerStyle);
        recyclerColor = root.findViewById(R.id.recyclerColor);
        recyclerIndustry = root.findViewById(R.id.recyclerIndustry);
        textView = root.findViewById(R.id.textView);
        tvTabTopic = root.findViewById(R.id.tvTabTopic);
        tvTabDoc = root.findViewById(R.id.tvTabDoc);
        tvTabOutline = root.findViewById(R.id.tvTabOutline);
        tvLanguage = root.findViewById(R.id.tvLanguage);
        tvTopicCount = root.findViewById(R.id.tvTopicCount);
        tvOutlineCount = root.findViewById(R.id.tvOutlineCount);
        tvDocName = root.findViewById(R.id.tvDocName);
    }
}
