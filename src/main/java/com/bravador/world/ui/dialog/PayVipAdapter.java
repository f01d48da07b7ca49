/*
 * RecyclerView adapter that renders purchase options as fixed-width cards, about three across the
 * screen, and keeps one option selected. Selection lives in two places: the checkedProduct field
 * and the checked flag on each ProductVO. A tap clears every flag, sets the tapped one, reports it
 * to the OnProductItemListener and redraws the whole list. Each card shows the price rounded to a
 * whole number, a per-day price or slogan taken from the first feature, a tag chosen by position
 * and one description line per feature.
 */
package com.bravador.world.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.gaozongmdw.earth.R;
import com.bravador.world.net.Linq;
import com.bravador.world.net.TimeUnitEnum;
import com.bravador.world.net.common.vo.ProductVO;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.text.DecimalFormat;
import java.util.List;

public class PayVipAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProductVO> products;

    /**
     * The current choice. Binding reads ProductVO.isChecked rather than this field, so both must
     * agree for the display to match.
     */
    private ProductVO checkedProduct;


    public PayVipAdapter setOnProductItemListener(OnProductItemListener onProductItemListener) {
        this.itemListener = onProductItemListener;
        return this;
    }

    /**
     * Receives the product after each tap.
     */
    private OnProductItemListener itemListener;
    private Context context;
    private int itemWidth;

    /**
     * itemWidth is a third of the screen minus 26dp, e.g. a 1080-pixel screen at density 3 gives
     * 360 − 78 = 282 pixels per card.
     */
    public PayVipAdapter(Context context) {
        this.context = context;
        //这里设置他的宽度
        itemWidth = (ScreenUtils.getScreenWidth() / 3) - SmartUtil.dp2px(26f);
    }

    public ProductVO getCheckedProduct() {
        return checkedProduct;
    }

    /**
     * 设置选中的商品
     */
    public PayVipAdapter setCheckedProduct(ProductVO checkedProduct) {
        // Only the given product's flag is set; other products keep their flags and no redraw is
        // requested.
        this.checkedProduct = checkedProduct;
        if (checkedProduct != null) {
            this.checkedProduct.setChecked(true);
        }
        return this;
    }

    public PayVipAdapter setHotPosition(int hotPosition) {
        return this;
    }

    /**
     * Stores the caller's list itself; selection flags are written onto its items.
     */
    public PayVipAdapter setProducts(List<ProductVO> datas) {
        products = datas;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_pay_vip, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        /**
         * 这里平分三列
         */
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Cards get a 4dp margin on inner sides only: the first card has no left margin and the
        // last no right margin. With three cards, the middle one gets 4dp on both sides; a single
        // card gets neither.
        if (position == 0) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = SmartUtil.dp2px(4f);
        }
        if (position == getItemCount() - 1) {
            params.rightMargin = 0;
        } else {
            params.rightMargin = SmartUtil.dp2px(4f);
        }
        params.topMargin = SmartUtil.dp2px(1f);
        params.bottomMargin = SmartUtil.dp2px(1f);
        viewHolder.itemCard.setLayoutParams(params);

        ProductVO productVO = products.get(position);
        // Pattern "0" drops the decimals with the default half-even rounding, e.g. 29.9 shows as
        // 30 and 12.5 as 12.
        DecimalFormat df = new DecimalFormat("0");
        viewHolder.priceText.setText(df.format(productVO.getPrice()));
        showAveragePrice(productVO, viewHolder.averageText);
        // The per-day text is orange on the selected card and grey otherwise; the icon and wrapper
        // follow the same selected state.
        viewHolder.averageText.setTextColor(Color.parseColor(productVO.isChecked() ? "#CD7200" : "#919299"));
        viewHolder.hotIcon.setSelected(productVO.isChecked());
        viewHolder.hotDesText.setText(getPositionTag(position));
        viewHolder.featuresText.setText(buildFeatureDesc(productVO));
        viewHolder.productWrapper.setSelected(productVO.isChecked());
    }

    /**
     * Only the first feature's text is used. Amount-limited: price / (amount × 30), e.g. price 30
     * for amount 1 gives "1.0". Time-limited: days are length, length × 30 or length × 365 by
     * unit, e.g. price 45 over 3 months is 45 / 90 = 0.5. With neither limit, the slogan is shown.
     */
    private void showAveragePrice(ProductVO item, TextView textView) {
        // A null item or price returns without touching the view.
        if (item == null) {
            return;
        }
        if (item.getPrice() == null) {
            return;
        }
        String s = Linq.of(item.getProductFeatures())
                .map(pf -> {
                    if (pf.isLimitAmount()) {
                        return "* 平均每天 " + new DecimalFormat("0.0").format(item.getPrice().doubleValue() / (pf.getAmount() * 30)) + "元";
                    } else {
                        if (pf.isLimitExpireTime()) {
                            TimeUnitEnum expireUnit = pf.getExpireUnit();
                            int days = 0;
                            switch (expireUnit) {
                                case DAY:
                                    days = pf.getExpireLength();
                                    break;
                                case MONTH:
                                    days = pf.getExpireLength() * 30;
                                    break;
                                case YEAR:
                                    days = pf.getExpireLength() * 365;
                                    break;
                            }
                            return "* 平均每天 " + new DecimalFormat("0.0").format(item.getPrice().doubleValue() / days) + "元";
                        } else if (pf.isLimitAmount() || pf.isLimitExpireTime()) {
                            return "* 平均每天 0.1元";
                        } else {
                            return "物超所值";
                        }
                    }
                })
                .first();
        textView.setText(s);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * One line per feature: the amount text followed directly by the length and the unit's
     * description, e.g. 3 and a month unit give "3" followed by that unit's text. A feature with
     * neither limit reads as lifetime.
     */
    private String buildFeatureDesc(ProductVO item) {
        String desc = Linq.of(item.getProductFeatures())
                .map(pf -> {
                    StringBuilder sb = new StringBuilder();
                    if (pf.isLimitAmount()) {
                        sb.append(pf.getAmountDesc());
                    }
                    if (pf.isLimitExpireTime()) {
                        sb.append(pf.getExpireLength() + pf.getExpireUnit().getDesc());
                    }
                    if (!pf.isLimitAmount() && !pf.isLimitExpireTime()) {
                        return "终身";
                    }
                    return sb.toString();
                }).join("\n");
        return desc;
    }

    /**
     * Positions 1 and 2 get their own tags; every other position, including 0, gets the default.
     */
    private String getPositionTag(int position) {
        switch (position) {
            case 1:
                return "热门选择";
            case 2:
                return "超值优惠";
        }
        return "物超所值";
    }

    /**
     * 清除所有的选中
     */
    private void clearChecked() {
        // Resets the flag on every product, so only the next tapped one renders as selected.
        if (products != null) {
            for (ProductVO product : products) {
                product.setChecked(false);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CardView itemCard;
        private ConstraintLayout productWrapper;
        private ImageView hotIcon;
        private TextView featuresText;
        private TextView priceText;
        private TextView averageText;
        private TextView hotDesText;

        public ViewHolder(View itemView) {
            super(itemView);
            itemCard = itemView.findViewById(R.id.itemCareView);
            productWrapper = itemView.findViewById(R.id.ll_product_wrapper);
            hotIcon = itemView.findViewById(R.id.ivHot);
            featuresText = itemView.findViewById(R.id.tv_product_features);
            priceText = itemView.findViewById(R.id.tv_current_price);
            averageText = itemView.findViewById(R.id.tvPriceAverage);
            hotDesText = itemView.findViewById(R.id.tvHotDes);
            // The listener is attached only when the item view has no click listener yet.
            if (!itemView.hasOnClickListeners()) itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A negative position (NO_POSITION) means the holder is not bound to a current item,
            // so the tap is ignored.
            if (getAdapterPosition() < 0) {
                return;
            }
            clearChecked();
            checkedProduct = products.get(getAdapterPosition());
            checkedProduct.setChecked(true);
            if (itemListener != null) itemListener.onProductClick(checkedProduct);
            // Full refresh so that both the previous and the new selection are redrawn.
            notifyDataSetChanged();
        }
    }

    public interface OnProductItemListener {
        void onProductClick(ProductVO productVO);
    }
}
