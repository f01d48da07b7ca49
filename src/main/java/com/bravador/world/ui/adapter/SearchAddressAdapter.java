/*
 * Lists search results (PoiModel) with a name, an address, an icon and the distance from the
 * position held by MyApplication, and reports row taps to an OnPoiClickListener. worldMode, set
 * through the chainable setWorldMode, only chooses which icon every row shows. The list is
 * replaced by setItems or extended by addItems, and each redraws all rows. Distance is worked out
 * on each bind with DistanceUtil, so it uses the stored current position at the moment each row is
 * shown.
 */
package com.bravador.world.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.gaozongmdw.earth.R;
import com.bravador.world.application.MyApplication;
import com.bravador.world.ui.bean.PoiModel;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.PoiViewHolder> {
    private List<PoiModel> items;
    private SearchAddressAdapter.OnPoiClickListener listener;
    /**
     * Defaults to false; setWorldMode does not notify, so rows already on screen keep their icon
     * until they are rebound.
     */
    private boolean worldMode;

    public SearchAddressAdapter(OnPoiClickListener listener) {
        this.worldMode = false;
        this.listener = listener;
    }

    public SearchAddressAdapter setWorldMode(boolean worldMode) {
        this.worldMode = worldMode;
        return this;
    }

    public void setItems(List<PoiModel> items) {
        // Keeps the caller's list object, so a later addItems appends into that same list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<PoiModel> items) {
        // Null or empty input leaves the list and the screen untouched.
        if (items == null || items.isEmpty()) return;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchAddressAdapter.PoiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemVew = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_address, parent, false);
        return new PoiViewHolder(itemVew);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAddressAdapter.PoiViewHolder holder, int position) {
        PoiModel info = items.get(position);
        holder.nameView.setText(info.getName());
        holder.addressView.setText(info.getAddress());
        holder.iconView.setImageResource(worldMode ? R.mipmap.ic_navigation : R.mipmap.ic_item_panorama);
        // A new anonymous listener on each bind captures this row's PoiModel, so a recycled row
        // reports the result it now shows.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(info);
                }
            }
        });
        // Distance in metres from the current position; shown in metres below 1 km, else in whole kilometres
        int distance = (int) DistanceUtil.getDistance(new LatLng(MyApplication.getInstance().getPoiModel().getLatitude(),MyApplication.getInstance().getPoiModel().getLongitude()), new LatLng(info.getLatitude(),info.getLongitude()));
        // The double from DistanceUtil is truncated to int, so 999.7 m becomes 999 and is shown as
        // 999米.
        if (1000 > distance && distance > 0) {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(distance + "米");
        } else if (1000 <= distance) {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.distanceView.setText(distance / 1000 + "公里");
        }else{
            // A distance of 0 or less, as for a result at the current position, hides the label,
            // and GONE also frees its space.
            holder.distanceView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnPoiClickListener {
        void onItemClick(PoiModel poiModel);
    }

    /**
     * Looks up the row's child views once per inflated row so binding does no view searches.
     */
    static class PoiViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView distanceView;
        private TextView nameView;
        private TextView addressView;
        private View rowView;

        public PoiViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivIcon);
            distanceView = itemView.findViewById(R.id.tvDistance);
            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_address);
            rowView = itemView.findViewById(R.id.rl_item);
        }
    }
}
