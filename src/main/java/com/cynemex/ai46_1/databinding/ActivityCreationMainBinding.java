package com.cynemex.ai46_1.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xw.wsppt.R;

public class ActivityCreationMainBinding extends ViewDataBinding {
    public final EditText a, b;
    public final ImageView c, d, e, f, O;
    public final View g, n, h, i, j, k, D, l, E, m, w, H, o, p, q, C, I, J, K, L, M, N;
    public final NestedScrollView r;
    public final RecyclerView s, t, u, v;
    public final TextView x, y, z, A, B, F, G, P;

    public ActivityCreationMainBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        a = root.findViewById(R.id.a);
        b = root.findViewById(R.id.b);
        c = root.findViewById(R.id.c);
        d = root.findViewById(R.id.d);
        e = root.findViewById(R.id.e);
        f = root.findViewById(R.id.f);
        O = root.findViewById(R.id.O);
        g = root.findViewById(R.id.g);
        n = root.findViewById(R.id.n);
        h = root.findViewById(R.id.h);
        i = root.findViewById(R.id.i);
        j = root.findViewById(R.id.j);
        k = root.findViewById(R.id.k);
        D = root.findViewById(R.id.D);
        l = root.findViewById(R.id.l);
        E = root.findViewById(R.id.E);
        m = root.findViewById(R.id.m);
        w = root.findViewById(R.id.w);
        H = root.findViewById(R.id.H);
        o = root.findViewById(R.id.o);
        p = root.findViewById(R.id.p);
        q = root.findViewById(R.id.q);
        C = root.findViewById(R.id.C);
        I = root.findViewById(R.id.I);
        J = root.findViewById(R.id.J);
        K = root.findViewById(R.id.K);
        L = root.findViewById(R.id.L);
        M = root.findViewById(R.id.M);
        N = root.findViewById(R.id.N);
        r = root.findViewById(R.id.r);
        s = root.findViewById(R.id.s);
        t = root.findViewById(R.id.t);
        u = root.findViewById(R.id.u);
        v = root.findViewById(R.id.v);
        x = root.findViewById(R.id.textView);
        y = root.findViewById(R.id.y);
        z = root.findViewById(R.id.z);
        A = root.findViewById(R.id.A);
        B = root.findViewById(R.id.B);
        F = root.findViewById(R.id.F);
        G = root.findViewById(R.id.G);
        P = root.findViewById(R.id.P);
    }
}
