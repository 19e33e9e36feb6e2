package com.peldavio.app.repository.entity;

/**
 * Answer of /dtrends/v1/sign/check_repair_card: a repair card waiting to be drawn.
 */
public class Entity_V1_Sign_CheckRepairCard {
    /**
     * Id of the grant to draw.
     */
    public int id;
    /**
     * Cards in the grant; 0 when nothing waits.
     */
    public int count;
}
