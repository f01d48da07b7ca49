/*
 * Units of a product's time limit, each carrying its Chinese unit word for display.
 */
package com.bravador.world.net;

public enum TimeUnitEnum {
    DAY("天"), MONTH("个月"), YEAR("年");

    private final String desc;

    TimeUnitEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
