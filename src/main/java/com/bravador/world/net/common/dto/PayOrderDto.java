/*
 * Request body naming, by its server id, the product to order.
 */
package com.bravador.world.net.common.dto;

import com.bravador.world.net.BaseDto;

public class PayOrderDto extends BaseDto {
    private final long productId;

    public PayOrderDto(long productId) {
        this.productId = productId;
    }
}
