/*
 * Shows recommended scenic spots as cards with a title and a rounded poster image, and passes taps
 * to an OnRecommendClickListener. Each poster URL is built from a prefix read from CacheUtils once
 * at construction plus the spot's poster path. Only setItems exists, which replaces the whole list
 * and redraws every row.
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
import com.bravador.world.net.common.vo.ScenicSpotVO;

import java.util.List;

public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.RecommendViewHolder> {
    private List<ScenicSpotVO> items;
    private OnRecommendClickListener listener;
    /**
     * Poster paths are appended to this, so a poster "p.jpg" loads from prefix + "p.jpg"; it is
     * read once, so later config changes do not reach this adapter.
     */
    private String imagePrefix;

    public RecommendListAdapter(OnRecommendClickListener listener) {
        this.listener = listener;
        this.imagePrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://api.app.example/static/mapvr/");
        CacheUtils.isNeedPay();
    }

    public void setItems(List<ScenicSpotVO> items) {
        // Keeps the caller's list object, so changes made to it later appear only after another
        // setItems or notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecommendListAdapter.RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemVew = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend, parent, false);
        return new RecommendViewHolder(itemVew);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendListAdapter.RecommendViewHolder holder, int position) {
        ScenicSpotVO mStreetView = items.get(position);
        holder.titleView.setText(mStreetView.getTitle());
        // Shows the title rather than the name; the trailing 8 is passed to GlideUtils.loadRounded
        // as its rounding value.
        GlideUtils.loadRounded(holder.imageView.getContext(), imagePrefix + mStreetView.getPoster(),  holder.imageView,8);
        // Set again on each bind so a recycled card reports the spot it now shows.
        holder.itemLayout.setOnClickListener(view -> handleItemClick(mStreetView, view));
    }

    private void handleItemClick(ScenicSpotVO mStreetView, View view) {
        if (listener != null) {
            // With a null listener the tap is a no-op.
            listener.onItemClick(mStreetView);
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public interface OnRecommendClickListener {
        void onItemClick(ScenicSpotVO mStreetView);
    }

    /**
     * Looks up the card's child views once per inflated row so binding does no view searches.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private CardView itemLayout;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            imageView = itemView.findViewById(R.id.iv_icon);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

}
