/*
 * Builds a two-character name from one random surname and one random given name. That gives 12 ×
 * 16 = 192 possible names, so repeats are expected.
 */
package com.bravador.world.name;

import java.util.Random;

/**
 * Made-up Chinese names for spots uploaded without one.
 */
public class RandomNameGenerator {
    private static final String[] SURNAMES = {"王", "李", "张", "刘", "陈", "杨", "赵", "黄", "周", "吴", "徐", "孙"};
    private static final String[] GIVEN_NAMES = {"伟", "芳", "娜", "敏", "静", "丽", "强", "磊", "洋", "艳", "勇", "军", "杰", "涛", "明", "霞"};
    private final Random random = new Random();

    public String generateName() {
        return SURNAMES[random.nextInt(SURNAMES.length)] + GIVEN_NAMES[random.nextInt(GIVEN_NAMES.length)];
    }
}
