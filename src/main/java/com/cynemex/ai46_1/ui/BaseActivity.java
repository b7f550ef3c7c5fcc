/*
 * Base for the app's screens: subclasses name a layout and do their setup in init, while this
 * class builds the data-binding object by reflection, optionally registers with EventBus and owns
 * at most one loading dialog. onCreate keeps a fixed order (inflate, bind, set content, register,
 * init), so init can already use viewBinding and receive events. onDestroy unregisters and
 * dismisses the dialog before the activity goes away.
 */
package com.cynemex.ai46_1.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.wsppt.R;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import ads.AdControl;
import login.LoginManager;

/**
 * Inflates the layout that initContentView names, binds it to VB and then calls init.
 */
public abstract class BaseActivity<VB extends ViewDataBinding> extends AppCompatActivity {
    public VB viewBinding;
    public AdControl adControl = new AdControl();
    public LoginManager oneKeyLoginUtils;
    /**
     * At most one dialog exists: showLoadDialog dismisses the old one before replacing it, and
     * null means none is showing.
     */
    private ProgressDialog loadDialog;

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract void init();

    public boolean isUserADControl() {
        return false;
    }

    public boolean isUserEvent() {
        return false;
    }

    public int getImmersionTag() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(initContentView(savedInstanceState), null);
        // getClass() is the concrete subclass, whose superclass chain carries the actual VB
        // argument.
        viewBinding = bind(getClass(), root);
        setContentView(root);
        if (isUserEvent()) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        // Called whether or not isUserEvent registered it; EventBus only logs a warning for a
        // subscriber that was never registered.
        EventBus.getDefault().unregister(this);
        // Dismisses any dialog still showing so it does not outlive its window.
        hideLoadDialog();
        super.onDestroy();
    }

    /** The binding is VB, or VB's Impl where VB is abstract, built from the inflated root. */
    @SuppressWarnings("unchecked")
    static <T> T bind(Class<?> owner, View root) {
        // Walks up from the concrete class to the first parameterised superclass, e.g.
        // BaseActivity<ActivityAboutMeBinding> for AboutMeActivity.
        Type type = owner.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        try {
            // Takes argument 0, so the nearest generic superclass must have the binding class as
            // its first type argument.
            Class<?> binding = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            if (Modifier.isAbstract(binding.getModifiers())) {
                binding = Class.forName(binding.getName() + "Impl");
            }
            // A null DataBindingComponent is passed, so the binding uses the default component.
            return (T) binding.getConstructor(DataBindingComponent.class, View.class).newInstance(null, root);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as no matching constructor, stops onCreate with an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public TextView getCustomTitle(String title) {
        // Both the title text and the back image then finish the activity.
        return getCustomTitle2(title, v -> finish());
    }

    public TextView getCustomTitle2(String title, View.OnClickListener onClick) {
        TextView titleView = findViewById(R.id.mTitle);
        titleView.setText(title);
        titleView.setOnClickListener(onClick);
        findViewById(R.id.imgClickFinish).setOnClickListener(onClick);
        return titleView;
    }

    public void showLoadDialog(boolean cancelable) {
        showLoadDialog(cancelable, "加载中...");
    }

    public void showLoadDialog(boolean cancelable, String message) {
        // Replaces any dialog still showing, so two never stack.
        hideLoadDialog();
        loadDialog = new ProgressDialog(this);
        loadDialog.setMessage(message);
        loadDialog.setCancelable(cancelable);
        loadDialog.show();
    }

    public void hideLoadDialog() {
        // Does nothing when no dialog is showing, so callers may hide after every result.
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }
}
