/*
 * Fragment counterpart of BaseActivity: subclasses name a layout and do setup in initData, the
 * binding comes from BaseActivity.bind, and loading dialogs are delegated to the host activity.
 * EventBus registration happens in onCreate, once per fragment instance rather than per view, and
 * is undone in onDestroy.
 */
package com.cynemex.ai46_1.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import login.LoginManager;

/**
 * Inflates the layout that initContentView names, binds it to VB and then calls initData.
 */
public abstract class BaseFragment<VB extends ViewDataBinding> extends Fragment {
    public VB viewBinding;
    public LoginManager oneKeyLoginUtils;

    /**
     * Returns only a layout id; onCreateView does the inflating with the same arguments.
     */
    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Runs from onViewCreated, after viewBinding is set, each time the view is created.
     */
    public void initData() {
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
        viewBinding = BaseActivity.bind(getClass(), root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        // Unregisters even when useEventBus was false; EventBus then only logs a warning.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The host must be an attached BaseActivity; otherwise requireActivity or the cast throws.
     */
    public void showLoadDialog(boolean cancelable) {
        ((BaseActivity<?>) requireActivity()).showLoadDialog(cancelable);
    }

    public void showLoadDialog(boolean cancelable, String message) {
        ((BaseActivity<?>) requireActivity()).showLoadDialog(cancelable, message);
    }

    /**
     * Unlike showLoadDialog, checks the host first, so it does nothing once detached or under
     * another activity type.
     */
    public void hideLoadDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).hideLoadDialog();
        }
    }
}
