/*
 * Binds the account screen's views: the constructor looks up each view by id in the inflated root,
 * one field per id. The history list, header image and user-name text keep their concrete types,
 * and every other entry is held as a plain View.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xw.wsppt.R;

public class FragmentMineMainBinding extends ViewDataBinding {
    public final RecyclerView recyclerHistory;
    public final ImageView ivHeader;
    public final TextView tvUserName;
    /**
     * Typed as View, so these fields give only generic calls such as visibility and click
     * listeners; a caller that needs TextView methods must cast, even when the name starts with
     * tv.
     */
    public final View tvOpenVip, tvPrivacyPolicy, tvUserAgreement, tvShareApp, tvAboutUs, tvFeedback, tvVipCenter, tvLogin, tvReport, tvSettings, tvVipActive, tvWelcome, layoutLoginTip, tvNoHistory, viewMask;

    public FragmentMineMainBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // findViewById returns null when the root holds no view with that id, so a layout without
        // one of these ids leaves its field null.
        recyclerHistory = root.findViewById(R.id.recyclerHistory);
        ivHeader = root.findViewById(R.id.ivHeader);
        tvUserName = root.findViewById(R.id.tvUserName);
        tvOpenVip = root.findViewById(R.id.tvOpenVip);
        tvPrivacyPolicy = root.findViewById(R.id.tvPrivacyPolicy);
        tvUserAgreement = root.findViewById(R.id.tvUserAgreement);
        tvShareApp = root.findViewById(R.id.tvShareApp);
        tvAboutUs = root.findViewById(R.id.tvAboutUs);
        tvFeedback = root.findViewById(R.id.tvFeedback);
        tvVipCenter = root.findViewById(R.id.tvVipCenter);
        tvLogin = root.findViewById(R.id.tvLogin);
        tvReport = root.findViewById(R.id.tvReport);
        tvSettings = root.findViewById(R.id.tvSettings);
        tvVipActive = root.findViewById(R.id.tvVipActive);
        tvWelcome = root.findViewById(R.id.tvWelcome);
        layoutLoginTip = root.findViewById(R.id.layoutLoginTip);
        tvNoHistory = root.findViewById(R.id.tvNoHistory);
        viewMask = root.findViewById(R.id.viewMask);
    }
}
