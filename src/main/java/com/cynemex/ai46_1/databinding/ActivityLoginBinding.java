/*
 * Finds the login screen's views in an inflated root: the user name and password inputs, the
 * login, register and reset controls, the two policy links and an agreement checkbox made from a
 * layout and an image.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityLoginBinding extends ViewDataBinding {
    /**
     * Plain View fields, since this code only needs them for clicks.
     */
    public final View btnRegister, tvPrivacyUser, tvPrivacyPolicy, layoutCheck, btnLogin, btnResetPassword;
    /**
     * An ImageView rather than a CheckBox, so the checked state is not stored here and the screen
     * must track it and swap the image.
     */
    public final ImageView imgCheck;
    public final EditText etUserName, etPassword;

    public ActivityLoginBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        btnRegister = root.findViewById(R.id.btnRegister);
        tvPrivacyUser = root.findViewById(R.id.tvPrivacyUser);
        tvPrivacyPolicy = root.findViewById(R.id.tvPrivacyPolicy);
        layoutCheck = root.findViewById(R.id.layoutCheck);
        btnLogin = root.findViewById(R.id.btnLogin);
        btnResetPassword = root.findViewById(R.id.btnResetPassword);
        imgCheck = root.findViewById(R.id.imgCheck);
        etUserName = root.findViewById(R.id.etUserName);
        etPassword = root.findViewById(R.id.etPassword);
    }
}
