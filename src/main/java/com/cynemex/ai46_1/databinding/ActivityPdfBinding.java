/*
 * Finds the PDFView in an inflated root; nothing is loaded into it here, so the screen must open a
 * document itself.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.xw.wsppt.R;

public class ActivityPdfBinding extends ViewDataBinding {
    public final PDFView pdfView;

    public ActivityPdfBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        pdfView = root.findViewById(R.id.pdfView);
    }
}
