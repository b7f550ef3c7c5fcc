/*
 * Finds the registration form's views in an inflated root: the user name, two password inputs and
 * the register control. ActivityRegisterSmsBinding extends this class, so these fields are shared
 * with it.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

public class ActivityRegisterBinding extends ViewDataBinding {
    public final EditText etUserName;
    public final EditText etPassword;
    public final EditText etPassword2;
    public final View btnRegister;

    public ActivityRegisterBinding(DataBindingComponent c, View root) {
        // Passes 0 observed fields to ViewDataBinding, and the subclass inherits that setting
        // through its super call.
        super(c, root, 0);
        etUserName = root.findViewById(R.id.etUserName);
        etPassword = root.findViewById(R.id.etPassword);
        etPassword2 = root.findViewById(R.id.etPassword2);
        btnRegister = root.findViewById(R.id.btnRegister);
    }
}
