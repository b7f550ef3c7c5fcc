/*
 * Finds the PPT result screen's views in an inflated root. A progress panel with its bar and
 * percentage text is kept apart from a result panel with the cover image, title and export
 * control, so the screen can switch between the two through visibility.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityPptResultBinding extends ViewDataBinding {
    public final View layoutProgress;
    /**
     * Its range and current value are not set here, so the screen sets both while the progress
     * panel is showing.
     */
    public final ProgressBar progressBar;
    public final TextView tvProgress;
    public final View layoutResult;
    public final ImageView imgCover;
    public final TextView tvTitle;
    public final View btnExport;

    public ActivityPptResultBinding(DataBindingComponent c, View root) {
        super(c, root, 0);
        layoutProgress = root.findViewById(R.id.layoutProgress);
        progressBar = root.findViewById(R.id.progressBar);
        tvProgress = root.findViewById(R.id.tvProgress);
        layoutResult = root.findViewById(R.id.layoutResult);
        imgCover = root.findViewById(R.id.imgCover);
        tvTitle = root.findViewById(R.id.tvTitle);
        btnExport = root.findViewById(R.id.btnExport);
    }
}
