package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xw.wsppt.R;

public class FragmentMineMainBinding extends ViewDataBinding {
    public final RecyclerView n;
    public final ImageView h;
    public final TextView r;
    public final View o, a, b, c, d, e, f, i, j, l, g, k, q, m, p;

    public FragmentMineMainBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        n = root.findViewById(R.id.n);
        h = root.findViewById(R.id.h);
        r = root.findViewById(R.id.r);
        o = root.findViewById(R.id.o);
        a = root.findViewById(R.id.a);
        b = root.findViewById(R.id.b);
        c = root.findViewById(R.id.c);
        d = root.findViewById(R.id.d);
        e = root.findViewById(R.id.e);
        f = root.findViewById(R.id.f);
        i = root.findViewById(R.id.i);
        j = root.findViewById(R.id.j);
        l = root.findViewById(R.id.l);
        g = root.findViewById(R.id.g);
        k = root.findViewById(R.id.k);
        q = root.findViewById(R.id.q);
        m = root.findViewById(R.id.m);
        p = root.findViewById(R.id.p);
    }
}
