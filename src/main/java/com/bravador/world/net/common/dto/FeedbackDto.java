/*
 * Feedback request body; Gson serialises the private content field under its name.
 */
package com.bravador.world.net.common.dto;

import com.bravador.world.net.BaseDto;

public class FeedbackDto extends BaseDto {
    private final String content;

    public FeedbackDto(String content) {
        this.content = content;
    }
}
