// Stand-in for com.mylhyl.circledialog.BaseCircleDialog (CircleDialog library, not served): a progress dialog.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

public class BaseCircleDialog extends DialogFragment {
    /** The result may arrive while the host is stopped behind another screen. */
    @Override
    public void dismiss() {
        // DialogFragment's own dismiss throws once the host's state is saved;
        // dismissAllowingStateLoss does not.
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setMessage(args.getString("text"));
        dialog.setCanceledOnTouchOutside(args.getBoolean("outside"));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        Bundle args = requireArguments();
        if (args.containsKey("dim")) {
            window.setDimAmount(args.getFloat("dim"));
        }
        if (args.containsKey("width")) {
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * args.getFloat("width")), window.getAttributes().height);
        }
    }
}
