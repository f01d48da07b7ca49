/*
 * Binds each CountryVO's full name into a single text view and reports taps on that text to an
 * OnHotCountryClickListener. Unlike the card adapters, it loads no images or config. Only the text
 * view, not the whole row, is clickable.
 */
package com.bravador.world.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gaozongmdw.earth.R;
import com.bravador.world.net.common.vo.CountryVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list of popular country names. setItems replaces the list and addItems appends
 * to it.
 */
public class HotCountryListAdapter extends RecyclerView.Adapter<HotCountryListAdapter.HotCountryViewHolder> {
    /**
     * Null until filled; getItemCount returns 0 then, so onBindViewHolder never reads a null list.
     */
    private List<CountryVO> items;
    private HotCountryListAdapter.OnHotCountryClickListener listener;

    public HotCountryListAdapter(OnHotCountryClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<CountryVO> items) {
        // Stores the caller's list itself, so a later addItems appends into it;
        // notifyDataSetChanged redraws all rows.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<CountryVO> items) {
        // Null or empty input returns early without a redraw.
        if (items == null || items.isEmpty()) return;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HotCountryListAdapter.HotCountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hot_country, parent, false);
        return new HotCountryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HotCountryListAdapter.HotCountryViewHolder holder, int position) {
        CountryVO countryVO = items.get(position);
        holder.nameView.setText(countryVO.getName());

        // Set on every bind so a recycled row reports the country it now shows.
        holder.nameView.setOnClickListener(view -> handleItemClick(countryVO, view));
    }

    private void handleItemClick(CountryVO countryVO, View view) {
        // A null listener makes taps do nothing.
        if (listener != null) {
            listener.onItemClick(countryVO);
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnHotCountryClickListener {
        void onItemClick(CountryVO countryVO);
    }

    static class HotCountryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public HotCountryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }

}
