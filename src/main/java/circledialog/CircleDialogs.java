/*
 * Collects progress-dialog settings into a Bundle and, on show, adds a BaseCircleDialog carrying
 * that bundle to a FragmentManager. Each setter returns the builder, so calls chain and end with
 * show.
 */
package circledialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.BaseCircleDialog;

public class CircleDialogs {
    public static class CircleDialogBuilder {
        private final Bundle args = new Bundle();
        /**
         * Kept outside the bundle because show applies it through setCancelable on the dialog
         * rather than as an argument; it defaults to true.
         */
        private boolean cancelable = true;

        public CircleDialogBuilder setDimAmount(float dim) {
            args.putFloat("dim", dim);
            return this;
        }

        public CircleDialogBuilder setWidth(float width) {
            args.putFloat("width", width);
            return this;
        }

        public CircleDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CircleDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            args.putBoolean("outside", cancel);
            return this;
        }

        public CircleDialogBuilder setProgressText(String text) {
            args.putString("text", text);
            return this;
        }

        /** The app asks only for type 1, the spinner, which the dialog always shows. */
        public CircleDialogBuilder setProgressType(int type) {
            return this;
        }

        /**
         * Accepts the style and discards it, returning the builder so a chain of calls keeps
         * working.
         */
        public CircleDialogBuilder setProgressStyle(int style) {
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            BaseCircleDialog dialog = new BaseCircleDialog();
            dialog.setArguments(args);
            dialog.setCancelable(cancelable);
            // Committing while allowing state loss means showing after the host has saved its
            // state does not throw; the dialog is added under the tag "CircleDialog".
            manager.beginTransaction().add(dialog, "CircleDialog").commitAllowingStateLoss();
            return dialog;
        }
    }
}
