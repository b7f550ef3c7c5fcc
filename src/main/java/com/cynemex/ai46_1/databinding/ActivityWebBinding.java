/*
 * Binds the web screen's layout: the constructor looks up the one LollipopFixedWebView by its id
 * in the inflated root, and the binding tracks no observable fields.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynemex.ai46_1.view.LollipopFixedWebView;
import com.xw.wsppt.R;

public class ActivityWebBinding extends ViewDataBinding {
    public final LollipopFixedWebView webView;

    public ActivityWebBinding(DataBindingComponent c, View root) {
        super(c, root, 0);
        webView = root.findViewById(R.id.webView);
    }
}
