/*
 * Shows countries as clickable cards in a RecyclerView, each with the short name, a picture loaded
 * through GlideUtils and the same panorama badge. Callers fill the list with setItems or extend it
 * with addItems, and both redraw every row. A tap on a card's layout goes to the
 * OnCountryClickListener given to the constructor, along with the bound CountryVO.
 */
package com.bravador.world.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gaozongmdw.earth.R;
import com.bravador.world.name.GlideUtils;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.common.vo.CountryVO;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {
    /**
     * Null until the first setItems or non-empty addItems; getItemCount reports 0 while it is
     * null, so no row is bound then.
     */
    private List<CountryVO> items;
    private CountryListAdapter.OnCountryClickListener listener;

    public CountryListAdapter(OnCountryClickListener listener) {
        this.listener = listener;
        CacheUtils.isNeedPay();
    }

    public void setItems(List<CountryVO> items) {
        // Keeps the caller's list object itself, so a later addItems appends into that same list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<CountryVO> items) {
        // Null or empty input changes nothing and skips the redraw.
        if (items == null || items.isEmpty()) return;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemVew = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country_list, parent, false);
        return new CountryViewHolder(itemVew);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryListAdapter.CountryViewHolder holder, int position) {
        CountryVO countryVO = items.get(position);
        holder.nameView.setText(countryVO.getShortName());
        GlideUtils.load(holder.imageView.getContext(), countryVO.getPicimage(), holder.imageView);
        // Every row gets the same badge, whatever the country.
        holder.flagView.setImageResource(R.mipmap.ic_item_panorama);
        // The listener is set again on every bind so a recycled card reports the country it now
        // shows, not the one it showed before.
        holder.itemLayout.setOnClickListener(view -> handleItemClick(countryVO, view));
    }

    private void handleItemClick(CountryVO countryVO, View view) {
        if (listener != null) {
            // With a null listener a tap does nothing.
            listener.onItemClick(countryVO);
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public interface OnCountryClickListener {
        void onItemClick(CountryVO countryVO);
    }

    /**
     * Looks up the card's child views once per inflated row so binding does no view searches.
     */
    static class CountryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView imageView;
        private ImageView flagView;
        private CardView itemLayout;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            imageView = itemView.findViewById(R.id.iv_icon);
            flagView = itemView.findViewById(R.id.ivIconFlag);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

}
