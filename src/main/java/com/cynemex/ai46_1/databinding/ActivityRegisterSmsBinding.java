/*
 * Adds the phone, code and send-code views to the registration binding, searching the same root.
 */
package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.xw.wsppt.R;

public class ActivityRegisterSmsBinding extends ActivityRegisterBinding {
    public final View layoutSms;
    public final EditText etPhone;
    public final EditText etCode;
    public final TextView btnSendCode;

    public ActivityRegisterSmsBinding(DataBindingComponent c, View root) {
        // The parent constructor runs first and finds the user name, password and register fields,
        // then the SMS views are looked up.
        super(c, root);
        layoutSms = root.findViewById(R.id.layoutSms);
        etPhone = root.findViewById(R.id.etPhone);
        etCode = root.findViewById(R.id.etCode);
        btnSendCode = root.findViewById(R.id.btnSendCode);
    }
}
