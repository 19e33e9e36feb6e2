package com.peldavio.app.repository.entity;

/**
 * Answer of /dtrends/v1/sign/get_index_info: the state of the sign-in challenge.
 */
public class Entity_V1_Sign_GetIndexInfo {
    /**
     * One of SignInStatusType's values.
     */
    public int status;
    /**
     * Days left until the reward can be drawn.
     */
    public int left_days;
    /**
     * Repair cards held.
     */
    public int repair_cnt;
    /**
     * Seconds until the sign-in day ends; the presenter counts it down.
     */
    public long count_down;
    /**
     * Which set of tickets the wait-open sheet offers (1 to 4).
     */
    public int sku_id;
    /**
     * The user's own invite code.
     */
    public String code;
    /**
     * True once the challenge was opened and the open success was not yet shown.
     */
    public boolean is_open_invite;
}
