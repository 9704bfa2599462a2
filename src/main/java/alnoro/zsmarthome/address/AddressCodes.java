/*
 * One-character room codes used as the code part of an Address; they are kept distinct because an
 * address's identity is its code followed by its num, e.g. BED_ROOM with num "1" gives "21".
 */
package alnoro.zsmarthome.address;

/**
 * 地址编码，不能重复分配
 */
public class AddressCodes {
    public static final String LIVING_ROOM="1";
    public static final String BED_ROOM="2";
    public static final String STADY_ROOM="3";
    public static final String KITCHEN="4";
    public static final String DINING_ROOM="5";
    public static final String BATH_ROOM="6";
    public static final String BALCONY="7";
    public static final String CORRIDOR="8";
    public static final String GARAGE="9";
    public static final String OUT_GATE="A";
    public static final String OFFICE="B";
    public static final String MEETING_ROOM="C";
}
