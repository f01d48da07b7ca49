/*
 * Shows scenic spots as cards with a title, a poster, a VIP badge and a type icon, and passes taps
 * to an OnStreetViewClickListener. The image prefix, the pay requirement and the MAP_VR permission
 * are read from CacheUtils once in the constructor and used for every row. The type set through
 * the chainable setType picks the icon for all rows. setItems replaces the list and addItems
 * appends, and both redraw every row.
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
import com.bravador.world.net.constants.FeatureEnum;

import java.util.ArrayList;
import java.util.List;

public class StreetViewListAdapter extends RecyclerView.Adapter<StreetViewListAdapter.StreetViewHolder> {
    private List<ScenicSpotVO> items;
    /**
     * Starts at 1; setType does not call notify, so a change affects only rows bound after the
     * call.
     */
    private int type = 1;
    private StreetViewListAdapter.OnStreetViewClickListener listener;
    private String imagePrefix;
    private boolean needPay;
    private boolean canUseMapVr;

    public StreetViewListAdapter(OnStreetViewClickListener listener) {
        this.listener = listener;
        // Poster paths from each spot are appended to this prefix in onBindViewHolder, so a poster
        // "s.jpg" loads from prefix + "s.jpg".
        this.imagePrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://api.app.example/static/mapvr/");
        this.needPay = CacheUtils.isNeedPay();
        this.canUseMapVr = CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    public StreetViewListAdapter setType(int type) {
        this.type = type;
        return this;
    }

    public void setItems(List<ScenicSpotVO> items) {
        // Keeps the caller's list object, so a later addItems appends into that same list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<ScenicSpotVO> items) {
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
    public StreetViewListAdapter.StreetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemVew = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_street_view, parent, false);
        return new StreetViewHolder(itemVew);
    }

    @Override
    public void onBindViewHolder(@NonNull StreetViewListAdapter.StreetViewHolder holder, int position) {
        ScenicSpotVO mStreetView = items.get(position);
        holder.titleView.setText(mStreetView.getTitle());
        GlideUtils.load(holder.imageView.getContext(), imagePrefix + mStreetView.getPoster(), holder.imageView);
        // Visible only when MAP_VR is not usable, payment is needed and the spot is VIP; INVISIBLE
        // keeps the badge's space in the layout.
        holder.vipFlag.setVisibility(!canUseMapVr && needPay && mStreetView.isVip() ? View.VISIBLE : View.INVISIBLE);
        // Types 1 and 2 share the panorama icon and type 3 takes the VR icon; any other value sets
        // no icon here, so the view keeps whatever the layout or the row's previous bind gave it.
        switch (type) {
            case 1:
            case 2:
                holder.typeIcon.setImageResource(R.mipmap.ic_item_panorama);
                break;
            case 3:
                holder.typeIcon.setImageResource(R.mipmap.ic_item_vr);
                break;
        }
        // Set again on every bind so a recycled card reports the spot it now shows.
        holder.itemLayout.setOnClickListener(view -> handleItemClick(mStreetView, view));
    }

    private void handleItemClick(ScenicSpotVO mStreetView, View view) {
        if (listener != null) {
            listener.onItemClick(mStreetView);
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public interface OnStreetViewClickListener {
        void onItemClick(ScenicSpotVO mStreetView);
    }

    /**
     * Looks up the card's child views once per inflated row so binding does no view searches.
     */
    static class StreetViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private ImageView typeIcon;
        private CardView itemLayout;
        private ImageView vipFlag;

        public StreetViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            imageView = itemView.findViewById(R.id.iv_icon);
            typeIcon = itemView.findViewById(R.id.ivIconFlag);
            vipFlag = itemView.findViewById(R.id.ivVipFlag);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
