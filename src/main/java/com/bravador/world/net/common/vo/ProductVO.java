package com.bravador.world.net.common.vo;

import java.util.List;

/**
 * A VIP product; checked is the purchase dialog's selection, not server data.
 */
public class ProductVO {
    private long id;
    private Double price;
    private List<ProductFeatureVO> productFeatures;
    private boolean checked;

    public long getId() {
        return id;
    }

    public Double getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
