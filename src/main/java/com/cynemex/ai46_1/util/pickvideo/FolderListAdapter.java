/*
 * Lists scanned folders by name and file count, and reports the tapped folder to a listener.
 */
package com.cynemex.ai46_1.util.pickvideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynemex.ai46_1.util.pickvideo.beans.Directory;
import com.xw.wsppt.R;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.Holder> {
    private final List<Directory> list = new ArrayList<>();
    private FolderListListener listener;

    public interface FolderListListener {
        void onFolderListClick(Directory directory);
    }

    public void setListener(FolderListListener listener) {
        this.listener = listener;
    }

    public void refresh(List<Directory> data) {
        list.clear();
        // Copies the entries into its own list, so later changes to the passed list don't show
        // until the next refresh.
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.util_item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Directory directory = list.get(position);
        // Shows the name and count in full-width brackets, for example Download（3）.
        holder.name.setText(directory.getName() + "（" + directory.getFiles().size() + "）");
        holder.itemView.setOnClickListener(v -> {
            // Taps are ignored while no listener is set; the listener is read at tap time, so one
            // set later still takes effect.
            if (listener != null) {
                listener.onFolderListClick(directory);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View view) {
            super(view);
            // Looked up once per holder and reused on every bind.
            name = view.findViewById(R.id.tvFolderName);
        }
    }
}
