package com.ixvirio.app.presentation.setting.repository.entity;

/**
 * The third-party platforms by the type code the server uses.
 */
public enum ThirdPlatformTypeEnum {

    UNKNOWN(-1),
    EMAIL(1),
    WE_CHAT(2),
    QQ(3),
    WEI_BO(4),
    XIAO_MI(5);

    private final int type;

    ThirdPlatformTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * UNKNOWN for a code no platform has.
     */
    public static ThirdPlatformTypeEnum findByType(int type) {
        for (ThirdPlatformTypeEnum value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
