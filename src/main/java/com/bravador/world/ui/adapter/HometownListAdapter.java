/*
 * Lists scenic spots as cards with a name, a title line, up to two poster images and a VIP badge,
 * and forwards taps to an OnHometownClickListener. The poster URL prefix, the pay requirement and
 * the MAP_VR permission are read from CacheUtils once in the constructor, so rows use those values
 * for the adapter's whole lifetime. Spots bound without a name get one from RandomNameGenerator.
 * That name is written back into the ScenicSpotVO, so later binds of the same spot show it
 * unchanged. setItems replaces the list and starts a fresh generator, while addItems appends to
 * the current one.
 */
package com.bravador.world.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gaozongmdw.earth.R;
import com.bravador.world.name.GlideUtils;
import com.bravador.world.name.RandomNameGenerator;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.common.vo.ScenicSpotPosterVO;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.FeatureEnum;

import java.util.ArrayList;
import java.util.List;

public class HometownListAdapter extends RecyclerView.Adapter<HometownListAdapter.HometownViewHolder> {
    private List<ScenicSpotVO> items;
    private HometownListAdapter.OnHometownClickListener listener;
    /**
     * Read from the CacheUtils config under mapvr_image_url_prefix; poster URLs are appended to
     * it, so a poster "a.jpg" loads from prefix + "a.jpg".
     */
    private String imageUrlPrefix;
    private boolean needPay;
    private boolean canUseMapVr;
    /**
     * Replaced in setItems, so each new list gets its own generator; addItems keeps the current
     * one.
     */
    private RandomNameGenerator nameGenerator = new RandomNameGenerator();

    public HometownListAdapter(OnHometownClickListener listener) {
        this.listener = listener;
        this.imageUrlPrefix = CacheUtils.getConfig("mapvr_image_url_prefix", "https://api.app.example/static/mapvr/");
        this.needPay = CacheUtils.isNeedPay();
        this.canUseMapVr = CacheUtils.canUse(FeatureEnum.MAP_VR);
    }

    public void setItems(List<ScenicSpotVO> items) {
        // Keeps the caller's list object, so a later addItems appends into that same list.
        this.items = items;
        this.nameGenerator = new RandomNameGenerator();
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
    public HometownListAdapter.HometownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemVew = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hometown, parent, false);
        return new HometownViewHolder(itemVew);
    }

    @Override
    public void onBindViewHolder(@NonNull HometownListAdapter.HometownViewHolder holder, int position) {
        ScenicSpotVO mStreetView = items.get(position);
        // Spots without a name get a generated one
        if (TextUtils.isEmpty(mStreetView.getName())) {
            String alias = nameGenerator.generateName();
            // Writing the alias into the VO, not just the view, keeps the name stable when the row
            // is rebound after scrolling.
            mStreetView.setName(alias);
        }
        holder.nameView.setText(mStreetView.getName());
        holder.addressView.setText(mStreetView.getTitle());
        loadPosters(holder.firstPosterView,holder.secondPosterView,mStreetView.getPosters());
        // The badge shows only when MAP_VR is not usable, payment is needed and the spot is marked
        // VIP; INVISIBLE rather than GONE keeps the row's layout the same either way.
        holder.vipFlag.setVisibility(!canUseMapVr && needPay && mStreetView.isVip() ? View.VISIBLE : View.INVISIBLE);
        // Set again on each bind so a recycled card reports the spot it now shows.
        holder.itemLayout.setOnClickListener(view -> handleItemClick(mStreetView, view));
    }

    private void handleItemClick(ScenicSpotVO mStreetView, View view) {
        if (listener != null) {
            listener.onItemClick(mStreetView);
        }
    }

    /**
     * Loads at most the first two posters into the two image views. A blank URL leaves its view
     * empty.
     */
    private void loadPosters(ImageView firstPosterView, ImageView secondPosterView, List<ScenicSpotPosterVO> posters) {
        try {
            // A recycled row first drops the posters, loaded or loading, of the spot it showed
            // before.
            Glide.with(firstPosterView).clear(firstPosterView);
            Glide.with(secondPosterView).clear(secondPosterView);
            // With no posters, both views stay empty.
            if (posters == null || posters.size() == 0) return;
            // The first poster goes only to the first view; an empty URL leaves that view as
            // cleared above.
            String poster1 = posters.get(0).getUrl();
            if (!TextUtils.isEmpty(poster1)) {
                GlideUtils.load(firstPosterView.getContext(),imageUrlPrefix + poster1, firstPosterView);
            }
            if (posters.size() > 1) {
                String poster2 = posters.get(1).getUrl();
                if (!TextUtils.isEmpty(poster2)) {
                    // The second poster goes into the second view; the first view's context is
                    // used, which belongs to the same row.
                    GlideUtils.load(firstPosterView.getContext(),imageUrlPrefix + poster2, secondPosterView);
                }
            }
        } catch (Exception ex) {
            // Any exception is printed and swallowed, and the row keeps whatever posters were
            // started before the failure.
            ex.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnHometownClickListener {
        void onItemClick(ScenicSpotVO mStreetView);
    }

    /**
     * Looks up the card's child views once per inflated row so binding does no view searches.
     */
    static class HometownViewHolder extends RecyclerView.ViewHolder {
        private ImageView firstPosterView;
        private ImageView secondPosterView;
        private ImageView vipFlag;
        private TextView nameView;
        private TextView addressView;
        private CardView itemLayout;

        public HometownViewHolder(@NonNull View itemView) {
            super(itemView);
            firstPosterView = itemView.findViewById(R.id.image1);
            secondPosterView = itemView.findViewById(R.id.image2);
            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tvAddress);
            itemLayout = itemView.findViewById(R.id.item_layout);
            vipFlag = itemView.findViewById(R.id.ivVipFlag);
        }
    }

}
