package com.ixvirio.app.presentation.record.repository.entity;

/**
 * The seven answers sent to open the feature (codes as RecordLoveOpenConditionActivity maps them).
 */
public class RecordLoveConditionEntity {
    /** 1 female, 2 male */
    public int sex;
    /** 16 (under 16) .. 100 */
    public int age;
    /** 1 living together, 2 same city, 3 long distance */
    public int feeling;
    /** 1 married, 2 engaged, 3 in love */
    public int relation;
    /** 1 not yet, 2 yes */
    public int love;
    /** times a week, 4 = four or more */
    public int angry;
    /** quarrels a week, 4 = four or more */
    public int wangle;
}
