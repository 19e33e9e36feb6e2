package com.peldavio.app.repository.entity;

/**
 * Answer of /dtrends/v1/sign/draw_repair_card.
 */
public class Entity_V1_Sign_DrawRepairCard {
    /**
     * Cards drawn by this call.
     */
    public int count;
    /**
     * Repair cards held after the draw.
     */
    public int total;
}
