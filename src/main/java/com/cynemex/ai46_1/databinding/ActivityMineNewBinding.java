/*
 * Finds the profile screen's views in an inflated root: the user name and header image, rows for
 * membership, account, login, logout, cancel-account and the two policies, and an ad container.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityMineNewBinding extends ViewDataBinding {
    public final TextView tvUserName;
    /**
     * Plain View rows, so the screen shows, hides and handles clicks on them without a cast;
     * SwitchUtils.isPaySwitchOn gates the VIP and pay rows.
     */
    public final View layoutVip, layoutUserInfo, layoutLoginTip, layoutLogout, layoutCancelAccount, layoutAgreement, layoutPrivacy, layoutFormula, layoutLogin;
    public final ImageView ivHeader;
    /**
     * A ViewGroup, so an ad view can be added to it as a child.
     */
    public final ViewGroup adContainer;

    public ActivityMineNewBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvUserName = root.findViewById(R.id.tvUserName);
        layoutVip = root.findViewById(R.id.layoutVip);
        layoutUserInfo = root.findViewById(R.id.layoutUserInfo);
        layoutLoginTip = root.findViewById(R.id.layoutLoginTip);
        layoutLogout = root.findViewById(R.id.layoutLogout);
        layoutCancelAccount = root.findViewById(R.id.layoutCancelAccount);
        layoutAgreement = root.findViewById(R.id.layoutAgreement);
        layoutPrivacy = root.findViewById(R.id.layoutPrivacy);
        layoutFormula = root.findViewById(R.id.layoutFormula);
        layoutLogin = root.findViewById(R.id.layoutLogin);
        ivHeader = root.findViewById(R.id.ivHeader);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
