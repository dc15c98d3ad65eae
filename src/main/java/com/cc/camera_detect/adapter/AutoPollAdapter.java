/*
 * Adapts a list of strings to a RecyclerView, one row per entry. Each row is inflated from
 * R.layout.item_ip, and its root is cast to a TextView. The list is kept by reference, so changes
 * its owner makes show up once the adapter is notified.
 */
package com.cc.camera_detect.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.camera_detect.R;

import java.util.List;

/**
 * One row per address.
 */
public class AutoPollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> list;

    public AutoPollAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous holder is enough because the row is its own TextView and no child views
        // need caching.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ip, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
