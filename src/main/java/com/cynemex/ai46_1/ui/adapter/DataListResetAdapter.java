/*
 * Shows templates as cards with a name and a cover, highlighting the row at the selected index. A
 * tap reports the tapped position, the selected index at that moment and the template. The adapter
 * does not move the highlight itself; it moves only when updateSelection is called, which rebinds
 * just the two affected rows.
 */
package com.cynemex.ai46_1.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cynemex.ai46_1.net.common.dto.ThemeDto;
import com.xw.wsppt.R;

import java.util.ArrayList;
import java.util.List;

/** The template grid; one template is selected at a time. */
public class DataListResetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClick {
        /** position tapped, position selected before, the tapped template. */
        void onClick(int position, int selected, ThemeDto item);
    }

    private final OnItemClick onItemClick;
    private List<ThemeDto> data = new ArrayList<>();
    private int selected;

    public DataListResetAdapter(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setData(List<ThemeDto> data, int selected) {
        // Keeps the caller's list itself rather than a copy, then redraws every row.
        this.data = data;
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * For example, with row 2 selected, updateSelection(5, 2) highlights row 5 and rebinds only
     * rows 2 and 5.
     */
    public void updateSelection(int position, int old) {
        selected = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThemeDto item = data.get(position);
        View view = holder.itemView;
        view.setBackgroundResource(position == selected ? R.color.screens_selected : R.color.screens_unselected);
        ((TextView) view.findViewById(R.id.tvName)).setText(item.name);
        Glide.with(view).load(item.coverUrl).into((ImageView) view.findViewById(R.id.imgCover));
        // selected is read when the tap happens, so the callback gets the current index;
        // getAdapterPosition can return NO_POSITION (-1) while the row is being removed.
        view.setOnClickListener(v -> onItemClick.onClick(holder.getAdapterPosition(), selected, item));
    }
}
