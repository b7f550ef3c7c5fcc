/*
 * Shows picked-type files with an icon, name, size and date, and keeps the selection on each
 * NormalFile. Taps go through toggle, which enforces the maximum count and reports each change to
 * the listener. With max 1, a new pick replaces the previous one.
 */
package com.cynemex.ai46_1.util.pickvideo;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai46_1.util.AppUtils;
import com.cynemex.ai46_1.util.DateHelper;
import com.cynemex.ai46_1.util.ToastUtils;
import com.cynemex.ai46_1.util.pickvideo.beans.NormalFile;
import com.cynemex.ai46_1.util.pickvideo.callback.OnSelectStateListener;
import com.xw.wsppt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists picked-type files; a row tap toggles selection up to the maximum, the icon opens a preview. */
public class VideoPickAdapter extends RecyclerView.Adapter<VideoPickAdapter.Holder> {
    private final Activity activity;
    private final List<NormalFile> list = new ArrayList<>();
    /**
     * Upper limit on selected files; setCount can change it after construction.
     */
    private int max;
    private OnSelectStateListener<NormalFile> listener;

    public VideoPickAdapter(Activity activity, boolean needCamera, int max) {
        this.activity = activity;
        this.max = max;
    }

    public void setOnSelectStateListener(OnSelectStateListener<NormalFile> listener) {
        this.listener = listener;
    }

    public void setCount(int max) {
        this.max = max;
    }

    public void refresh(List<NormalFile> data) {
        list.clear();
        list.addAll(data);
        // Selection lives on the NormalFile objects, so files passed in already selected show as
        // checked.
        notifyDataSetChanged();
    }

    /**
     * Counts with a full pass over the list on each call.
     */
    private int selectedCount() {
        int n = 0;
        for (NormalFile f : list) {
            if (f.isSelected()) {
                n++;
            }
        }
        return n;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.util_item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NormalFile file = list.get(position);
        int icon = AppUtils.getFileIconRes(file.getName());
        // Extensions without an icon of their own fall back to the txt icon.
        holder.icon.setImageResource(icon != 0 ? icon : R.drawable.util_file_txt);
        holder.name.setText(file.getName());
        // Shows the size in readable units and the last-modified time to the minute.
        holder.info.setText(Formatter.formatFileSize(activity, file.getSize()) + "  " + DateHelper.format(DateHelper.toDate(file.getDate()), "yyyy-MM-dd HH:mm"));
        holder.check.setChecked(file.isSelected());
        holder.icon.setOnClickListener(v -> {
            if (listener != null) {
                // The icon tap hands the listener a File for the path and the display name,
                // whatever the selection state.
                listener.reset(new File(file.getPath()), file.getName());
            }
        });
        holder.itemView.setOnClickListener(v -> toggle(file));
    }

    private void toggle(NormalFile file) {
        boolean select = !file.isSelected();
        // In single-choice mode, every file is cleared and a (false, null) event is sent before
        // the new pick is reported as (true, file).
        if (select && max == 1) {
            for (NormalFile f : list) {
                f.setSelected(false);
            }
            if (listener != null) {
                listener.OnSelectStateChanged(false, null);
            }
        } else if (select && selectedCount() >= max) {
            ToastUtils.showToast(activity, "最多只能选择" + max + "个文件");
            return;
        }
        file.setSelected(select);
        if (listener != null) {
            listener.OnSelectStateChanged(select, file);
        }
        // Redraws all rows, because single-choice mode can uncheck any of them.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView info;
        final CheckBox check;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivFileIcon);
            name = view.findViewById(R.id.tvFileName);
            info = view.findViewById(R.id.tvFileInfo);
            check = view.findViewById(R.id.cbFile);
        }
    }
}
