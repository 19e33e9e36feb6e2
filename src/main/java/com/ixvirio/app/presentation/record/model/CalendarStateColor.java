/*
 * Maps relationship states to ARGB colors and labels. The two lookups scan values() and return the
 * first constant whose state or color matches, or DEFAULT otherwise.
 */
package com.ixvirio.app.presentation.record.model;

public enum CalendarStateColor {

    COMPUTE(-1, 0xFF9A9A9A, "计算中"),//计算中
    INTIMATE(1, 0xFFE599FE, "亲密"),//亲密
    SWEET(2, 0xFFFD5068, "甜蜜"),//甜蜜
    DULL(3, 0xFFD9C1A0, "平淡"),//平淡
    RUN_IN(4, 0xFF77CBF8, "磨合"),//磨合
    COLD(5, 0xFFE0E0E0, "冷淡"),//冷淡
    CRISIS(6, 0xFFFEAD5A, "危机"),//危机
    HAPPINESS(7, 0xFF81D8D0, "幸福"),
    DEFAULT(8, 0xFF000000, "模糊");

    public int state;
    public int color;
    public String description;

    CalendarStateColor(int state, int color, String description) {
        this.state = state;
        this.color = color;
        this.description = description;
    }

    /**
     * No constant has state 0, so 0 and any other unlisted state give DEFAULT. Asking for 8 also
     * gives DEFAULT.
     */
    public static CalendarStateColor findByState(int state) {
        for (CalendarStateColor calendarStateColor : CalendarStateColor.values()) {
            if (calendarStateColor.state == state) {
                return calendarStateColor;
            }
        }
        return DEFAULT;
    }

    /**
     * The match is on the exact int, alpha included, so 0x9A9A9A without the FF alpha finds
     * nothing and returns DEFAULT.
     */
    public static CalendarStateColor findByColor(int color) {
        for (CalendarStateColor calendarStateColor : CalendarStateColor.values()) {
            if (calendarStateColor.color == color) {
                return calendarStateColor;
            }
        }
        return DEFAULT;
    }
}
