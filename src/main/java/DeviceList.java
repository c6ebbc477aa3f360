/**
 * Integer codes naming handset models, with GENERIC (-1) for an unspecified device. Up to 404 the
 * codes sit in blocks of a hundred per maker, and each value is distinct.
 */
public class DeviceList {

    // Non-specific device, i.e. j2me without device implementation
    public static final int GENERIC = -1;

    // Nokia
    public static final int NOKIA_S30 = 0;
    public static final int NOKIA_S40_V1 = 1;
    public static final int NOKIA_S40_V2 = 2;
    public static final int NOKIA_S60_V1 = 3;
    public static final int NOKIA_S60_V2 = 4;
    public static final int NOKIA_E61 = 5;
    public static final int NOKIA_E61i = 6;
    public static final int NOKIA_N90 = 7;
    public static final int NOKIA_N95 = 8;
    public static final int NOKIA_5500 = 9;

    // Sony Ericsson
    public static final int SONY_K500 = 100;
    public static final int SONY_W810I = 101;
    public static final int SONY_K800 = 102;
    public static final int SONY_M600 = 103;

    // Samsung
    public static final int SAMSUNG_E700 = 200;
    public static final int SAMSUNG_E250 = 201;
    public static final int SAMSUNG_F700 = 202;
    public static final int SAMSUNG_I640 = 203;
    public static final int SAMSUNG_C6620 = 204;
    public static final int SAMSUNG_I8910 = 205;
    public static final int SAMSUNG_i8000 = 206;

    // Alcatel
    public static final int ALCATEL_OT800 = 207;

    // Motorola
    public static final int MOTOROLA_V180 = 300;

    // LG
    public static final int LG_U8550 = 400;
    public static final int LG_KP202 = 401;
    public static final int LG_KU970 = 402;
    public static final int LG_KM900 = 403;
    public static final int LG_GW300 = 404;

    // Sharp
    public static final int SHARP_GX10 = 500;

    // NEC
    public static final int NEC616 = 501;

    // Blackberry
    public static final int BLACKBERRY_8100 = 502;
    public static final int BLACKBERRY_8110 = 503;
    public static final int HTC_TOUCH_DIAMOND = 504;
    public static final int BLACKBERRY_STORM = 505;

    public static final int SAMSUNG_B7330 = 506;
    public static final int INQ_CHAT = 507;
    public static final int BLACKBERRY_8300 = 508;
    public static final int LG_KG800 = 509;
}
