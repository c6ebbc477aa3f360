/**
 * Integer ids for every resource. Each is packed as (group << SHIFT) | index, with the group in
 * the upper bits and the position within that group in the lower SHIFT bits. Group 0 holds only
 * PAK0_BIN, at index 1. Group 1 runs without gaps from ARROW_PNG at index 0 to _5S_04_GRID_BIN at
 * index 438, 439 entries in all. A new entry needs the next free index in its group; reusing an
 * index gives two names the same id, and nothing here rejects that. Entries not in this build are
 * -1 rather than a packed id. Many names share that value, so an equality test cannot tell them
 * apart. Because -1 has every bit set, unpacking it gives group -1 under >> and index 65535 under
 * & 0xFFFF, and no packed entry here has either. All of these are compile-time constants, so
 * classes that use them hold their own copy of each value and must be recompiled when an id here
 * changes.
 */
public class Resources
{
    /**
     * Width of the index field. With 16 bits a group holds indices 0 to 65535. An index of 65536
     * or more would spill into the group bits and equal an id from a higher group. Example:
     * BUBBLE1_PNG = (1 << 16) | 2 = 65536 + 2 = 65538, and it unpacks as 65538 >> 16 = 1 and 65538
     * & 0xFFFF = 2. Changing SHIFT changes every packed value below.
     */
    public static final int SHIFT = 16;

    /**
     * JAR is 0, the same number as the group field of PAK0_BIN, which is (0 << SHIFT). PAK0_BIN
     * itself is 1, not 0, because its index field is 1. TOTAL_PAK_FILES is 1, and PAK0_BIN is the
     * only id declared in group 0.
     */
    public static final int JAR = 0;

    /**
     * Id of the first pak file.
     */
    public static final int PAK0_BIN = ( 0 << SHIFT ) | 1;

    /**
     * The total number of pak resources to be loaded.
     */
    public static final int TOTAL_PAK_FILES = 1;

    /**
     * ARROW.png (Images)
     */
    public static final int ARROW_PNG = ( 1 << SHIFT ) | 0;

    /**
     * Box_Disappear.sg (Sprites)
     */
    public static final int BOX_DISAPPEAR_SG = ( 1 << SHIFT ) | 1;

    /**
     * Bubble1.png (Images)
     */
    public static final int BUBBLE1_PNG = ( 1 << SHIFT ) | 2;

    /**
     * Bubble2.png (Images)
     */
    public static final int BUBBLE2_PNG = ( 1 << SHIFT ) | 3;

    /**
     * Bubble3.png (Images)
     */
    public static final int BUBBLE3_PNG = ( 1 << SHIFT ) | 4;

    /**
     * Bubble4.png (Images)
     */
    public static final int BUBBLE4_PNG = ( 1 << SHIFT ) | 5;

    /**
     * Calculator.sg (Sprites)
     */
    public static final int CALCULATOR_SG = ( 1 << SHIFT ) | 6;

    /**
     * Calc_0.png (Images)
     */
    public static final int CALC_0_PNG = ( 1 << SHIFT ) | 7;

    /**
     * Calc_1.png (Images)
     */
    public static final int CALC_1_PNG = ( 1 << SHIFT ) | 8;

    /**
     * Calc_2.png (Images)
     */
    public static final int CALC_2_PNG = ( 1 << SHIFT ) | 9;

    /**
     * Calc_3.png (Images)
     */
    public static final int CALC_3_PNG = ( 1 << SHIFT ) | 10;

    /**
     * Calc_4.png (Images)
     */
    public static final int CALC_4_PNG = ( 1 << SHIFT ) | 11;

    /**
     * Calc_5.png (Images)
     */
    public static final int CALC_5_PNG = ( 1 << SHIFT ) | 12;

    /**
     * Calc_6.png (Images)
     */
    public static final int CALC_6_PNG = ( 1 << SHIFT ) | 13;

    /**
     * Calc_7.png (Images)
     */
    public static final int CALC_7_PNG = ( 1 << SHIFT ) | 14;

    /**
     * Calc_8.png (Images)
     */
    public static final int CALC_8_PNG = ( 1 << SHIFT ) | 15;

    /**
     * Calc_9.png (Images)
     */
    public static final int CALC_9_PNG = ( 1 << SHIFT ) | 16;

    /**
     * Calc_ButtonPressed_E61.png (Images)
     */
    public static final int CALC_BUTTON_PRESSED_E61_PNG = ( 1 << SHIFT ) | 17;

    /**
     * Card.png (Images)
     */
    public static final int CARD_PNG = ( 1 << SHIFT ) | 18;

    /**
     * Cards.sg (Sprites)
     */
    public static final int CARDS_SG = ( 1 << SHIFT ) | 19;

    /**
     * Cards_Flip1.png (Images)
     */
    public static final int CARDS_FLIP1_PNG = ( 1 << SHIFT ) | 20;

    /**
     * Cards_Flip2.png (Images)
     */
    public static final int CARDS_FLIP2_PNG = ( 1 << SHIFT ) | 21;

    /**
     * Cards_Flip3.png (Images)
     */
    public static final int CARDS_FLIP3_PNG = ( 1 << SHIFT ) | 22;

    /**
     * Cards_Flip4.png (Images)
     */
    public static final int CARDS_FLIP4_PNG = ( 1 << SHIFT ) | 23;

    /**
     * Card_0.png (Images)
     */
    public static final int CARD_0_PNG = ( 1 << SHIFT ) | 24;

    /**
     * Card_0S.png (Images)
     */
    public static final int CARD_0S_PNG = ( 1 << SHIFT ) | 25;

    /**
     * Card_1.png (Images)
     */
    public static final int CARD_1_PNG = ( 1 << SHIFT ) | 26;

    /**
     * Card_2.png (Images)
     */
    public static final int CARD_2_PNG = ( 1 << SHIFT ) | 27;

    /**
     * Card_2S.png (Images)
     */
    public static final int CARD_2S_PNG = ( 1 << SHIFT ) | 28;

    /**
     * Card_3.png (Images)
     */
    public static final int CARD_3_PNG = ( 1 << SHIFT ) | 29;

    /**
     * Card_3S.png (Images)
     */
    public static final int CARD_3S_PNG = ( 1 << SHIFT ) | 30;

    /**
     * Card_4.png (Images)
     */
    public static final int CARD_4_PNG = ( 1 << SHIFT ) | 31;

    /**
     * Card_4S.png (Images)
     */
    public static final int CARD_4S_PNG = ( 1 << SHIFT ) | 32;

    /**
     * Card_5.png (Images)
     */
    public static final int CARD_5_PNG = ( 1 << SHIFT ) | 33;

    /**
     * Card_5S.png (Images)
     */
    public static final int CARD_5S_PNG = ( 1 << SHIFT ) | 34;

    /**
     * Card_6.png (Images)
     */
    public static final int CARD_6_PNG = ( 1 << SHIFT ) | 35;

    /**
     * Card_6S.png (Images)
     */
    public static final int CARD_6S_PNG = ( 1 << SHIFT ) | 36;

    /**
     * Card_7.png (Images)
     */
    public static final int CARD_7_PNG = ( 1 << SHIFT ) | 37;

    /**
     * Card_7S.png (Images)
     */
    public static final int CARD_7S_PNG = ( 1 << SHIFT ) | 38;

    /**
     * Card_8.png (Images)
     */
    public static final int CARD_8_PNG = ( 1 << SHIFT ) | 39;

    /**
     * Card_8S.png (Images)
     */
    public static final int CARD_8S_PNG = ( 1 << SHIFT ) | 40;

    /**
     * Card_9.png (Images)
     */
    public static final int CARD_9_PNG = ( 1 << SHIFT ) | 41;

    /**
     * Card_9S.png (Images)
     */
    public static final int CARD_9S_PNG = ( 1 << SHIFT ) | 42;

    /**
     * Chemicals.sg (Sprites)
     */
    public static final int CHEMICALS_SG = ( 1 << SHIFT ) | 43;

    /**
     * Countdown.sg (Sprites)
     */
    public static final int COUNTDOWN_SG = ( 1 << SHIFT ) | 44;

    /**
     * Countdown_1.png (Images)
     */
    public static final int COUNTDOWN_1_PNG = ( 1 << SHIFT ) | 45;

    /**
     * Countdown_2.png (Images)
     */
    public static final int COUNTDOWN_2_PNG = ( 1 << SHIFT ) | 46;

    /**
     * Countdown_3.png (Images)
     */
    public static final int COUNTDOWN_3_PNG = ( 1 << SHIFT ) | 47;

    /**
     * Disappear1.png (Images)
     */
    public static final int DISAPPEAR1_PNG = ( 1 << SHIFT ) | 48;

    /**
     * Disappear2.png (Images)
     */
    public static final int DISAPPEAR2_PNG = ( 1 << SHIFT ) | 49;

    /**
     * Disappear3.png (Images)
     */
    public static final int DISAPPEAR3_PNG = ( 1 << SHIFT ) | 50;

    /**
     * Disappear4.png (Images)
     */
    public static final int DISAPPEAR4_PNG = ( 1 << SHIFT ) | 51;

    /**
     * Disappear5.png (Images)
     */
    public static final int DISAPPEAR5_PNG = ( 1 << SHIFT ) | 52;

    /**
     * Disappear6.png (Images)
     */
    public static final int DISAPPEAR6_PNG = ( 1 << SHIFT ) | 53;

    /**
     * Faces.sg (Sprites)
     */
    public static final int FACES_SG = ( 1 << SHIFT ) | 54;

    /**
     * Faces_Body_1.png (Images)
     */
    public static final int FACES_BODY_1_PNG = ( 1 << SHIFT ) | 55;

    /**
     * Faces_Body_2.png (Images)
     */
    public static final int FACES_BODY_2_PNG = ( 1 << SHIFT ) | 56;

    /**
     * Faces_Body_3.png (Images)
     */
    public static final int FACES_BODY_3_PNG = ( 1 << SHIFT ) | 57;

    /**
     * Faces_Body_4.png (Images)
     */
    public static final int FACES_BODY_4_PNG = ( 1 << SHIFT ) | 58;

    /**
     * Faces_BrowOldEars_1.png (Images)
     */
    public static final int FACES_BROW1_1_PNG = ( 1 << SHIFT ) | 59;

    /**
     * Faces_BrowOldEars2_2.png (Images)
     */
    public static final int FACES_BROW1_2_PNG = ( 1 << SHIFT ) | 60;

    /**
     * Faces_BrowOldEars3_3.png (Images)
     */
    public static final int FACES_BROW1_3_PNG = ( 1 << SHIFT ) | 61;

    /**
     * Faces_Brow_1.png (Images)
     */
    public static final int FACES_BROW_1_PNG = ( 1 << SHIFT ) | 62;

    /**
     * Faces_Brow_2.png (Images)
     */
    public static final int FACES_BROW_2_PNG = ( 1 << SHIFT ) | 63;

    /**
     * Faces_Brow_3.png (Images)
     */
    public static final int FACES_BROW_3_PNG = ( 1 << SHIFT ) | 64;

    /**
     * Faces_Brow_4.png (Images)
     */
    public static final int FACES_BROW_4_PNG = ( 1 << SHIFT ) | 65;

    /**
     * Faces_Brow_7.png (Images)
     */
    public static final int FACES_BROW_7_PNG = ( 1 << SHIFT ) | 66;

    /**
     * Faces_Ear_1.png (Images)
     */
    public static final int FACES_EAR_1_PNG = ( 1 << SHIFT ) | 67;

    /**
     * Faces_Ear_2.png (Images)
     */
    public static final int FACES_EAR_2_PNG = ( 1 << SHIFT ) | 68;

    /**
     * Faces_Ear_3.png (Images)
     */
    public static final int FACES_EAR_3_PNG = ( 1 << SHIFT ) | 69;

    /**
     * Faces_Ear_4.png (Images)
     */
    public static final int FACES_EAR_4_PNG = ( 1 << SHIFT ) | 70;

    /**
     * Faces_Eye_1.png (Images)
     */
    public static final int FACES_EYE_1_PNG = ( 1 << SHIFT ) | 71;

    /**
     * Faces_Eye_10.png (Images)
     */
    public static final int FACES_EYE_10_PNG = ( 1 << SHIFT ) | 72;

    /**
     * Faces_Eye_11.png (Images)
     */
    public static final int FACES_EYE_11_PNG = ( 1 << SHIFT ) | 73;

    /**
     * Faces_Eye_2.png (Images)
     */
    public static final int FACES_EYE_2_PNG = ( 1 << SHIFT ) | 74;

    /**
     * Faces_Eye_3.png (Images)
     */
    public static final int FACES_EYE_3_PNG = ( 1 << SHIFT ) | 75;

    /**
     * Faces_Eye_4.png (Images)
     */
    public static final int FACES_EYE_4_PNG = ( 1 << SHIFT ) | 76;

    /**
     * Faces_Eye_5.png (Images)
     */
    public static final int FACES_EYE_5_PNG = ( 1 << SHIFT ) | 77;

    /**
     * Faces_Eye_6.png (Images)
     */
    public static final int FACES_EYE_6_PNG = ( 1 << SHIFT ) | 78;

    /**
     * Faces_Eye_8.png (Images)
     */
    public static final int FACES_EYE_8_PNG = ( 1 << SHIFT ) | 79;

    /**
     * Faces_Eye_9.png (Images)
     */
    public static final int FACES_EYE_9_PNG = ( 1 << SHIFT ) | 80;

    /**
     * Faces_Hair_1.png (Images)
     */
    public static final int FACES_HAIR_1_PNG = ( 1 << SHIFT ) | 81;

    /**
     * Faces_Hair_2.png (Images)
     */
    public static final int FACES_HAIR_2_PNG = ( 1 << SHIFT ) | 82;

    /**
     * Faces_Hair_3.png (Images)
     */
    public static final int FACES_HAIR_3_PNG = ( 1 << SHIFT ) | 83;

    /**
     * Faces_Hair_4.png (Images)
     */
    public static final int FACES_HAIR_4_PNG = ( 1 << SHIFT ) | 84;

    /**
     * Faces_Hair_5.png (Images)
     */
    public static final int FACES_HAIR_5_PNG = ( 1 << SHIFT ) | 85;

    /**
     * Faces_Hair_6.png (Images)
     */
    public static final int FACES_HAIR_6_PNG = ( 1 << SHIFT ) | 86;

    /**
     * Faces_Hair_7.png (Images)
     */
    public static final int FACES_HAIR_7_PNG = ( 1 << SHIFT ) | 87;

    /**
     * Faces_Hair_8.png (Images)
     */
    public static final int FACES_HAIR_8_PNG = ( 1 << SHIFT ) | 88;

    /**
     * Faces_Hair_9.png (Images)
     */
    public static final int FACES_HAIR_9_PNG = ( 1 << SHIFT ) | 89;

    /**
     * Faces_Head_1.png (Images)
     */
    public static final int FACES_HEAD_1_PNG = ( 1 << SHIFT ) | 90;

    /**
     * Faces_Head_2.png (Images)
     */
    public static final int FACES_HEAD_2_PNG = ( 1 << SHIFT ) | 91;

    /**
     * Faces_Head_3.png (Images)
     */
    public static final int FACES_HEAD_3_PNG = ( 1 << SHIFT ) | 92;

    /**
     * Faces_Head_4.png (Images)
     */
    public static final int FACES_HEAD_4_PNG = ( 1 << SHIFT ) | 93;

    /**
     * Faces_Moustache_1.png (Images)
     */
    public static final int FACES_MOUSTACHE_1_PNG = ( 1 << SHIFT ) | 94;

    /**
     * Faces_MouthDip_1.png (Images)
     */
    public static final int FACES_MOUTHDIP_1_PNG = ( 1 << SHIFT ) | 95;

    /**
     * Faces_Mouth_2.png (Images)
     */
    public static final int FACES_MOUTH_2_PNG = ( 1 << SHIFT ) | 96;

    /**
     * Faces_Mouth_3.png (Images)
     */
    public static final int FACES_MOUTH_3_PNG = ( 1 << SHIFT ) | 97;

    /**
     * Faces_Mouth_4.png (Images)
     */
    public static final int FACES_MOUTH_4_PNG = ( 1 << SHIFT ) | 98;

    /**
     * Faces_Mouth_5.png (Images)
     */
    public static final int FACES_MOUTH_5_PNG = ( 1 << SHIFT ) | 99;

    /**
     * Faces_Mouth_6.png (Images)
     */
    public static final int FACES_MOUTH_6_PNG = ( 1 << SHIFT ) | 100;

    /**
     * Faces_Mouth_7.png (Images)
     */
    public static final int FACES_MOUTH_7_PNG = ( 1 << SHIFT ) | 101;

    /**
     * Faces_Mouth_8.png (Images)
     */
    public static final int FACES_MOUTH_8_PNG = ( 1 << SHIFT ) | 102;

    /**
     * Faces_NoseShadow_1-2.png (Images)
     */
    public static final int FACES_NOSESHADOW_1_PNG = ( 1 << SHIFT ) | 103;

    /**
     * Faces_NoseShadow_3.png (Images)
     */
    public static final int FACES_NOSESHADOW_3_PNG = ( 1 << SHIFT ) | 104;

    /**
     * Faces_NoseShadow_4.png (Images)
     */
    public static final int FACES_NOSESHADOW_4_PNG = ( 1 << SHIFT ) | 105;

    /**
     * Faces_NoseShadow_5-6.png (Images)
     */
    public static final int FACES_NOSESHADOW_5_6_PNG = ( 1 << SHIFT ) | 106;

    /**
     * Faces_NoseShadow_8.png (Images)
     */
    public static final int FACES_NOSESHADOW_8_PNG = ( 1 << SHIFT ) | 107;

    /**
     * Faces_NoseShadow_9.png (Images)
     */
    public static final int FACES_NOSESHADOW_9_PNG = ( 1 << SHIFT ) | 108;

    /**
     * Faces_Nose_1.png (Images)
     */
    public static final int FACES_NOSE_1_PNG = ( 1 << SHIFT ) | 109;

    /**
     * Faces_Nose_2.png (Images)
     */
    public static final int FACES_NOSE_2_PNG = ( 1 << SHIFT ) | 110;

    /**
     * Faces_Nose_3.png (Images)
     */
    public static final int FACES_NOSE_3_PNG = ( 1 << SHIFT ) | 111;

    /**
     * Faces_Nose_4.png (Images)
     */
    public static final int FACES_NOSE_4_PNG = ( 1 << SHIFT ) | 112;

    /**
     * Faces_Nose_5.png (Images)
     */
    public static final int FACES_NOSE_5_PNG = ( 1 << SHIFT ) | 113;

    /**
     * Faces_Nose_6.png (Images)
     */
    public static final int FACES_NOSE_6_PNG = ( 1 << SHIFT ) | 114;

    /**
     * Faces_Nose_7.png (Images)
     */
    public static final int FACES_NOSE_7_PNG = ( 1 << SHIFT ) | 115;

    /**
     * Faces_Nose_8.png (Images)
     */
    public static final int FACES_NOSE_8_PNG = ( 1 << SHIFT ) | 116;

    /**
     * Faces_Nose_9.png (Images)
     */
    public static final int FACES_NOSE_9_PNG = ( 1 << SHIFT ) | 117;

    /**
     * Leaf.sg (Sprites)
     */
    public static final int LEAF_SG = ( 1 << SHIFT ) | 118;

    /**
     * Leaf1.png (Images)
     */
    public static final int LEAF_1_PNG = ( 1 << SHIFT ) | 119;

    /**
     * Leaf2.png (Images)
     */
    public static final int LEAF_2_PNG = ( 1 << SHIFT ) | 120;

    /**
     * Leaf3.png (Images)
     */
    public static final int LEAF_3_PNG = ( 1 << SHIFT ) | 121;

    /**
     * Leaf4.png (Images)
     */
    public static final int LEAF_4_PNG = ( 1 << SHIFT ) | 122;

    /**
     * Leaf5.png (Images)
     */
    public static final int LEAF_5_PNG = ( 1 << SHIFT ) | 123;

    /**
     * Scales.sg (Sprites)
     */
    public static final int SCALES_SG = ( 1 << SHIFT ) | 124;

    /**
     * Scales_Arm1_1.png (Images)
     */
    public static final int SCALES_ARM1_1_PNG = ( 1 << SHIFT ) | 125;

    /**
     * Scales_Arm1_2.png (Images)
     */
    public static final int SCALES_ARM1_2_PNG = ( 1 << SHIFT ) | 126;

    /**
     * Scales_Arm2_1.png (Images)
     */
    public static final int SCALES_ARM2_1_PNG = ( 1 << SHIFT ) | 127;

    /**
     * Scales_Arm2_2.png (Images)
     */
    public static final int SCALES_ARM2_2_PNG = ( 1 << SHIFT ) | 128;

    /**
     * Scales_Arm2_3.png (Images)
     */
    public static final int SCALES_ARM2_3_PNG = ( 1 << SHIFT ) | 129;

    /**
     * Scales_Body.png (Images)
     */
    public static final int SCALES_BODY_PNG = ( 1 << SHIFT ) | 130;

    /**
     * Scales_Pointer.png (Images)
     */
    public static final int SCALES_POINTER_PNG = ( 1 << SHIFT ) | 131;

    /**
     * Scales_Tray.png (Images)
     */
    public static final int SCALES_TRAY_PNG = ( 1 << SHIFT ) | 132;

    /**
     * Shapes.sg (Sprites)
     */
    public static final int SHAPES_SG = ( 1 << SHIFT ) | 133;

    /**
     * Shapes_Big.sg (Sprites)
     */
    public static final int SHAPES_BIG_SG = ( 1 << SHIFT ) | 134;

    /**
     * Shape_01.png (Images)
     */
    public static final int SHAPE_01_PNG = ( 1 << SHIFT ) | 135;

    /**
     * Shape_02.png (Images)
     */
    public static final int SHAPE_02_PNG = ( 1 << SHIFT ) | 136;

    /**
     * Shape_03.png (Images)
     */
    public static final int SHAPE_03_PNG = ( 1 << SHIFT ) | 137;

    /**
     * Shape_04.png (Images)
     */
    public static final int SHAPE_04_PNG = ( 1 << SHIFT ) | 138;

    /**
     * Shape_05.png (Images)
     */
    public static final int SHAPE_05_PNG = ( 1 << SHIFT ) | 139;

    /**
     * Shape_06.png (Images)
     */
    public static final int SHAPE_06_PNG = ( 1 << SHIFT ) | 140;

    /**
     * Shape_07.png (Images)
     */
    public static final int SHAPE_07_PNG = ( 1 << SHIFT ) | 141;

    /**
     * Shape_08.png (Images)
     */
    public static final int SHAPE_08_PNG = ( 1 << SHIFT ) | 142;

    /**
     * Shape_09.png (Images)
     */
    public static final int SHAPE_09_PNG = ( 1 << SHIFT ) | 143;

    /**
     * Shape_10.png (Images)
     */
    public static final int SHAPE_10_PNG = ( 1 << SHIFT ) | 144;

    /**
     * Shape_11.png (Images)
     */
    public static final int SHAPE_11_PNG = ( 1 << SHIFT ) | 145;

    /**
     * Shape_12.png (Images)
     */
    public static final int SHAPE_12_PNG = ( 1 << SHIFT ) | 146;

    /**
     * Shape_13.png (Images)
     */
    public static final int SHAPE_13_PNG = ( 1 << SHIFT ) | 147;

    /**
     * Shape_14.png (Images)
     */
    public static final int SHAPE_14_PNG = ( 1 << SHIFT ) | 148;

    /**
     * Shape_15.png (Images)
     */
    public static final int SHAPE_15_PNG = ( 1 << SHIFT ) | 149;

    /**
     * Shape_16.png (Images)
     */
    public static final int SHAPE_16_PNG = ( 1 << SHIFT ) | 150;

    /**
     * Shape_17.png (Images)
     */
    public static final int SHAPE_17_PNG = ( 1 << SHIFT ) | 151;

    /**
     * Shape_18.png (Images)
     */
    public static final int SHAPE_18_PNG = ( 1 << SHIFT ) | 152;

    /**
     * Shape_19.png (Images)
     */
    public static final int SHAPE_19_PNG = ( 1 << SHIFT ) | 153;

    /**
     * Shape_20.png (Images)
     */
    public static final int SHAPE_20_PNG = ( 1 << SHIFT ) | 154;

    /**
     * Shape_21.png (Images)
     */
    public static final int SHAPE_21_PNG = ( 1 << SHIFT ) | 155;

    /**
     * Shape_22.png (Images)
     */
    public static final int SHAPE_22_PNG = ( 1 << SHIFT ) | 156;

    /**
     * Shape_23.png (Images)
     */
    public static final int SHAPE_23_PNG = ( 1 << SHIFT ) | 157;

    /**
     * Shape_24.png (Images)
     */
    public static final int SHAPE_24_PNG = ( 1 << SHIFT ) | 158;

    /**
     * Shape_25.png (Images)
     */
    public static final int SHAPE_25_PNG = ( 1 << SHIFT ) | 159;

    /**
     * Shape_Big_01.png (Images)
     */
    public static final int SHAPE_BIG_01_PNG = ( 1 << SHIFT ) | 160;

    /**
     * Shape_Big_02.png (Images)
     */
    public static final int SHAPE_BIG_02_PNG = ( 1 << SHIFT ) | 161;

    /**
     * Shape_Big_03.png (Images)
     */
    public static final int SHAPE_BIG_03_PNG = ( 1 << SHIFT ) | 162;

    /**
     * Shape_Big_04.png (Images)
     */
    public static final int SHAPE_BIG_04_PNG = ( 1 << SHIFT ) | 163;

    /**
     * Shape_Big_05.png (Images)
     */
    public static final int SHAPE_BIG_05_PNG = ( 1 << SHIFT ) | 164;

    /**
     * Shape_Big_06.png (Images)
     */
    public static final int SHAPE_BIG_06_PNG = ( 1 << SHIFT ) | 165;

    /**
     * Shape_Big_07.png (Images)
     */
    public static final int SHAPE_BIG_07_PNG = ( 1 << SHIFT ) | 166;

    /**
     * Shape_Big_08.png (Images)
     */
    public static final int SHAPE_BIG_08_PNG = ( 1 << SHIFT ) | 167;

    /**
     * Shape_Big_09.png (Images)
     */
    public static final int SHAPE_BIG_09_PNG = ( 1 << SHIFT ) | 168;

    /**
     * Shape_Big_10.png (Images)
     */
    public static final int SHAPE_BIG_10_PNG = ( 1 << SHIFT ) | 169;

    /**
     * Shape_Big_11.png (Images)
     */
    public static final int SHAPE_BIG_11_PNG = ( 1 << SHIFT ) | 170;

    /**
     * Shape_Big_12.png (Images)
     */
    public static final int SHAPE_BIG_12_PNG = ( 1 << SHIFT ) | 171;

    /**
     * Shape_Big_13.png (Images)
     */
    public static final int SHAPE_BIG_13_PNG = ( 1 << SHIFT ) | 172;

    /**
     * Shape_Big_14.png (Images)
     */
    public static final int SHAPE_BIG_14_PNG = ( 1 << SHIFT ) | 173;

    /**
     * Shape_Big_15.png (Images)
     */
    public static final int SHAPE_BIG_15_PNG = ( 1 << SHIFT ) | 174;

    /**
     * Shape_Big_16.png (Images)
     */
    public static final int SHAPE_BIG_16_PNG = ( 1 << SHIFT ) | 175;

    /**
     * Shape_Big_17.png (Images)
     */
    public static final int SHAPE_BIG_17_PNG = ( 1 << SHIFT ) | 176;

    /**
     * Shape_Big_18.png (Images)
     */
    public static final int SHAPE_BIG_18_PNG = ( 1 << SHIFT ) | 177;

    /**
     * Shape_Big_19.png (Images)
     */
    public static final int SHAPE_BIG_19_PNG = ( 1 << SHIFT ) | 178;

    /**
     * Shape_Big_20.png (Images)
     */
    public static final int SHAPE_BIG_20_PNG = ( 1 << SHIFT ) | 179;

    /**
     * Shape_Big_21.png (Images)
     */
    public static final int SHAPE_BIG_21_PNG = ( 1 << SHIFT ) | 180;

    /**
     * Shape_Big_22.png (Images)
     */
    public static final int SHAPE_BIG_22_PNG = ( 1 << SHIFT ) | 181;

    /**
     * Shape_Big_23.png (Images)
     */
    public static final int SHAPE_BIG_23_PNG = ( 1 << SHIFT ) | 182;

    /**
     * Shape_Big_24.png (Images)
     */
    public static final int SHAPE_BIG_24_PNG = ( 1 << SHIFT ) | 183;

    /**
     * Shape_Big_25.png (Images)
     */
    public static final int SHAPE_BIG_25_PNG = ( 1 << SHIFT ) | 184;

    /**
     * Sudoku.sg (Sprites)
     */
    public static final int SUDOKU_SG = ( 1 << SHIFT ) | 185;

    /**
     * SudokuCursor.png (Images)
     */
    public static final int SUDOKU_CURSOR_PNG = ( 1 << SHIFT ) | 186;

    /**
     * SudokuCursor.sg (Sprites)
     */
    public static final int SUDOKU_CURSOR_SG = ( 1 << SHIFT ) | 187;

    /**
     * SudokuTurn_1.png (Images)
     */
    public static final int SUDOKU_TURN_1_PNG = ( 1 << SHIFT ) | 188;

    /**
     * SudokuTurn_2.png (Images)
     */
    public static final int SUDOKU_TURN_2_PNG = ( 1 << SHIFT ) | 189;

    /**
     * SudokuTurn_2_1.png (Images)
     */
    public static final int SUDOKU_TURN_2_1_PNG = ( 1 << SHIFT ) | 190;

    /**
     * SudokuTurn_2_2.png (Images)
     */
    public static final int SUDOKU_TURN_2_2_PNG = ( 1 << SHIFT ) | 191;

    /**
     * SudokuTurn_3.png (Images)
     */
    public static final int SUDOKU_TURN_3_PNG = ( 1 << SHIFT ) | 192;

    /**
     * TestTube_0.png (Images)
     */
    public static final int TESTTUBE_0_PNG = ( 1 << SHIFT ) | 193;

    /**
     * TestTube_1-4.png (Images)
     */
    public static final int TESTTUBE_1_4_PNG = ( 1 << SHIFT ) | 194;

    /**
     * TestTube_2-4.png (Images)
     */
    public static final int TESTTUBE_2_4_PNG = ( 1 << SHIFT ) | 195;

    /**
     * TestTube_3-4.png (Images)
     */
    public static final int TESTTUBE_3_4_PNG = ( 1 << SHIFT ) | 196;

    /**
     * TestTube_Full.png (Images)
     */
    public static final int TESTTUBE_FULL_PNG = ( 1 << SHIFT ) | 197;

    /**
     * UFOs.sg (Sprites)
     */
    public static final int UFOS_SG = ( 1 << SHIFT ) | 198;

    /**
     * UFO_1.png (Images)
     */
    public static final int UFO_1_PNG = ( 1 << SHIFT ) | 199;

    /**
     * UFO_2.png (Images)
     */
    public static final int UFO_2_PNG = ( 1 << SHIFT ) | 200;

    /**
     * UFO_3.png (Images)
     */
    public static final int UFO_3_PNG = ( 1 << SHIFT ) | 201;

    /**
     * UFO_4.png (Images)
     */
    public static final int UFO_4_PNG = ( 1 << SHIFT ) | 202;

    /**
     * Window.png (Images)
     */
    public static final int WINDOW_PNG = ( 1 << SHIFT ) | 203;

    /**
     * Window.sg (Sprites)
     */
    public static final int WINDOW_SG = ( 1 << SHIFT ) | 204;

    /**
     * Window2.png (Images)
     */
    public static final int WINDOW2_PNG = ( 1 << SHIFT ) | 205;

    /**
     * BACKGROUND_CALCULATION.png (Images)
     */
    public static final int BACKGROUND_CALCULATION_PNG = ( 1 << SHIFT ) | 206;

    /**
     * BACKGROUND_CHEMICALS.png (Images)
     */
    public static final int BACKGROUND_CHEMICALS_PNG = ( 1 << SHIFT ) | 207;

    /**
     * BACKGROUND_FALL.png (Images)
     */
    public static final int BACKGROUND_FALL_PNG = ( 1 << SHIFT ) | 208;

    /**
     * BACKGROUND_FASTFOOD.png (Images)
     */
    public static final int BACKGROUND_FASTFOOD_PNG = ( 1 << SHIFT ) | 209;

    /**
     * BACKGROUND_FRUITBOX.png (Images)
     */
    public static final int BACKGROUND_FRUITBOX_PNG = ( 1 << SHIFT ) | 210;

    /**
     * BACKGROUND_HOUSES.png (Images)
     */
    public static final int BACKGROUND_HOUSES_PNG = ( 1 << SHIFT ) | 211;

    /**
     * BACKGROUND_LOGIC.png (Images)
     */
    public static final int BACKGROUND_LOGIC_PNG = ( 1 << SHIFT ) | 212;

    /**
     * BACKGROUND_MEMORY.png (Images)
     */
    public static final int BACKGROUND_MEMORY_PNG = ( 1 << SHIFT ) | 213;

    /**
     * BACKGROUND_OBSERVATION.png (Images)
     */
    public static final int BACKGROUND_OBSERVATION_PNG = ( 1 << SHIFT ) | 214;

    /**
     * BACKGROUND_SCALES.png (Images)
     */
    public static final int BACKGROUND_SCALES_PNG = ( 1 << SHIFT ) | 215;

    /**
     * Beard_0.png (Images)
     */
    public static final int BEARD_0_PNG = ( 1 << SHIFT ) | 216;

    /**
     * Bottom.png (Images)
     */
    public static final int BOTTOM_PNG = ( 1 << SHIFT ) | 217;

    /**
     * BottomCorner.png (Images)
     */
    public static final int BOTTOM_CORNER_PNG = ( 1 << SHIFT ) | 218;

    /**
     * Brain_Summary_Bottom.png (Images)
     */
    public static final int BRAIN_SUMMARY_BOTTOM_PNG = ( 1 << SHIFT ) | 219;

    /**
     * Brain_Summary_Top.png (Images)
     */
    public static final int BRAIN_SUMMARY_TOP_PNG = ( 1 << SHIFT ) | 220;

    /**
     * Brows_0.png (Images)
     */
    public static final int BROWS_0_PNG = ( 1 << SHIFT ) | 221;

    /**
     * Brows_1.png (Images)
     */
    public static final int BROWS_1_PNG = ( 1 << SHIFT ) | 222;

    /**
     * Brows_2.png (Images)
     */
    public static final int BROWS_2_PNG = ( 1 << SHIFT ) | 223;

    /**
     * CALArrows.png (Images)
     */
    public static final int CALARROWS_PNG = ( 1 << SHIFT ) | 224;

    /**
     * Calculator.png (Images)
     */
    public static final int CALCULATOR_PNG = ( 1 << SHIFT ) | 225;

    /**
     * CalculatorShine.png (Images)
     */
    public static final int CALCULATOR_SHINE_PNG = ( 1 << SHIFT ) | 226;

    /**
     * CountBubble.png (Images)
     */
    public static final int COUNTBUBBLE_PNG = ( 1 << SHIFT ) | 227;

    /**
     * Crate_Bottom.png (Images)
     */
    public static final int CRATE_BOTTOM_PNG = ( 1 << SHIFT ) | 228;

    /**
     * Crate_Top.png (Images)
     */
    public static final int CRATE_TOP_PNG = ( 1 << SHIFT ) | 229;

    /**
     * Cup.png (Images)
     */
    public static final int CUP_PNG = ( 1 << SHIFT ) | 230;

    /**
     * Eyes_0.png (Images)
     */
    public static final int EYES_0_PNG = ( 1 << SHIFT ) | 231;

    /**
     * Eyes_1.png (Images)
     */
    public static final int EYES_1_PNG = ( 1 << SHIFT ) | 232;

    /**
     * Eyes_2.png (Images)
     */
    public static final int EYES_2_PNG = ( 1 << SHIFT ) | 233;

    /**
     * Eyes_3.png (Images)
     */
    public static final int EYES_3_PNG = ( 1 << SHIFT ) | 234;

    /**
     * Food_Large.png (Images)
     */
    public static final int FOOD_LARGE_PNG = ( 1 << SHIFT ) | 235;

    /**
     * Food_Small.png (Images)
     */
    public static final int FOOD_SMALL_PNG = ( 1 << SHIFT ) | 236;

    /**
     * Goatee_0.png (Images)
     */
    public static final int GOATEE_0_PNG = ( 1 << SHIFT ) | 237;

    /**
     * Good.png (Images)
     */
    public static final int GOOD_PNG = ( 1 << SHIFT ) | 238;

    /**
     * Hand.png (Images)
     */
    public static final int HAND_PNG = ( 1 << SHIFT ) | 239;

    /**
     * Hand_0.png (Images)
     */
    public static final int HAND_0_PNG = ( 1 << SHIFT ) | 240;

    /**
     * Icons.png (Images)
     */
    public static final int ICONS_PNG = ( 1 << SHIFT ) | 241;

    /**
     * Ingot_Bronze.png (Images)
     */
    public static final int INGOT_BRONZE_PNG = ( 1 << SHIFT ) | 242;

    /**
     * Ingot_Gold.png (Images)
     */
    public static final int INGOT_GOLD_PNG = ( 1 << SHIFT ) | 243;

    /**
     * Ingot_Red.png (Images)
     */
    public static final int INGOT_RED_PNG = ( 1 << SHIFT ) | 244;

    /**
     * Ingot_Silver.png (Images)
     */
    public static final int INGOT_SILVER_PNG = ( 1 << SHIFT ) | 245;

    /**
     * Keypad.png (Images)
     */
    public static final int KEYPAD_PNG = ( 1 << SHIFT ) | 246;

    /**
     * Lens_B.png (Images)
     */
    public static final int LENS_B_PNG = ( 1 << SHIFT ) | 247;

    /**
     * Lens_M.png (Images)
     */
    public static final int LENS_M_PNG = ( 1 << SHIFT ) | 248;

    /**
     * Lens_S.png (Images)
     */
    public static final int LENS_S_PNG = ( 1 << SHIFT ) | 249;

    /**
     * Medals.png (Images)
     */
    public static final int MEDALS_PNG = ( 1 << SHIFT ) | 250;

    /**
     * Medals_Small.png (Images)
     */
    public static final int MEDALS_SMALL_PNG = ( 1 << SHIFT ) | 251;

    /**
     * Menuicons.png (Images)
     */
    public static final int MENUICONS_PNG = ( 1 << SHIFT ) | 252;

    /**
     * Menu_Bottom.png (Images)
     */
    public static final int MENU_BOTTOM_PNG = ( 1 << SHIFT ) | 253;

    /**
     * Menu_Character0.png (Images)
     */
    public static final int MENU_CHARACTER0_PNG = ( 1 << SHIFT ) | 254;

    /**
     * Menu_Corner.png (Images)
     */
    public static final int MENU_CORNER_PNG = ( 1 << SHIFT ) | 255;

    /**
     * Menu_PresentersPeach.png (Images)
     */
    public static final int MENU_PRESENTERSPEACH_PNG = ( 1 << SHIFT ) | 256;

    /**
     * Menu_Selected.png (Images)
     */
    public static final int MENU_SELECTED_PNG = ( 1 << SHIFT ) | 257;

    /**
     * Menu_Side.png (Images)
     */
    public static final int MENU_SIDE_PNG = ( 1 << SHIFT ) | 258;

    /**
     * Menu_Title.png (Images)
     */
    public static final int MENU_TITLE_PNG = ( 1 << SHIFT ) | 259;

    /**
     * Menu_Wipe.png (Images)
     */
    public static final int MENU_WIPE_PNG = ( 1 << SHIFT ) | 260;

    /**
     * Mouth_0.png (Images)
     */
    public static final int MOUTH_0_PNG = ( 1 << SHIFT ) | 261;

    /**
     * Mouth_1.png (Images)
     */
    public static final int MOUTH_1_PNG = ( 1 << SHIFT ) | 262;

    /**
     * Mouth_2.png (Images)
     */
    public static final int MOUTH_2_PNG = ( 1 << SHIFT ) | 263;

    /**
     * Mouth_3.png (Images)
     */
    public static final int MOUTH_3_PNG = ( 1 << SHIFT ) | 264;

    /**
     * Mouth_4.png (Images)
     */
    public static final int MOUTH_4_PNG = ( 1 << SHIFT ) | 265;

    /**
     * Nose_0.png (Images)
     */
    public static final int NOSE_0_PNG = ( 1 << SHIFT ) | 266;

    /**
     * NotePadPiece.png (Images)
     */
    public static final int NOTPADPIECE_PNG = ( 1 << SHIFT ) | 267;

    /**
     * OrderPreview.png (Images)
     */
    public static final int ORDERPREVIEW_PNG = ( 1 << SHIFT ) | 268;

    /**
     * PartyArrows.png (Images)
     */
    public static final int PARTY_ARROWS_PNG = ( 1 << SHIFT ) | 269;

    /**
     * PhoneScreen.png (Images)
     */
    public static final int PHONESCREEN_PNG = ( 1 << SHIFT ) | 270;

    /**
     * ProfileHeader.png (Images)
     */
    public static final int PROFILEHEADER_PNG = ( 1 << SHIFT ) | 271;

    /**
     * ReDraw.png (Images)
     */
    public static final int REDRAW_PNG = ( 1 << SHIFT ) | 272;

    /**
     * Red_Chalk.png (Images)
     */
    public static final int RED_CHALK_PNG = ( 1 << SHIFT ) | 273;

    /**
     * Round.png (Images)
     */
    public static final int ROUND_PNG = ( 1 << SHIFT ) | 274;

    /**
     * Shapes_Large2.png (Images)
     */
    public static final int SHAPES_LARGE2_PNG = ( 1 << SHIFT ) | 275;

    /**
     * Shapes_Small2.png (Images)
     */
    public static final int SHAPES_SMALL2_PNG = ( 1 << SHIFT ) | 276;

    /**
     * Sides.png (Images)
     */
    public static final int SIDES_PNG = ( 1 << SHIFT ) | 277;

    /**
     * SmallPresenter.png (Images)
     */
    public static final int SMALLPRESENTER_PNG = ( 1 << SHIFT ) | 278;

    /**
     * SpeechBubble.png (Images)
     */
    public static final int SPEECHBUBBLE_PNG = ( 1 << SHIFT ) | 279;

    /**
     * Star.png (Images)
     */
    public static final int STAR_PNG = ( 1 << SHIFT ) | 280;

    /**
     * Starfield_UFO.png (Images)
     */
    public static final int STARFIELD_UFO_PNG = ( 1 << SHIFT ) | 281;

    /**
     * Tick.png (Images)
     */
    public static final int TICK_PNG = ( 1 << SHIFT ) | 282;

    /**
     * TimeUp.png (Images)
     */
    public static final int TIMEUP_PNG = ( 1 << SHIFT ) | 283;

    /**
     * Tips.png (Images)
     */
    public static final int TIPS_PNG = ( 1 << SHIFT ) | 284;

    /**
     * Top.png (Images)
     */
    public static final int TOP_PNG = ( 1 << SHIFT ) | 285;

    /**
     * TopCorner.png (Images)
     */
    public static final int TOP_CORNER_PNG = ( 1 << SHIFT ) | 286;

    /**
     * ToyRoom.png (Images)
     */
    public static final int TOYROOM_PNG = ( 1 << SHIFT ) | 287;

    /**
     * Toys_Small.png (Images)
     */
    public static final int TOYS_SMALL_PNG = ( 1 << SHIFT ) | 288;

    /**
     * Unlocked.png (Images)
     */
    public static final int UNLOCKED_PNG = ( 1 << SHIFT ) | 289;

    /**
     * White_Chalk.png (Images)
     */
    public static final int WHITE_CHALK_PNG = ( 1 << SHIFT ) | 290;

    /**
     * Windows.png (Images)
     */
    public static final int WINDOWS_PNG = ( 1 << SHIFT ) | 291;

    /**
     * Brain_Summary_Middle.png (Images)
     */
    public static final int BRAIN_SUMMARY_MIDDLE_PNG = ( 1 << SHIFT ) | 292;

    /**
     * GameBG.png (Images)
     */
    public static final int GAMEBG_PNG = ( 1 << SHIFT ) | 293;

    /**
     * GameBGTop.png (Images)
     */
    public static final int GAMEBGTOP_PNG = ( 1 << SHIFT ) | 294;

    /**
     * Menu_Bottomleft.png (Images)
     */
    public static final int MENU_BOTTOMLEFT_PNG = ( 1 << SHIFT ) | 295;

    /**
     * Menu_Bottomright.png (Images)
     */
    public static final int MENU_BOTTOMRIGHT_PNG = ( 1 << SHIFT ) | 296;

    /**
     * Menu_Side-.png (Images)
     */
    public static final int MENU_SIDE__PNG = ( 1 << SHIFT ) | 297;

    /**
     * Menu_Topleft.png (Images)
     */
    public static final int MENU_TOPLEFT_PNG = ( 1 << SHIFT ) | 298;

    /**
     * Menu_Topright.png (Images)
     */
    public static final int MENU_TOPRIGHT_PNG = ( 1 << SHIFT ) | 299;

    /**
     * Splash.png (Images)
     */
    public static final int SPLASH_PNG = ( 1 << SHIFT ) | 300;

    /**
     * SummaryBrain.png (Images)
     */
    public static final int SUMMARYBRAIN_PNG = ( 1 << SHIFT ) | 301;

    /**
     * Timer.png (Images)
     */
    public static final int TIMER_PNG = ( 1 << SHIFT ) | 302;

    /**
     * TimerBar.png (Images)
     */
    public static final int TIMERBAR_PNG = ( 1 << SHIFT ) | 303;

    /**
     * BarFont.bft (Bitmap Fonts)
     */
    public static final int BARFONT_BFT = ( 1 << SHIFT ) | 304;

    /**
     * BarFont.png (Images)
     */
    public static final int BARFONT_PNG = ( 1 << SHIFT ) | 305;

    /**
     * FinalFont.bft (Bitmap Fonts)
     */
    public static final int FINALFONT_BFT = ( 1 << SHIFT ) | 306;

    /**
     * FinalFont.png (Images)
     */
    public static final int FINALFONT_PNG = ( 1 << SHIFT ) | 307;

    /**
     * Font.bft (Bitmap Fonts)
     */
    public static final int FONT_BFT = ( 1 << SHIFT ) | 308;

    /**
     * Font.png (Images)
     */
    public static final int FONT_PNG = ( 1 << SHIFT ) | 309;

    /**
     * LargeFont.bft (Bitmap Fonts)
     */
    public static final int LARGEFONT_BFT = ( 1 << SHIFT ) | 310;

    /**
     * LargeFont.png (Images)
     */
    public static final int LARGEFONT_PNG = ( 1 << SHIFT ) | 311;

    /**
     * NotePadFont.bft (Bitmap Fonts)
     */
    public static final int NOTEPAD_FONT_BFT = ( 1 << SHIFT ) | 312;

    /**
     * NotePadFont.png (Images)
     */
    public static final int NOTEPAD_FONT_PNG = ( 1 << SHIFT ) | 313;

    /**
     * NumberFont.bft (Bitmap Fonts)
     */
    public static final int NUMBERFONT_BFT = ( 1 << SHIFT ) | 314;

    /**
     * NumberFont.png (Images)
     */
    public static final int NUMBERFONT_PNG = ( 1 << SHIFT ) | 315;

    /**
     * SmallNumberFont.bft (Bitmap Fonts)
     */
    public static final int SMALLNUMBERFONT_BFT = ( 1 << SHIFT ) | 316;

    /**
     * SmallNumberFont.png (Images)
     */
    public static final int SMALLNUMBERFONT_PNG = ( 1 << SHIFT ) | 317;

    /**
     * Sudoku.bft (Bitmap Fonts)
     */
    public static final int SUDOKU_BFT = ( 1 << SHIFT ) | 318;

    /**
     * Sudoku.png (Images)
     */
    public static final int SUDOKU_PNG = ( 1 << SHIFT ) | 319;

    /**
     * TextFont.bft (Bitmap Fonts)
     */
    public static final int TEXTFONT_BFT = ( 1 << SHIFT ) | 320;

    /**
     * TextFont.png (Images)
     */
    public static final int TEXTFONT_PNG = ( 1 << SHIFT ) | 321;

    /**
     * Bad.mid (Music MIDI)
     */
    public static final int BAD_MID = ( 1 << SHIFT ) | 322;

    /**
     * Click.mid (Music MIDI)
     */
    public static final int CLICK_MID = ( 1 << SHIFT ) | 323;

    /**
     * Confirm.mid (Music MIDI)
     */
    public static final int CONFIRM_MID = ( 1 << SHIFT ) | 324;

    /**
     * Correct.mid (Music MIDI)
     */
    public static final int CORRECT_MID = ( 1 << SHIFT ) | 325;

    /**
     * Good.mid (Music MIDI)
     */
    public static final int GOOD_MID = ( 1 << SHIFT ) | 326;

    /**
     * Incorrect.mid (Music MIDI)
     */
    public static final int INCORRECT_MID = ( 1 << SHIFT ) | 327;

    /**
     * Theme.mid (Music MIDI)
     */
    public static final int THEME_MID = ( 1 << SHIFT ) | 328;

    /**
     * Shape1.shp (Sprites Font Modification)
     */
    public static final int SHAPE1_SHP = ( 1 << SHIFT ) | 329;

    /**
     * Shape10.shp (Sprites Font Modification)
     */
    public static final int SHAPE10_SHP = ( 1 << SHIFT ) | 330;

    /**
     * Shape11.shp (Sprites Font Modification)
     */
    public static final int SHAPE11_SHP = ( 1 << SHIFT ) | 331;

    /**
     * Shape12.shp (Sprites Font Modification)
     */
    public static final int SHAPE12_SHP = ( 1 << SHIFT ) | 332;

    /**
     * Shape13.shp (Sprites Font Modification)
     */
    public static final int SHAPE13_SHP = ( 1 << SHIFT ) | 333;

    /**
     * Shape14.shp (Sprites Font Modification)
     */
    public static final int SHAPE14_SHP = ( 1 << SHIFT ) | 334;

    /**
     * Shape15.shp (Sprites Font Modification)
     */
    public static final int SHAPE15_SHP = ( 1 << SHIFT ) | 335;

    /**
     * Shape16.shp (Sprites Font Modification)
     */
    public static final int SHAPE16_SHP = ( 1 << SHIFT ) | 336;

    /**
     * Shape17.shp (Sprites Font Modification)
     */
    public static final int SHAPE17_SHP = ( 1 << SHIFT ) | 337;

    /**
     * Shape18.shp (Sprites Font Modification)
     */
    public static final int SHAPE18_SHP = ( 1 << SHIFT ) | 338;

    /**
     * Shape19.shp (Sprites Font Modification)
     */
    public static final int SHAPE19_SHP = ( 1 << SHIFT ) | 339;

    /**
     * Shape2.shp (Sprites Font Modification)
     */
    public static final int SHAPE2_SHP = ( 1 << SHIFT ) | 340;

    /**
     * Shape20.shp (Sprites Font Modification)
     */
    public static final int SHAPE20_SHP = ( 1 << SHIFT ) | 341;

    /**
     * Shape21.shp (Sprites Font Modification)
     */
    public static final int SHAPE21_SHP = ( 1 << SHIFT ) | 342;

    /**
     * Shape22.shp (Sprites Font Modification)
     */
    public static final int SHAPE22_SHP = ( 1 << SHIFT ) | 343;

    /**
     * Shape23.shp (Sprites Font Modification)
     */
    public static final int SHAPE23_SHP = ( 1 << SHIFT ) | 344;

    /**
     * Shape24.shp (Sprites Font Modification)
     */
    public static final int SHAPE24_SHP = ( 1 << SHIFT ) | 345;

    /**
     * Shape25.shp (Sprites Font Modification)
     */
    public static final int SHAPE25_SHP = ( 1 << SHIFT ) | 346;

    /**
     * Shape3.shp (Sprites Font Modification)
     */
    public static final int SHAPE3_SHP = ( 1 << SHIFT ) | 347;

    /**
     * Shape4.shp (Sprites Font Modification)
     */
    public static final int SHAPE4_SHP = ( 1 << SHIFT ) | 348;

    /**
     * Shape5.shp (Sprites Font Modification)
     */
    public static final int SHAPE5_SHP = ( 1 << SHIFT ) | 349;

    /**
     * Shape6.shp (Sprites Font Modification)
     */
    public static final int SHAPE6_SHP = ( 1 << SHIFT ) | 350;

    /**
     * Shape7.shp (Sprites Font Modification)
     */
    public static final int SHAPE7_SHP = ( 1 << SHIFT ) | 351;

    /**
     * Shape8.shp (Sprites Font Modification)
     */
    public static final int SHAPE8_SHP = ( 1 << SHIFT ) | 352;

    /**
     * Shape9.shp (Sprites Font Modification)
     */
    public static final int SHAPE9_SHP = ( 1 << SHIFT ) | 353;

    /**
     * Sudoku0.sud (Sudoku)
     */
    public static final int SUDOKU_0_SUD = ( 1 << SHIFT ) | 354;

    /**
     * Sudoku1.sud (Sudoku)
     */
    public static final int SUDOKU_1_SUD = ( 1 << SHIFT ) | 355;

    /**
     * Sudoku10.sud (Sudoku)
     */
    public static final int SUDOKU_10_SUD = ( 1 << SHIFT ) | 356;

    /**
     * Sudoku11.sud (Sudoku)
     */
    public static final int SUDOKU_11_SUD = ( 1 << SHIFT ) | 357;

    /**
     * Sudoku12.sud (Sudoku)
     */
    public static final int SUDOKU_12_SUD = ( 1 << SHIFT ) | 358;

    /**
     * Sudoku13.sud (Sudoku)
     */
    public static final int SUDOKU_13_SUD = ( 1 << SHIFT ) | 359;

    /**
     * Sudoku14.sud (Sudoku)
     */
    public static final int SUDOKU_14_SUD = ( 1 << SHIFT ) | 360;

    /**
     * Sudoku15.sud (Sudoku)
     */
    public static final int SUDOKU_15_SUD = ( 1 << SHIFT ) | 361;

    /**
     * Sudoku16.sud (Sudoku)
     */
    public static final int SUDOKU_16_SUD = ( 1 << SHIFT ) | 362;

    /**
     * Sudoku17.sud (Sudoku)
     */
    public static final int SUDOKU_17_SUD = ( 1 << SHIFT ) | 363;

    /**
     * Sudoku18.sud (Sudoku)
     */
    public static final int SUDOKU_18_SUD = ( 1 << SHIFT ) | 364;

    /**
     * Sudoku19.sud (Sudoku)
     */
    public static final int SUDOKU_19_SUD = ( 1 << SHIFT ) | 365;

    /**
     * Sudoku2.sud (Sudoku)
     */
    public static final int SUDOKU_2_SUD = ( 1 << SHIFT ) | 366;

    /**
     * Sudoku20.sud (Sudoku)
     */
    public static final int SUDOKU_20_SUD = ( 1 << SHIFT ) | 367;

    /**
     * Sudoku21.sud (Sudoku)
     */
    public static final int SUDOKU_21_SUD = ( 1 << SHIFT ) | 368;

    /**
     * Sudoku22.sud (Sudoku)
     */
    public static final int SUDOKU_22_SUD = ( 1 << SHIFT ) | 369;

    /**
     * Sudoku23.sud (Sudoku)
     */
    public static final int SUDOKU_23_SUD = ( 1 << SHIFT ) | 370;

    /**
     * Sudoku24.sud (Sudoku)
     */
    public static final int SUDOKU_24_SUD = ( 1 << SHIFT ) | 371;

    /**
     * Sudoku25.sud (Sudoku)
     */
    public static final int SUDOKU_25_SUD = ( 1 << SHIFT ) | 372;

    /**
     * Sudoku26.sud (Sudoku)
     */
    public static final int SUDOKU_26_SUD = ( 1 << SHIFT ) | 373;

    /**
     * Sudoku27.sud (Sudoku)
     */
    public static final int SUDOKU_27_SUD = ( 1 << SHIFT ) | 374;

    /**
     * Sudoku28.sud (Sudoku)
     */
    public static final int SUDOKU_28_SUD = ( 1 << SHIFT ) | 375;

    /**
     * Sudoku29.sud (Sudoku)
     */
    public static final int SUDOKU_29_SUD = ( 1 << SHIFT ) | 376;

    /**
     * Sudoku3.sud (Sudoku)
     */
    public static final int SUDOKU_3_SUD = ( 1 << SHIFT ) | 377;

    /**
     * Sudoku30.sud (Sudoku)
     */
    public static final int SUDOKU_30_SUD = ( 1 << SHIFT ) | 378;

    /**
     * Sudoku31.sud (Sudoku)
     */
    public static final int SUDOKU_31_SUD = ( 1 << SHIFT ) | 379;

    /**
     * Sudoku32.sud (Sudoku)
     */
    public static final int SUDOKU_32_SUD = ( 1 << SHIFT ) | 380;

    /**
     * Sudoku33.sud (Sudoku)
     */
    public static final int SUDOKU_33_SUD = ( 1 << SHIFT ) | 381;

    /**
     * Sudoku34.sud (Sudoku)
     */
    public static final int SUDOKU_34_SUD = ( 1 << SHIFT ) | 382;

    /**
     * Sudoku35.sud (Sudoku)
     */
    public static final int SUDOKU_35_SUD = ( 1 << SHIFT ) | 383;

    /**
     * Sudoku36.sud (Sudoku)
     */
    public static final int SUDOKU_36_SUD = ( 1 << SHIFT ) | 384;

    /**
     * Sudoku37.sud (Sudoku)
     */
    public static final int SUDOKU_37_SUD = ( 1 << SHIFT ) | 385;

    /**
     * Sudoku38.sud (Sudoku)
     */
    public static final int SUDOKU_38_SUD = ( 1 << SHIFT ) | 386;

    /**
     * Sudoku39.sud (Sudoku)
     */
    public static final int SUDOKU_39_SUD = ( 1 << SHIFT ) | 387;

    /**
     * Sudoku4.sud (Sudoku)
     */
    public static final int SUDOKU_4_SUD = ( 1 << SHIFT ) | 388;

    /**
     * Sudoku40.sud (Sudoku)
     */
    public static final int SUDOKU_40_SUD = ( 1 << SHIFT ) | 389;

    /**
     * Sudoku41.sud (Sudoku)
     */
    public static final int SUDOKU_41_SUD = ( 1 << SHIFT ) | 390;

    /**
     * Sudoku42.sud (Sudoku)
     */
    public static final int SUDOKU_42_SUD = ( 1 << SHIFT ) | 391;

    /**
     * Sudoku43.sud (Sudoku)
     */
    public static final int SUDOKU_43_SUD = ( 1 << SHIFT ) | 392;

    /**
     * Sudoku44.sud (Sudoku)
     */
    public static final int SUDOKU_44_SUD = ( 1 << SHIFT ) | 393;

    /**
     * Sudoku45.sud (Sudoku)
     */
    public static final int SUDOKU_45_SUD = ( 1 << SHIFT ) | 394;

    /**
     * Sudoku46.sud (Sudoku)
     */
    public static final int SUDOKU_46_SUD = ( 1 << SHIFT ) | 395;

    /**
     * Sudoku47.sud (Sudoku)
     */
    public static final int SUDOKU_47_SUD = ( 1 << SHIFT ) | 396;

    /**
     * Sudoku48.sud (Sudoku)
     */
    public static final int SUDOKU_48_SUD = ( 1 << SHIFT ) | 397;

    /**
     * Sudoku49.sud (Sudoku)
     */
    public static final int SUDOKU_49_SUD = ( 1 << SHIFT ) | 398;

    /**
     * Sudoku5.sud (Sudoku)
     */
    public static final int SUDOKU_5_SUD = ( 1 << SHIFT ) | 399;

    /**
     * Sudoku6.sud (Sudoku)
     */
    public static final int SUDOKU_6_SUD = ( 1 << SHIFT ) | 400;

    /**
     * Sudoku7.sud (Sudoku)
     */
    public static final int SUDOKU_7_SUD = ( 1 << SHIFT ) | 401;

    /**
     * Sudoku8.sud (Sudoku)
     */
    public static final int SUDOKU_8_SUD = ( 1 << SHIFT ) | 402;

    /**
     * Sudoku9.sud (Sudoku)
     */
    public static final int SUDOKU_9_SUD = ( 1 << SHIFT ) | 403;

    /**
     * Font_Black.plte (Palettes) - 0
     */
    public static final int FONT_BLACK_PLTE = ( 1 << SHIFT ) | 404;

    /**
     * Font_Calculator_Blue.plte (Palettes) - 0
     */
    public static final int FONT_CALCULATOR_BLUE_PLTE = ( 1 << SHIFT ) | 405;

    /**
     * SmallNumberFont_Grey.png (Palettes) - 0
     */
    public static final int SMALLNUMBERFONT_GREY_PNG_PLTE = ( 1 << SHIFT ) | 406;

    /**
     * Crate_Blue.png (Palettes) - 0
     */
    public static final int CRATE_BLUE_PNG_PLTE = ( 1 << SHIFT ) | 407;

    /**
     * Crate_Red.png (Palettes) - 0
     */
    public static final int CRATE_RED_PNG_PLTE = ( 1 << SHIFT ) | 408;

    /**
     * Ingot_Bronze.png (Palettes) - 0
     */
    public static final int INGOT_BRONZE_PNG_PLTE = ( 1 << SHIFT ) | 409;

    /**
     * Ingot_Gold.png (Palettes) - 0
     */
    public static final int INGOT_GOLD_PNG_PLTE = ( 1 << SHIFT ) | 410;

    /**
     * Ingot_Red.png (Palettes) - 0
     */
    public static final int INGOT_RED_PNG_PLTE = ( 1 << SHIFT ) | 411;

    /**
     * Ingot_Silver.png (Palettes) - 0
     */
    public static final int INGOT_SILVER_PNG_PLTE = ( 1 << SHIFT ) | 412;

    /**
     * Leaf_Brown.png (Palettes) - 0
     */
    public static final int LEAF_BROWN_PNG_PLTE = ( 1 << SHIFT ) | 413;

    /**
     * Leaf_Orange.png (Palettes) - 0
     */
    public static final int LEAF_ORANGE_PNG_PLTE = ( 1 << SHIFT ) | 414;

    /**
     * Leaf_Yellow.png (Palettes) - 0
     */
    public static final int LEAF_YELLOW_PNG_PLTE = ( 1 << SHIFT ) | 415;

    /**
     * BlockGreen_08x08.png (Sprites)
     */
    public static final int BLOCKGREEN_08X08_PNG = ( 1 << SHIFT ) | 416;

    /**
     * BlockGreen_12x12.png (Sprites)
     */
    public static final int BLOCKGREEN_12X12_PNG = ( 1 << SHIFT ) | 417;

    /**
     * BlockGreen_13x13.png (Sprites)
     */
    public static final int BLOCKGREEN_13X13_PNG = ( 1 << SHIFT ) | 418;

    /**
     * BlockGreen_16x16.png (Sprites)
     */
    public static final int BLOCKGREEN_16X16_PNG = ( 1 << SHIFT ) | 419;

    /**
     * BlockGreen_18x18.png (Sprites)
     */
    public static final int BLOCKGREEN_18X18_PNG = ( 1 << SHIFT ) | 420;

    /**
     * Puzzles_10.png (Sprites)
     */
    public static final int PUZZLES_10_PNG = ( 1 << SHIFT ) | 421;

    /**
     * Puzzles_15.png (Sprites)
     */
    public static final int PUZZLES_15_PNG = ( 1 << SHIFT ) | 422;

    /**
     * Puzzles_5.png (Sprites)
     */
    public static final int PUZZLES_5_PNG = ( 1 << SHIFT ) | 423;

    /**
     * 10s_00_GRID.bin (Binary Data)
     */
    public static final int _10S_00_GRID_BIN = ( 1 << SHIFT ) | 424;

    /**
     * 10s_01_GRID.bin (Binary Data)
     */
    public static final int _10S_01_GRID_BIN = ( 1 << SHIFT ) | 425;

    /**
     * 10s_02_GRID.bin (Binary Data)
     */
    public static final int _10S_02_GRID_BIN = ( 1 << SHIFT ) | 426;

    /**
     * 10s_03_GRID.bin (Binary Data)
     */
    public static final int _10S_03_GRID_BIN = ( 1 << SHIFT ) | 427;

    /**
     * 10s_04_GRID.bin (Binary Data)
     */
    public static final int _10S_04_GRID_BIN = ( 1 << SHIFT ) | 428;

    /**
     * 15s_00_GRID.bin (Binary Data)
     */
    public static final int _15S_00_GRID_BIN = ( 1 << SHIFT ) | 429;

    /**
     * 15s_01_GRID.bin (Binary Data)
     */
    public static final int _15S_01_GRID_BIN = ( 1 << SHIFT ) | 430;

    /**
     * 15s_02_GRID.bin (Binary Data)
     */
    public static final int _15S_02_GRID_BIN = ( 1 << SHIFT ) | 431;

    /**
     * 15s_03_GRID.bin (Binary Data)
     */
    public static final int _15S_03_GRID_BIN = ( 1 << SHIFT ) | 432;

    /**
     * 15s_04_GRID.bin (Binary Data)
     */
    public static final int _15S_04_GRID_BIN = ( 1 << SHIFT ) | 433;

    /**
     * 5s_00_GRID.bin (Binary Data)
     */
    public static final int _5S_00_GRID_BIN = ( 1 << SHIFT ) | 434;

    /**
     * 5s_01_GRID.bin (Binary Data)
     */
    public static final int _5S_01_GRID_BIN = ( 1 << SHIFT ) | 435;

    /**
     * 5s_02_GRID.bin (Binary Data)
     */
    public static final int _5S_02_GRID_BIN = ( 1 << SHIFT ) | 436;

    /**
     * 5s_03_GRID.bin (Binary Data)
     */
    public static final int _5S_03_GRID_BIN = ( 1 << SHIFT ) | 437;

    /**
     * 5s_04_GRID.bin (Binary Data)
     */
    public static final int _5S_04_GRID_BIN = ( 1 << SHIFT ) | 438;

    /**
     * Bg1.mid (Music MIDI), not present in this build.
     */
    public static final int BG1_MID = -1;

    /**
     * Ice_World.mid (Music MIDI), not present in this build.
     */
    public static final int ICE_WORLD_MID = -1;

    /**
     * Bad.spf (Sounds), not present in this build.
     */
    public static final int BAD_SPF = -1;

    /**
     * Click.spf (Sounds), not present in this build.
     */
    public static final int CLICK_SPF = -1;

    /**
     * Confirm.spf (Sounds), not present in this build.
     */
    public static final int CONFIRM_SPF = -1;

    /**
     * Correct.spf (Sounds), not present in this build.
     */
    public static final int CORRECT_SPF = -1;

    /**
     * Good.spf (Sounds), not present in this build.
     */
    public static final int GOOD_SPF = -1;

    /**
     * Incorrect.spf (Sounds), not present in this build.
     */
    public static final int INCORRECT_SPF = -1;

    /**
     * Theme.spf (Sounds), not present in this build.
     */
    public static final int THEME_SPF = -1;

    /**
     * Bad.mmf (Sounds), not present in this build.
     */
    public static final int BAD_MMF = -1;

    /**
     * Click.mmf (Sounds), not present in this build.
     */
    public static final int CLICK_MMF = -1;

    /**
     * Confirm.mmf (Sounds), not present in this build.
     */
    public static final int CONFIRM_MMF = -1;

    /**
     * Correct.mmf (Sounds), not present in this build.
     */
    public static final int CORRECT_MMF = -1;

    /**
     * Good.mmf (Sounds), not present in this build.
     */
    public static final int GOOD_MMF = -1;

    /**
     * Incorrect.mmf (Sounds), not present in this build.
     */
    public static final int INCORRECT_MMF = -1;

    /**
     * Theme.mmf (Sounds), not present in this build.
     */
    public static final int THEME_MMF = -1;

    /**
     * Bad.ott (Sounds), not present in this build.
     */
    public static final int BAD_OTT = -1;

    /**
     * Click.ott (Sounds), not present in this build.
     */
    public static final int CLICK_OTT = -1;

    /**
     * Confirm.ott (Sounds), not present in this build.
     */
    public static final int CONFIRM_OTT = -1;

    /**
     * Correct.ott (Sounds), not present in this build.
     */
    public static final int CORRECT_OTT = -1;

    /**
     * Good.ott (Sounds), not present in this build.
     */
    public static final int GOOD_OTT = -1;

    /**
     * Incorrect.ott (Sounds), not present in this build.
     */
    public static final int INCORRECT_OTT = -1;

    /**
     * Theme.ott (Sounds), not present in this build.
     */
    public static final int THEME_OTT = -1;

    /**
     * Bad.mp3 (Sounds), not present in this build.
     */
    public static final int BAD_MP3 = -1;

    /**
     * Click.mp3 (Sounds), not present in this build.
     */
    public static final int CLICK_MP3 = -1;

    /**
     * Confirm.mp3 (Sounds), not present in this build.
     */
    public static final int CONFIRM_MP3 = -1;

    /**
     * Correct.mp3 (Sounds), not present in this build.
     */
    public static final int CORRECT_MP3 = -1;

    /**
     * Good.mp3 (Sounds), not present in this build.
     */
    public static final int GOOD_MP3 = -1;

    /**
     * Incorrect.mp3 (Sounds), not present in this build.
     */
    public static final int INCORRECT_MP3 = -1;

    /**
     * Theme.mp3 (Sounds), not present in this build.
     */
    public static final int THEME_MP3 = -1;

    /**
     * Ingot_Keypad.png (Images), not present in this build.
     */
    public static final int INGOT_KEYPAD_PNG = -1;

    /**
     * PresenterGraph.png (Images), not present in this build.
     */
    public static final int PRESENTERGRAPH_PNG = -1;

    /**
     * SplashOld.png (Images), not present in this build.
     */
    public static final int SPLASHOLD_PNG = -1;

    /**
     * Leaf_Green_Large.png (Palettes), not present in this build.
     */
    public static final int LEAF_GREEN_LARGE_PNG = -1;

    /**
     * Cards.png (Sprites), not present in this build.
     */
    public static final int CARDS_PNG = -1;

    /**
     * Chemicals.png (Sprites), not present in this build.
     */
    public static final int CHEMICALS_PNG = -1;

    /**
     * Faces.png (Sprites), not present in this build.
     */
    public static final int FACES_PNG = -1;

    /**
     * Leaf_Green.png (Palettes), not present in this build.
     */
    public static final int LEAF_GREEN_PNG = -1;

    /**
     * Arrows_UpDown.png (Images), not present in this build.
     */
    public static final int ARROWS_UP_DOWN_PNG = -1;

    /**
     * Arrow_Down.png (Images), not present in this build.
     */
    public static final int ARROW_DOWN_PNG = -1;

    /**
     * Arrow_Left.png (Images), not present in this build.
     */
    public static final int ARROW_LEFT_PNG = -1;

    /**
     * Arrow_Right.png (Images), not present in this build.
     */
    public static final int ARROW_RIGHT_PNG = -1;
}
