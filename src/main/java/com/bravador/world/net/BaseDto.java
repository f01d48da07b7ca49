package com.bravador.world.net;

/**
 * Request body of calls that send no parameters; the other DTOs extend it.
 */
public class BaseDto {
}
