/*
 * Holds fixed arrays of resource attribute ids for Android's styled-attribute lookups, one public
 * static final int array per field. When an array is passed to obtainStyledAttributes, the
 * returned TypedArray reports the value for the id at position i under index i, so each array's
 * order is part of its contract with the code that reads it. Fields share no state and need no
 * call order, but many ids recur across several groups at different positions. The keyword final
 * fixes only the reference, so every reader shares one mutable array object and sees any element
 * write.
 */
package com.jaltavo.ew.mpos.android;

/**
 * Attribute id arrays used for obtaining styled attributes.
 */
public abstract class StyleableAttrs {

    /**
     * Twenty-nine ids in ascending order; a TypedArray from it puts 2130903480 at index 12, after
     * the two 21309031xx ids, the six-id run 2130903370 to 2130903375, 2130903416, 2130903439 and
     * 2130903440. The run 2130903370 to 2130903375 also appears in attrGroup175, and 2130903416,
     * which attrGroup058 skips, sits here at index 9.
     */
    public static final int[] attrGroup000 = {
            2130903117,
            2130903124,
            2130903125,
            2130903370,
            2130903371,
            2130903372,
            2130903373,
            2130903374,
            2130903375,
            2130903416,
            2130903439,
            2130903440,
            2130903480,
            2130903603,
            2130903611,
            2130903617,
            2130903618,
            2130903622,
            2130903642,
            2130903664,
            2130903795,
            2130903990,
            2130904047,
            2130904055,
            2130904056,
            2130904185,
            2130904189,
            2130904323,
            2130904337
    };

    /**
     * A single id, so the only readable index is 0; the same id also opens attrGroup057,
     * attrGroup090 and attrGroup135, where it likewise lands at index 0.
     */
    public static final int[] attrGroup001 = {
            16842931
    };

    /**
     * A single id read at index 0; it also opens attrGroup038, ahead of 16843072.
     */
    public static final int[] attrGroup002 = {
            16843071
    };

    /**
     * Empty, so a TypedArray obtained with it has length 0 and no index yields a value.
     */
    public static final int[] attrGroup003 = {
    };

    /**
     * Six ascending ids; five of them also occur in attrGroup000, while 2130903285 at index 2 does
     * not. Inserting anything before it would move it to index 3.
     */
    public static final int[] attrGroup004 = {
            2130903117,
            2130903124,
            2130903285,
            2130903603,
            2130904189,
            2130904337
    };

    /**
     * Two ids, read at indexes 0 and 1.
     */
    public static final int[] attrGroup005 = {
            2130903509,
            2130903648
    };

    /**
     * Two ids in ascending order, 2130903080 then 2130903082, read at indexes 0 and 1.
     */
    public static final int[] attrGroup006 = {
            2130903080,
            2130903082
    };

    /**
     * Five ascending ids; 16842755 at index 0 also stands alone in attrGroup059 and attrGroup074,
     * and 2130903042 at index 1 recurs in attrGroup127 at index 1 as well.
     */
    public static final int[] attrGroup007 = {
            16842755,
            2130903042,
            2130903420,
            2130903421,
            2130904228
    };

    /**
     * A single id read at index 0.
     */
    public static final int[] attrGroup008 = {
            2130903092
    };

    /**
     * Eight ascending ids; the one smaller 1684xxxx value comes first at index 0, and the seven
     * 2130xxxxxx values follow from index 1.
     */
    public static final int[] attrGroup009 = {
            16842994,
            2130903192,
            2130903195,
            2130903783,
            2130903784,
            2130903985,
            2130904124,
            2130904132
    };

    /**
     * Six ascending ids with exactly the same values and order as attrGroup163, so an index valid
     * for one array reads the same attribute in the other.
     */
    public static final int[] attrGroup010 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };

    /**
     * Two ids; 16843161 at index 1 is also the sole entry of attrGroup164 and the first entry of
     * attrGroup012.
     */
    public static final int[] attrGroup011 = {
            16842960,
            16843161
    };

    /**
     * Four ascending ids; 16843161 at index 0 is shared with attrGroup011 (index 1 there) and
     * attrGroup164 (index 0).
     */
    public static final int[] attrGroup012 = {
            16843161,
            16843849,
            16843850,
            16843851
    };

    /**
     * Nine ascending ids; the three smaller values take indexes 0 to 2, so 2130903480 sits at
     * index 3 and the consecutive run 2130903772 to 2130903774 at indexes 5 to 7.
     */
    public static final int[] attrGroup013 = {
            16842964,
            16843919,
            16844096,
            2130903480,
            2130903510,
            2130903772,
            2130903773,
            2130903774,
            2130904175
    };

    /**
     * Four ids in two consecutive pairs, 2130904166 and 2130904167 at indexes 0 and 1, then
     * 2130904171 and 2130904172 at indexes 2 and 3.
     */
    public static final int[] attrGroup014 = {
            2130904166,
            2130904167,
            2130904171,
            2130904172
    };

    /**
     * Three consecutive ids, 2130903768 to 2130903770, at indexes 0 to 2; none of them appear in
     * the long runs of attrGroup050, which jumps from 2130903766 to 2130903771.
     */
    public static final int[] attrGroup015 = {
            2130903768,
            2130903769,
            2130903770
    };

    /**
     * Empty, giving a TypedArray of length 0.
     */
    public static final int[] attrGroup016 = {
    };

    /**
     * Four ascending ids; the consecutive pair 2130904320 and 2130904321 closes the array at
     * indexes 2 and 3.
     */
    public static final int[] attrGroup017 = {
            16843033,
            2130904154,
            2130904320,
            2130904321
    };

    /**
     * Four ascending ids; the run 2130904314 to 2130904316 follows one smaller id, so it occupies
     * indexes 1 to 3.
     */
    public static final int[] attrGroup018 = {
            16843074,
            2130904314,
            2130904315,
            2130904316
    };

    /**
     * Seven ascending ids; the run 16843117 to 16843120 sits at indexes 1 to 4, and 16842804 at
     * index 0 is also the first entry of attrGroup020, attrGroup111 and attrGroup174.
     */
    public static final int[] attrGroup019 = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };

    /**
     * Twenty-two ascending ids; 16842804 takes index 0, so the run 2130903110 to 2130903114 spans
     * indexes 1 to 5. Its ids between 2130903452 and 2130903466 interleave with attrGroup061 and
     * the 2130903460 of attrGroup062 so that the three together cover 2130903452 to 2130903468
     * with no id repeated, and its last four ids also end attrGroup170.
     */
    public static final int[] attrGroup020 = {
            16842804,
            2130903110,
            2130903111,
            2130903112,
            2130903113,
            2130903114,
            2130903452,
            2130903455,
            2130903458,
            2130903459,
            2130903461,
            2130903464,
            2130903465,
            2130903466,
            2130903484,
            2130903544,
            2130903580,
            2130903589,
            2130903692,
            2130903776,
            2130904232,
            2130904287
    };

    /**
     * The largest group here, 127 ascending ids. The two smaller values take indexes 0 and 1, so
     * 2130903043 lands at index 2. Its first run climbs from 2130903043 to 2130903075 but skips
     * 2130903056, which attrGroup115 lists, so every later id in the run sits one index lower than
     * its distance from 2130903043 would suggest; for example 2130903057 is at index 15, not 16.
     * Any insertion shifts all later indexes, which matters most in an array this long.
     */
    public static final int[] attrGroup021 = {
            16842839,
            16842926,
            2130903043,
            2130903044,
            2130903045,
            2130903046,
            2130903047,
            2130903048,
            2130903049,
            2130903050,
            2130903051,
            2130903052,
            2130903053,
            2130903054,
            2130903055,
            2130903057,
            2130903058,
            2130903059,
            2130903060,
            2130903061,
            2130903062,
            2130903063,
            2130903064,
            2130903065,
            2130903066,
            2130903067,
            2130903068,
            2130903069,
            2130903070,
            2130903071,
            2130903072,
            2130903073,
            2130903074,
            2130903075,
            2130903081,
            2130903084,
            2130903085,
            2130903086,
            2130903087,
            2130903108,
            2130903165,
            2130903184,
            2130903185,
            2130903186,
            2130903187,
            2130903188,
            2130903197,
            2130903198,
            2130903231,
            2130903242,
            2130903298,
            2130903299,
            2130903300,
            2130903302,
            2130903303,
            2130903304,
            2130903305,
            2130903330,
            2130903332,
            2130903354,
            2130903385,
            2130903436,
            2130903437,
            2130903438,
            2130903442,
            2130903447,
            2130903473,
            2130903474,
            2130903477,
            2130903478,
            2130903479,
            2130903617,
            2130903635,
            2130903779,
            2130903780,
            2130903781,
            2130903782,
            2130903785,
            2130903786,
            2130903787,
            2130903788,
            2130903789,
            2130903790,
            2130903791,
            2130903792,
            2130903793,
            2130904018,
            2130904019,
            2130904020,
            2130904046,
            2130904048,
            2130904063,
            2130904065,
            2130904066,
            2130904067,
            2130904095,
            2130904098,
            2130904099,
            2130904100,
            2130904142,
            2130904143,
            2130904196,
            2130904255,
            2130904257,
            2130904258,
            2130904259,
            2130904261,
            2130904262,
            2130904263,
            2130904264,
            2130904275,
            2130904276,
            2130904340,
            2130904341,
            2130904343,
            2130904344,
            2130904390,
            2130904404,
            2130904405,
            2130904406,
            2130904407,
            2130904408,
            2130904409,
            2130904410,
            2130904411,
            2130904412,
            2130904413
    };

    /**
     * A single id read at index 0; it also appears in attrGroup075, where earlier ids place it at
     * index 2.
     */
    public static final int[] attrGroup022 = {
            2130903863
    };

    /**
     * Twenty-seven ascending ids; the run 2130903128 to 2130903144 skips 2130903133, so 2130903134
     * sits at index 7 right after 2130903132 at index 6, and the array closes with the pair
     * 2130904388 and 2130904389 at indexes 25 and 26.
     */
    public static final int[] attrGroup023 = {
            2130903106,
            2130903118,
            2130903128,
            2130903129,
            2130903130,
            2130903131,
            2130903132,
            2130903134,
            2130903135,
            2130903136,
            2130903137,
            2130903138,
            2130903139,
            2130903140,
            2130903141,
            2130903142,
            2130903143,
            2130903144,
            2130903619,
            2130903620,
            2130903691,
            2130903854,
            2130903858,
            2130903997,
            2130903999,
            2130904388,
            2130904389
    };

    /**
     * Nine ascending ids with one smaller value at index 0; 2130904352 at index 6 is also in
     * attrGroup155, but 2130904355 and 2130904360 here do not occur there.
     */
    public static final int[] attrGroup024 = {
            16843065,
            2130903608,
            2130903643,
            2130903929,
            2130904117,
            2130904119,
            2130904352,
            2130904355,
            2130904360
    };

    /**
     * Twelve consecutive ids, 2130903866 to 2130903877, at indexes 0 to 11; all of them also
     * appear in attrGroup075, where they sit at indexes 5 to 16.
     */
    public static final int[] attrGroup025 = {
            2130903866,
            2130903867,
            2130903868,
            2130903869,
            2130903870,
            2130903871,
            2130903872,
            2130903873,
            2130903874,
            2130903875,
            2130903876,
            2130903877
    };

    /**
     * Six ascending ids, all also present in attrGroup075; the final three values 2130903895,
     * 2130903919 and 2130903920 recur together in attrGroup027, attrGroup028, attrGroup029,
     * attrGroup060 and attrGroup093.
     */
    public static final int[] attrGroup026 = {
            2130903895,
            2130903901,
            2130903902,
            2130903906,
            2130903919,
            2130903920
    };

    /**
     * Fifteen ascending ids, every one also in attrGroup075; the run 2130903909 to 2130903913 sits
     * at indexes 7 to 11, between 2130903906 and 2130903917.
     */
    public static final int[] attrGroup027 = {
            2130903884,
            2130903885,
            2130903895,
            2130903896,
            2130903897,
            2130903905,
            2130903906,
            2130903909,
            2130903910,
            2130903911,
            2130903912,
            2130903913,
            2130903917,
            2130903919,
            2130903920
    };

    /**
     * Seven ascending ids, all contained in attrGroup075; the last two match the closing pair of
     * attrGroup026, attrGroup027, attrGroup029, attrGroup060 and attrGroup093.
     */
    public static final int[] attrGroup028 = {
            2130903864,
            2130903865,
            2130903895,
            2130903899,
            2130903900,
            2130903919,
            2130903920
    };

    /**
     * Three ascending ids; this exact trio also appears inside attrGroup026, attrGroup027,
     * attrGroup028, attrGroup060, attrGroup093 and attrGroup075, each time at different indexes.
     */
    public static final int[] attrGroup029 = {
            2130903895,
            2130903919,
            2130903920
    };

    /**
     * Six ascending ids with no consecutive pair; each one also occurs in attrGroup075, and none
     * of them appears in the 2130903861 to 2130903921 groups attrGroup026 to attrGroup029.
     */
    public static final int[] attrGroup030 = {
            2130903893,
            2130903898,
            2130903903,
            2130903908,
            2130903915,
            2130903921
    };

    /**
     * Seventeen ascending ids; the consecutive run 2130903528 to 2130903534 spans indexes 3 to 9,
     * and the ids 2130904010, 2130904012 and 2130904013 at indexes 13 to 15 also appear in
     * attrGroup033 and attrGroup079.
     */
    public static final int[] attrGroup031 = {
            2130903083,
            2130903126,
            2130903480,
            2130903528,
            2130903529,
            2130903530,
            2130903531,
            2130903532,
            2130903533,
            2130903534,
            2130903612,
            2130903924,
            2130903989,
            2130904010,
            2130904012,
            2130904013,
            2130904077
    };

    /**
     * Five ascending ids; it ends with the pair 2130904104 and 2130904112, which is the entire
     * content of attrGroup108 and recurs in many other groups.
     */
    public static final int[] attrGroup032 = {
            16843072,
            2130903360,
            2130903658,
            2130904104,
            2130904112
    };

    /**
     * Twenty-four ascending ids; its first five values match the first five of attrGroup153 in the
     * same order, so indexes 0 to 4 read the same attributes in both arrays. The run 2130903151 to
     * 2130903160 skips 2130903156, the sole entry of attrGroup148.
     */
    public static final int[] attrGroup033 = {
            16843039,
            16843040,
            16843840,
            2130903126,
            2130903151,
            2130903152,
            2130903153,
            2130903154,
            2130903155,
            2130903157,
            2130903158,
            2130903159,
            2130903160,
            2130903596,
            2130903801,
            2130903802,
            2130903803,
            2130904010,
            2130904012,
            2130904013,
            2130904017,
            2130904104,
            2130904112,
            2130904116
    };

    /**
     * A single id read at index 0.
     */
    public static final int[] attrGroup034 = {
            2130903088
    };

    /**
     * Two consecutive ids at indexes 0 and 1; they are also the first two entries of attrGroup075.
     */
    public static final int[] attrGroup035 = {
            2130903861,
            2130903862
    };

    /**
     * A single id, also present in attrGroup075.
     */
    public static final int[] attrGroup036 = {
            2130903914
    };

    /**
     * Two ids read at indexes 0 and 1.
     */
    public static final int[] attrGroup037 = {
            2130904062,
            2130904115
    };

    /**
     * Thirteen ascending ids; 16843071 at index 0 is the sole entry of attrGroup002. Its tail
     * 2130903376, 377, 379, 380 and 382 is a subset of attrGroup152's run 2130903376 to
     * 2130903382, which adds 2130903378 and 2130903381, so these ids sit at different indexes in
     * the two arrays.
     */
    public static final int[] attrGroup038 = {
            16843071,
            16843072,
            2130903208,
            2130903209,
            2130903210,
            2130903212,
            2130903213,
            2130903214,
            2130903376,
            2130903377,
            2130903379,
            2130903380,
            2130903382
    };

    /**
     * Ten consecutive ids, 2130903216 to 2130903225, so the index of each equals its value minus
     * 2130903216; for 2130903220 that is index 4.
     */
    public static final int[] attrGroup039 = {
            2130903216,
            2130903217,
            2130903218,
            2130903219,
            2130903220,
            2130903221,
            2130903222,
            2130903223,
            2130903224,
            2130903225
    };

    /**
     * Four ascending ids; one smaller value at index 0, then the consecutive run 2130903228 to
     * 2130903230 at indexes 1 to 3.
     */
    public static final int[] attrGroup040 = {
            16843016,
            2130903228,
            2130903229,
            2130903230
    };

    /**
     * Forty-two ascending ids; the seven smaller values fill indexes 0 to 6, so 2130903234 starts
     * the larger values at index 7. The run 2130903278 to 2130903284 spans indexes 25 to 31, and
     * 2130904104 and 2130904112 follow at indexes 37 and 38.
     */
    public static final int[] attrGroup041 = {
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130903234,
            2130903235,
            2130903239,
            2130903240,
            2130903243,
            2130903244,
            2130903245,
            2130903247,
            2130903248,
            2130903249,
            2130903250,
            2130903251,
            2130903252,
            2130903253,
            2130903258,
            2130903259,
            2130903260,
            2130903262,
            2130903278,
            2130903279,
            2130903280,
            2130903281,
            2130903282,
            2130903283,
            2130903284,
            2130903496,
            2130903609,
            2130903623,
            2130903627,
            2130904080,
            2130904104,
            2130904112,
            2130904121,
            2130904277,
            2130904292
    };

    /**
     * Seven ascending ids; 2130904101 and 2130904134 also appear in attrGroup100, where a leading
     * smaller id moves them to indexes 2 and 3.
     */
    public static final int[] attrGroup042 = {
            2130903233,
            2130903254,
            2130903255,
            2130903256,
            2130904101,
            2130904133,
            2130904134
    };

    /**
     * Three ascending ids, 2130903644, 2130903646 and 2130903647, read at indexes 0 to 2.
     */
    public static final int[] attrGroup043 = {
            2130903644,
            2130903646,
            2130903647
    };

    /**
     * Two ids, 2130903274 then 2130903277, at indexes 0 and 1.
     */
    public static final int[] attrGroup044 = {
            2130903274,
            2130903277
    };

    /**
     * Three ascending ids; 2130903832 at index 1 is also the sole entry of attrGroup143.
     */
    public static final int[] attrGroup045 = {
            2130903275,
            2130903832,
            2130904102
    };

    /**
     * Twenty-four ascending ids; the run 2130903512 to 2130903519 spans indexes 4 to 11, and the
     * array ends with six 21309043xx values from 2130904323 to 2130904339.
     */
    public static final int[] attrGroup046 = {
            2130903289,
            2130903290,
            2130903291,
            2130903383,
            2130903512,
            2130903513,
            2130903514,
            2130903515,
            2130903516,
            2130903517,
            2130903518,
            2130903519,
            2130903527,
            2130903591,
            2130903857,
            2130904089,
            2130904091,
            2130904176,
            2130904323,
            2130904325,
            2130904326,
            2130904333,
            2130904336,
            2130904339
    };

    /**
     * Two consecutive ids at indexes 0 and 1.
     */
    public static final int[] attrGroup047 = {
            2130903706,
            2130903707
    };

    /**
     * Five ascending ids; the three smaller values come first, so 2130903089 is read at index 3
     * and 2130903687 at index 4.
     */
    public static final int[] attrGroup048 = {
            16843173,
            16843551,
            16844359,
            2130903089,
            2130903687
    };

    /**
     * Four ascending ids; the first two, 16843015 and 2130903189, also open attrGroup104 in the
     * same order, so indexes 0 and 1 match there.
     */
    public static final int[] attrGroup049 = {
            16843015,
            2130903189,
            2130903199,
            2130903200
    };

    /**
     * One hundred twenty-four ascending ids. The first twenty-seven are smaller 1684xxxx values,
     * so 2130903094 is read at index 27. Its long run from 2130903708 to 2130903766 skips
     * 2130903754, 2130903764 and 2130903765, all three of which appear in attrGroup057.
     * attrGroup051, attrGroup054, attrGroup055 and attrGroup088 share much of this content but
     * differ in which ids they include, so a given id's index is not the same across them.
     */
    public static final int[] attrGroup050 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130903094,
            2130903097,
            2130903146,
            2130903147,
            2130903148,
            2130903227,
            2130903365,
            2130903366,
            2130903451,
            2130903560,
            2130903561,
            2130903562,
            2130903563,
            2130903564,
            2130903565,
            2130903566,
            2130903567,
            2130903568,
            2130903569,
            2130903570,
            2130903571,
            2130903572,
            2130903574,
            2130903575,
            2130903576,
            2130903577,
            2130903578,
            2130903599,
            2130903708,
            2130903709,
            2130903710,
            2130903711,
            2130903712,
            2130903713,
            2130903714,
            2130903715,
            2130903716,
            2130903717,
            2130903718,
            2130903719,
            2130903720,
            2130903721,
            2130903722,
            2130903723,
            2130903724,
            2130903725,
            2130903726,
            2130903727,
            2130903728,
            2130903729,
            2130903730,
            2130903731,
            2130903732,
            2130903733,
            2130903734,
            2130903735,
            2130903736,
            2130903737,
            2130903738,
            2130903739,
            2130903740,
            2130903741,
            2130903742,
            2130903743,
            2130903744,
            2130903745,
            2130903746,
            2130903747,
            2130903748,
            2130903749,
            2130903750,
            2130903751,
            2130903752,
            2130903753,
            2130903755,
            2130903756,
            2130903757,
            2130903758,
            2130903759,
            2130903760,
            2130903761,
            2130903762,
            2130903763,
            2130903766,
            2130903771,
            2130903979,
            2130903980,
            2130904026,
            2130904033,
            2130904039,
            2130904057,
            2130904058,
            2130904059,
            2130904363,
            2130904365,
            2130904367,
            2130904395
    };

    /**
     * One hundred fifteen ascending ids that stop at 2130903771 with no 21309040xx or 21309043xx
     * values, unlike attrGroup050. Twenty-five smaller values come first, so 2130903146 is read at
     * index 25. It includes 2130903362, the sole entry of attrGroup186, and 2130903767, which
     * attrGroup050 lacks.
     */
    public static final int[] attrGroup051 = {
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16842996,
            16842997,
            16842998,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843701,
            16843702,
            16843840,
            16844091,
            16844092,
            2130903146,
            2130903147,
            2130903148,
            2130903227,
            2130903266,
            2130903267,
            2130903268,
            2130903269,
            2130903270,
            2130903362,
            2130903365,
            2130903366,
            2130903560,
            2130903561,
            2130903562,
            2130903563,
            2130903564,
            2130903565,
            2130903566,
            2130903567,
            2130903568,
            2130903569,
            2130903570,
            2130903571,
            2130903572,
            2130903574,
            2130903575,
            2130903576,
            2130903577,
            2130903578,
            2130903599,
            2130903700,
            2130903708,
            2130903709,
            2130903710,
            2130903711,
            2130903712,
            2130903713,
            2130903714,
            2130903715,
            2130903716,
            2130903717,
            2130903718,
            2130903719,
            2130903720,
            2130903721,
            2130903722,
            2130903723,
            2130903724,
            2130903725,
            2130903726,
            2130903727,
            2130903728,
            2130903729,
            2130903730,
            2130903731,
            2130903732,
            2130903733,
            2130903734,
            2130903735,
            2130903736,
            2130903737,
            2130903738,
            2130903739,
            2130903740,
            2130903741,
            2130903742,
            2130903743,
            2130903744,
            2130903745,
            2130903746,
            2130903747,
            2130903748,
            2130903749,
            2130903750,
            2130903751,
            2130903752,
            2130903753,
            2130903755,
            2130903756,
            2130903757,
            2130903758,
            2130903759,
            2130903760,
            2130903761,
            2130903762,
            2130903763,
            2130903766,
            2130903767,
            2130903771
    };

    /**
     * Four consecutive ids, 2130904068 to 2130904071, at indexes 0 to 3.
     */
    public static final int[] attrGroup052 = {
            2130904068,
            2130904069,
            2130904070,
            2130904071
    };

    /**
     * Two ids read at indexes 0 and 1.
     */
    public static final int[] attrGroup053 = {
            2130903368,
            2130904038
    };

    /**
     * One hundred eight ascending ids; its opening twenty-seven smaller values match
     * attrGroup050's, so 2130903094 again lands at index 27. From 2130903708 on it is sparser than
     * attrGroup050 and omits 2130903366, yet it adds 2130903981 after 2130903980, so indexes from
     * there on drift apart from attrGroup050's.
     */
    public static final int[] attrGroup054 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130903094,
            2130903097,
            2130903146,
            2130903147,
            2130903148,
            2130903227,
            2130903365,
            2130903451,
            2130903560,
            2130903561,
            2130903562,
            2130903563,
            2130903564,
            2130903565,
            2130903566,
            2130903567,
            2130903568,
            2130903569,
            2130903570,
            2130903571,
            2130903572,
            2130903574,
            2130903575,
            2130903576,
            2130903577,
            2130903578,
            2130903599,
            2130903708,
            2130903709,
            2130903710,
            2130903714,
            2130903718,
            2130903719,
            2130903720,
            2130903723,
            2130903724,
            2130903725,
            2130903726,
            2130903727,
            2130903728,
            2130903729,
            2130903730,
            2130903731,
            2130903732,
            2130903733,
            2130903734,
            2130903737,
            2130903742,
            2130903743,
            2130903746,
            2130903747,
            2130903748,
            2130903749,
            2130903750,
            2130903751,
            2130903752,
            2130903753,
            2130903755,
            2130903756,
            2130903757,
            2130903758,
            2130903759,
            2130903760,
            2130903761,
            2130903762,
            2130903763,
            2130903766,
            2130903771,
            2130903979,
            2130903980,
            2130903981,
            2130904026,
            2130904033,
            2130904039,
            2130904057,
            2130904058,
            2130904059,
            2130904363,
            2130904365,
            2130904367,
            2130904395
    };

    /**
     * One hundred twenty-two ascending ids. The extra pair 16843189 and 16843190 among the smaller
     * values pushes 2130903094 to index 29, two later than in attrGroup050. Its 2130903708 run
     * skips 2130903726 and 2130903749, and it ends at 2130904367 without 2130904057, 2130904058 or
     * 2130904395.
     */
    public static final int[] attrGroup055 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843189,
            16843190,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130903094,
            2130903097,
            2130903146,
            2130903147,
            2130903148,
            2130903227,
            2130903361,
            2130903365,
            2130903366,
            2130903434,
            2130903451,
            2130903560,
            2130903561,
            2130903562,
            2130903563,
            2130903564,
            2130903565,
            2130903566,
            2130903567,
            2130903568,
            2130903569,
            2130903570,
            2130903571,
            2130903572,
            2130903574,
            2130903575,
            2130903576,
            2130903577,
            2130903578,
            2130903599,
            2130903708,
            2130903709,
            2130903710,
            2130903711,
            2130903712,
            2130903713,
            2130903714,
            2130903715,
            2130903716,
            2130903717,
            2130903718,
            2130903719,
            2130903720,
            2130903721,
            2130903722,
            2130903723,
            2130903724,
            2130903725,
            2130903727,
            2130903728,
            2130903729,
            2130903730,
            2130903731,
            2130903732,
            2130903733,
            2130903734,
            2130903735,
            2130903736,
            2130903737,
            2130903738,
            2130903739,
            2130903740,
            2130903741,
            2130903742,
            2130903743,
            2130903744,
            2130903745,
            2130903746,
            2130903747,
            2130903748,
            2130903750,
            2130903751,
            2130903752,
            2130903753,
            2130903755,
            2130903756,
            2130903757,
            2130903758,
            2130903759,
            2130903760,
            2130903761,
            2130903762,
            2130903763,
            2130903766,
            2130903771,
            2130903979,
            2130903980,
            2130904026,
            2130904033,
            2130904039,
            2130904059,
            2130904365,
            2130904367
    };

    /**
     * Two ids read at indexes 0 and 1.
     */
    public static final int[] attrGroup056 = {
            2130903686,
            2130904174
    };

    /**
     * Seven ascending ids; apart from the smaller 16842931 at index 0, its values 2130903703 to
     * 2130903705, 2130903754, 2130903764 and 2130903765 are exactly ones that attrGroup050's long
     * run does not include.
     */
    public static final int[] attrGroup057 = {
            16842931,
            2130903703,
            2130903704,
            2130903705,
            2130903754,
            2130903764,
            2130903765
    };

    /**
     * Eleven ascending ids; the run 2130903410 to 2130903419 skips 2130903416, which attrGroup000
     * lists, so 2130903417 follows 2130903415 directly at index 7.
     */
    public static final int[] attrGroup058 = {
            2130903105,
            2130903410,
            2130903411,
            2130903412,
            2130903413,
            2130903414,
            2130903415,
            2130903417,
            2130903418,
            2130903419,
            2130903926
    };

    /**
     * A single id read at index 0; attrGroup074 holds the same single value.
     */
    public static final int[] attrGroup059 = {
            16842755
    };

    /**
     * Eight ascending ids, every one also present in attrGroup075, ending with the common trio
     * 2130903895, 2130903919, 2130903920 split by 2130903905, 2130903906 and 2130903917.
     */
    public static final int[] attrGroup060 = {
            2130903883,
            2130903892,
            2130903895,
            2130903905,
            2130903906,
            2130903917,
            2130903919,
            2130903920
    };

    /**
     * Eight ascending ids in pairs; together with the matching span of attrGroup020 and 2130903460
     * of attrGroup062 they cover each id from 2130903452 to 2130903468 exactly once.
     */
    public static final int[] attrGroup061 = {
            2130903453,
            2130903454,
            2130903456,
            2130903457,
            2130903462,
            2130903463,
            2130903467,
            2130903468
    };

    /**
     * Eight ascending ids; 2130903460 at index 4 is the one id that neither attrGroup020 nor
     * attrGroup061 holds within the 2130903452 to 2130903468 span.
     */
    public static final int[] attrGroup062 = {
            2130903103,
            2130903104,
            2130903145,
            2130903297,
            2130903460,
            2130903595,
            2130904141,
            2130904298
    };

    /**
     * A single id read at index 0; the same value recurs in many groups, such as attrGroup000,
     * attrGroup013, attrGroup031 and attrGroup064, at varying indexes.
     */
    public static final int[] attrGroup063 = {
            2130903480
    };

    /**
     * Seven ascending ids; 2130903480 sits at index 1 here.
     */
    public static final int[] attrGroup064 = {
            2130903288,
            2130903480,
            2130903520,
            2130903521,
            2130903609,
            2130904121,
            2130904125
    };

    /**
     * Two consecutive ids; the first, 2130903149, is also the whole of attrGroup067.
     */
    public static final int[] attrGroup065 = {
            2130903149,
            2130903150
    };

    /**
     * Seventeen ascending ids; one smaller value at index 0 pushes 2130903126 and 2130903127 to
     * indexes 1 and 2, and the pair 2130904104 and 2130904112 sits at indexes 13 and 14.
     */
    public static final int[] attrGroup066 = {
            16842766,
            2130903126,
            2130903127,
            2130903164,
            2130903480,
            2130903496,
            2130903535,
            2130903536,
            2130903609,
            2130903621,
            2130903856,
            2130904053,
            2130904080,
            2130904104,
            2130904112,
            2130904121,
            2130904383
    };

    /**
     * A single id, also the first of attrGroup065's two entries.
     */
    public static final int[] attrGroup067 = {
            2130903149
    };

    /**
     * Two ids read at indexes 0 and 1.
     */
    public static final int[] attrGroup068 = {
            2130903675,
            2130903777
    };

    /**
     * Seven consecutive ids, 2130903581 to 2130903587; the index of each is its value minus
     * 2130903581, so 2130903585 is index 4.
     */
    public static final int[] attrGroup069 = {
            2130903581,
            2130903582,
            2130903583,
            2130903584,
            2130903585,
            2130903586,
            2130903587
    };

    /**
     * Ten ascending ids; five smaller values first, then 2130903579 at index 5 and the run
     * 2130903588 to 2130903590 at indexes 6 to 8, which flank attrGroup069's run on both sides.
     */
    public static final int[] attrGroup070 = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130903579,
            2130903588,
            2130903589,
            2130903590,
            2130904372
    };

    /**
     * Three ascending ids, two smaller values then 2130903593 at index 2.
     */
    public static final int[] attrGroup071 = {
            16843017,
            16843264,
            2130903593
    };

    /**
     * Three ascending ids; attrGroup073 drops the middle value, so 16842961 moves from index 2
     * here to index 1 there.
     */
    public static final int[] attrGroup072 = {
            16842755,
            16842960,
            16842961
    };

    /**
     * Two ids, the first and last of attrGroup072, read at indexes 0 and 1.
     */
    public static final int[] attrGroup073 = {
            16842755,
            16842961
    };

    /**
     * A single id; it is the value that attrGroup072 and attrGroup073 hold at index 0.
     */
    public static final int[] attrGroup074 = {
            16842755
    };

    /**
     * Fifty-five ascending ids drawn from 2130903861 to 2130903921; the six values it leaves out,
     * 2130903878, 879, 891, 904, 907 and 916, are exactly attrGroup185, so the two arrays together
     * cover that span once. Many smaller groups such as attrGroup025 to attrGroup030, attrGroup060
     * and attrGroup093 are subsets of it, each with its own indexes.
     */
    public static final int[] attrGroup075 = {
            2130903861,
            2130903862,
            2130903863,
            2130903864,
            2130903865,
            2130903866,
            2130903867,
            2130903868,
            2130903869,
            2130903870,
            2130903871,
            2130903872,
            2130903873,
            2130903874,
            2130903875,
            2130903876,
            2130903877,
            2130903880,
            2130903881,
            2130903882,
            2130903883,
            2130903884,
            2130903885,
            2130903886,
            2130903887,
            2130903888,
            2130903889,
            2130903890,
            2130903892,
            2130903893,
            2130903894,
            2130903895,
            2130903896,
            2130903897,
            2130903898,
            2130903899,
            2130903900,
            2130903901,
            2130903902,
            2130903903,
            2130903905,
            2130903906,
            2130903908,
            2130903909,
            2130903910,
            2130903911,
            2130903912,
            2130903913,
            2130903914,
            2130903915,
            2130903917,
            2130903918,
            2130903919,
            2130903920,
            2130903921
    };

    /**
     * Twelve ascending ids, all smaller 1684xxxx values; the two consecutive runs 16843169 to
     * 16843172 and 16844048 to 16844051 occupy indexes 2 to 5 and 8 to 11.
     */
    public static final int[] attrGroup076 = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    /**
     * Two ids; 16843173 at index 0 also appears in attrGroup048 and attrGroup132.
     */
    public static final int[] attrGroup077 = {
            16843173,
            16844052
    };

    /**
     * Fourteen ascending ids; the consecutive run 2130903636 to 2130903639 occupies indexes 5 to
     * 8.
     */
    public static final int[] attrGroup078 = {
            2130903091,
            2130903161,
            2130903183,
            2130903384,
            2130903405,
            2130903636,
            2130903637,
            2130903638,
            2130903639,
            2130904008,
            2130904082,
            2130904083,
            2130904085,
            2130904397
    };

    /**
     * Eight ascending ids; unlike attrGroup033, which shares six of these values, it includes
     * 2130904015 between 2130904013 and 2130904017.
     */
    public static final int[] attrGroup079 = {
            2130903801,
            2130903802,
            2130903803,
            2130904010,
            2130904012,
            2130904013,
            2130904015,
            2130904017
    };

    /**
     * Nineteen ascending ids; twelve smaller values come first, so 2130903409 is read at index 12.
     */
    public static final int[] attrGroup080 = {
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130903409,
            2130903594,
            2130903979,
            2130903981,
            2130904363,
            2130904365,
            2130904367
    };

    /**
     * Twenty-one ascending ids; its first sixteen values match attrGroup086 in order, and only the
     * tail differs, running 2130904399 to 2130904403 here against 2130904398 to 2130904402 there.
     */
    public static final int[] attrGroup081 = {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130903409,
            2130903594,
            2130903979,
            2130903981,
            2130904365,
            2130904367,
            2130904399,
            2130904400,
            2130904401,
            2130904402,
            2130904403
    };

    /**
     * Empty, giving a TypedArray of length 0.
     */
    public static final int[] attrGroup082 = {
    };

    /**
     * Empty, giving a TypedArray of length 0.
     */
    public static final int[] attrGroup083 = {
    };

    /**
     * Empty, giving a TypedArray of length 0.
     */
    public static final int[] attrGroup084 = {
    };

    /**
     * Twelve ascending ids; the run 2130904028 to 2130904031 occupies indexes 6 to 9, right after
     * 2130904026.
     */
    public static final int[] attrGroup085 = {
            2130903409,
            2130903451,
            2130903594,
            2130903684,
            2130903981,
            2130904026,
            2130904028,
            2130904029,
            2130904030,
            2130904031,
            2130904135,
            2130904365
    };

    /**
     * Twenty-one ascending ids sharing indexes 0 to 15 with attrGroup081; its tail starts one
     * lower, at 2130904398, so each of the last five indexes reads a different attribute than in
     * attrGroup081.
     */
    public static final int[] attrGroup086 = {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130903409,
            2130903594,
            2130903979,
            2130903981,
            2130904365,
            2130904367,
            2130904398,
            2130904399,
            2130904400,
            2130904401,
            2130904402
    };

    /**
     * Thirteen ascending ids; the runs 2130904369 to 2130904371 and 2130904392 to 2130904394 close
     * the array at indexes 7 to 9 and 10 to 12.
     */
    public static final int[] attrGroup087 = {
            2130903594,
            2130903981,
            2130903982,
            2130903983,
            2130904000,
            2130904002,
            2130904003,
            2130904369,
            2130904370,
            2130904371,
            2130904392,
            2130904393,
            2130904394
    };

    /**
     * Seventy-six ascending ids; nine smaller values precede 2130903146 at index 9. Its 2130903708
     * run omits 2130903742, and the array ends with 2130903855, 2130903860, 2130903928 and
     * 2130903932, which attrGroup050 does not hold.
     */
    public static final int[] attrGroup088 = {
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130903146,
            2130903147,
            2130903148,
            2130903227,
            2130903365,
            2130903366,
            2130903599,
            2130903708,
            2130903709,
            2130903710,
            2130903711,
            2130903712,
            2130903713,
            2130903714,
            2130903715,
            2130903716,
            2130903717,
            2130903718,
            2130903719,
            2130903720,
            2130903721,
            2130903722,
            2130903723,
            2130903724,
            2130903725,
            2130903726,
            2130903727,
            2130903728,
            2130903729,
            2130903730,
            2130903731,
            2130903732,
            2130903733,
            2130903734,
            2130903735,
            2130903736,
            2130903737,
            2130903738,
            2130903739,
            2130903740,
            2130903741,
            2130903743,
            2130903744,
            2130903745,
            2130903746,
            2130903747,
            2130903748,
            2130903749,
            2130903750,
            2130903751,
            2130903752,
            2130903753,
            2130903755,
            2130903756,
            2130903757,
            2130903758,
            2130903759,
            2130903760,
            2130903761,
            2130903762,
            2130903763,
            2130903766,
            2130903771,
            2130903855,
            2130903860,
            2130903928,
            2130903932
    };

    /**
     * Nine ascending ids; five smaller values precede 2130903440 at index 5, and 2130904120 closes
     * the array at index 8.
     */
    public static final int[] attrGroup089 = {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130903440,
            2130903445,
            2130903922,
            2130904120
    };

    /**
     * Four ascending ids, all smaller 1684xxxx values; 16842931 at index 0 is the sole entry of
     * attrGroup001.
     */
    public static final int[] attrGroup090 = {
            16842931,
            16842996,
            16842997,
            16843137
    };

    /**
     * Two ids read at indexes 0 and 1.
     */
    public static final int[] attrGroup091 = {
            2130903641,
            2130903645
    };

    /**
     * Two consecutive ids read at indexes 0 and 1.
     */
    public static final int[] attrGroup092 = {
            16843436,
            16843437
    };

    /**
     * Fifteen ascending ids, all also in attrGroup075; the run 2130903886 to 2130903890 sits at
     * indexes 3 to 7.
     */
    public static final int[] attrGroup093 = {
            2130903880,
            2130903881,
            2130903882,
            2130903886,
            2130903887,
            2130903888,
            2130903889,
            2130903890,
            2130903894,
            2130903895,
            2130903906,
            2130903917,
            2130903918,
            2130903919,
            2130903920
    };

    /**
     * Three ascending ids; the consecutive pair 2130903633 and 2130903634 takes indexes 1 and 2.
     */
    public static final int[] attrGroup094 = {
            2130903263,
            2130903633,
            2130903634
    };

    /**
     * Twenty-four ascending ids; the run 2130903201 to 2130903207 spans indexes 1 to 7, and the
     * run 2130904373 to 2130904380 spans indexes 14 to 21.
     */
    public static final int[] attrGroup095 = {
            2130903093,
            2130903201,
            2130903202,
            2130903203,
            2130903204,
            2130903205,
            2130903206,
            2130903207,
            2130903694,
            2130903695,
            2130903696,
            2130903697,
            2130903794,
            2130903799,
            2130904373,
            2130904374,
            2130904375,
            2130904376,
            2130904377,
            2130904378,
            2130904379,
            2130904380,
            2130904386,
            2130904417
    };

    /**
     * Five ascending ids; the run 2130903119 to 2130903122 at indexes 0 to 3 is followed by
     * 2130903126, which skips 2130903123 to 2130903125.
     */
    public static final int[] attrGroup096 = {
            2130903119,
            2130903120,
            2130903121,
            2130903122,
            2130903126
    };

    /**
     * Six consecutive ids, 2130903804 to 2130903809, so an id's index is its value minus
     * 2130903804.
     */
    public static final int[] attrGroup097 = {
            2130903804,
            2130903805,
            2130903806,
            2130903807,
            2130903808,
            2130903809
    };

    /**
     * Seven ascending ids; two smaller values precede 2130903472 at index 2, then the run
     * 2130904128 to 2130904131 at indexes 3 to 6.
     */
    public static final int[] attrGroup098 = {
            16843296,
            16843916,
            2130903472,
            2130904128,
            2130904129,
            2130904130,
            2130904131
    };

    /**
     * Twenty-two ascending ids; its first five values, 16842964 then 16843191 to 16843194, appear
     * in the same order in attrGroup102 from index 0, but with 16842964 present here they sit one
     * index later.
     */
    public static final int[] attrGroup099 = {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130903126,
            2130903127,
            2130903393,
            2130903480,
            2130903622,
            2130903624,
            2130903625,
            2130903626,
            2130903628,
            2130903629,
            2130904080,
            2130904104,
            2130904112,
            2130904177,
            2130904178,
            2130904338
    };

    /**
     * Four ascending ids; one smaller value precedes 2130903232, 2130904101 and 2130904134.
     */
    public static final int[] attrGroup100 = {
            16842766,
            2130903232,
            2130904101,
            2130904134
    };

    /**
     * Eleven ascending ids; the runs 2130903422 to 2130903425 and 2130904414 to 2130904416 fill
     * indexes 2 to 5 and 8 to 10.
     */
    public static final int[] attrGroup101 = {
            16843277,
            2130903126,
            2130903422,
            2130903423,
            2130903424,
            2130903425,
            2130903995,
            2130904064,
            2130904414,
            2130904415,
            2130904416
    };

    /**
     * Ten ascending ids; it begins with 16843191 to 16843194 at indexes 0 to 3, the same four that
     * attrGroup099 holds at indexes 1 to 4.
     */
    public static final int[] attrGroup102 = {
            16843191,
            16843192,
            16843193,
            16843194,
            2130903656,
            2130903668,
            2130903669,
            2130903676,
            2130903677,
            2130903682
    };

    /**
     * Thirteen ascending ids; the run 2130903236 to 2130903239 spans indexes 3 to 6, preceded by
     * 2130903211 and 2130903234.
     */
    public static final int[] attrGroup103 = {
            16843237,
            2130903211,
            2130903234,
            2130903236,
            2130903237,
            2130903238,
            2130903239,
            2130904080,
            2130904104,
            2130904112,
            2130904168,
            2130904177,
            2130904178
    };

    /**
     * Eleven ascending ids; it starts with the first two values of attrGroup049 and ends with
     * 2130904385, the sole entry of attrGroup167.
     */
    public static final int[] attrGroup104 = {
            16843015,
            2130903189,
            2130903191,
            2130903193,
            2130903194,
            2130903199,
            2130903226,
            2130903241,
            2130903498,
            2130903505,
            2130904385
    };

    /**
     * Two consecutive ids read at indexes 0 and 1.
     */
    public static final int[] attrGroup105 = {
            2130904169,
            2130904170
    };

    /**
     * Five ascending ids; 2130903443 and 2130903444 at indexes 1 and 2 also appear in
     * attrGroup135.
     */
    public static final int[] attrGroup106 = {
            2130903441,
            2130903443,
            2130903444,
            2130903446,
            2130903693
    };

    /**
     * Two ids; 2130903199 also appears in attrGroup049 and attrGroup104, and 2130904385 also
     * appears in attrGroup104 and attrGroup167.
     */
    public static final int[] attrGroup107 = {
            2130903199,
            2130904385
    };

    /**
     * Two ids that recur as a pair inside many groups here, such as attrGroup032, attrGroup033,
     * attrGroup041 and attrGroup173, always with 2130904104 before 2130904112 but at differing
     * indexes.
     */
    public static final int[] attrGroup108 = {
            2130904104,
            2130904112
    };

    /**
     * Seven ascending ids in two consecutive runs, 2130904301 to 2130904304 at indexes 0 to 3 and
     * 2130904356 to 2130904358 at indexes 4 to 6.
     */
    public static final int[] attrGroup109 = {
            2130904301,
            2130904302,
            2130904303,
            2130904304,
            2130904356,
            2130904357,
            2130904358
    };

    /**
     * Three ascending ids; the last two match attrGroup111's last two, so only index 0 reads a
     * different attribute between them.
     */
    public static final int[] attrGroup110 = {
            16843958,
            16844159,
            2130903776
    };

    /**
     * Three ascending ids; indexes 1 and 2 read the same attributes as in attrGroup110.
     */
    public static final int[] attrGroup111 = {
            16842804,
            16844159,
            2130903776
    };

    /**
     * Three ascending ids read at indexes 0 to 2.
     */
    public static final int[] attrGroup112 = {
            2130903126,
            2130903276,
            2130903685
    };

    /**
     * Five ascending ids read at indexes 0 to 4.
     */
    public static final int[] attrGroup113 = {
            2130903796,
            2130903798,
            2130903989,
            2130904186,
            2130904324
    };

    /**
     * Six ascending ids; its first five values also appear in attrGroup115, but 16843232 at index
     * 5 does not.
     */
    public static final int[] attrGroup114 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };

    /**
     * Twenty-three ascending ids; thirteen smaller values come first, so 2130903056, which
     * attrGroup021's run skips, is read at index 13.
     */
    public static final int[] attrGroup115 = {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130903056,
            2130903076,
            2130903078,
            2130903090,
            2130903369,
            2130903628,
            2130903629,
            2130903998,
            2130904118,
            2130904346
    };

    /**
     * Nine ascending ids; the run 16843052 to 16843057 spans indexes 1 to 6, and the two
     * 2130xxxxxx values close the array at indexes 7 and 8.
     */
    public static final int[] attrGroup116 = {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130904052,
            2130904179
    };

    /**
     * Six consecutive ids, 2130903933 to 2130903938, at indexes 0 to 5.
     */
    public static final int[] attrGroup117 = {
            2130903933,
            2130903934,
            2130903935,
            2130903936,
            2130903937,
            2130903938
    };

    /**
     * Ten ascending ids read at indexes 0 to 9; 2130904057 to 2130904059 sit at indexes 6 to 8.
     */
    public static final int[] attrGroup118 = {
            2130903094,
            2130903097,
            2130903451,
            2130903978,
            2130903980,
            2130904026,
            2130904057,
            2130904058,
            2130904059,
            2130904365
    };

    /**
     * Eight consecutive ids, 2130903968 to 2130903975, at indexes 0 to 7.
     */
    public static final int[] attrGroup119 = {
            2130903968,
            2130903969,
            2130903970,
            2130903971,
            2130903972,
            2130903973,
            2130903974,
            2130903975
    };

    /**
     * Two ids read at indexes 0 and 1.
     */
    public static final int[] attrGroup120 = {
            2130904001,
            2130904004
    };

    /**
     * Twenty-five ascending ids; nine smaller values precede 2130903162 at index 9, and the runs
     * 2130904270 to 2130904274 and 2130904288 to 2130904291 follow.
     */
    public static final int[] attrGroup121 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842927,
            16843087,
            16843108,
            16843692,
            16844085,
            2130903162,
            2130903163,
            2130904086,
            2130904270,
            2130904271,
            2130904272,
            2130904273,
            2130904274,
            2130904288,
            2130904289,
            2130904290,
            2130904291,
            2130904293,
            2130904294,
            2130904295,
            2130904296
    };

    /**
     * Six ascending ids read at indexes 0 to 5.
     */
    public static final int[] attrGroup122 = {
            2130903100,
            2130903406,
            2130903700,
            2130903939,
            2130903979,
            2130904122
    };

    /**
     * Two ids; 2130903701 also appears in attrGroup178.
     */
    public static final int[] attrGroup123 = {
            2130903426,
            2130903701
    };

    /**
     * Three consecutive ids, 2130904229 to 2130904231, at indexes 0 to 2.
     */
    public static final int[] attrGroup124 = {
            2130904229,
            2130904230,
            2130904231
    };

    /**
     * Eleven ascending ids; one smaller value precedes the rest, and the run 2130904040 to
     * 2130904044 spans indexes 5 to 9.
     */
    public static final int[] attrGroup125 = {
            16842960,
            2130903435,
            2130903497,
            2130903508,
            2130903698,
            2130904040,
            2130904041,
            2130904042,
            2130904043,
            2130904044,
            2130904078
    };

    /**
     * Four ascending ids; 16842755 at index 0 also opens attrGroup007, attrGroup072 and
     * attrGroup073.
     */
    public static final int[] attrGroup126 = {
            16842755,
            16843245,
            2130903102,
            2130903996
    };

    /**
     * Four ascending ids; 2130903042 at index 1 also appears in attrGroup007 at index 1.
     */
    public static final int[] attrGroup127 = {
            16844014,
            2130903042,
            2130903927,
            2130904382
    };

    /**
     * A single id read at index 0.
     */
    public static final int[] attrGroup128 = {
            2130904157
    };

    /**
     * A single id read at index 0.
     */
    public static final int[] attrGroup129 = {
            2130903986
    };

    /**
     * A single id read at index 0.
     */
    public static final int[] attrGroup130 = {
            2130903428
    };

    /**
     * A single id read at index 0.
     */
    public static final int[] attrGroup131 = {
            2130903598
    };

    /**
     * Five ascending ids; three smaller values precede 2130903800 and 2130904104, and 2130904112
     * is absent here even though it follows 2130904104 in most other groups.
     */
    public static final int[] attrGroup132 = {
            16843093,
            16843097,
            16843173,
            2130903800,
            2130904104
    };

    /**
     * Sixteen ascending ids; several values, such as 2130903655, 2130903660, 2130903661 and
     * 2130903667, also appear in attrGroup135, at different indexes.
     */
    public static final int[] attrGroup133 = {
            2130903079,
            2130903126,
            2130903480,
            2130903654,
            2130903655,
            2130903660,
            2130903661,
            2130903665,
            2130903666,
            2130903667,
            2130903679,
            2130903680,
            2130903681,
            2130903682,
            2130903690,
            2130903923
    };

    /**
     * Eight ascending ids read at indexes 0 to 7, closing with 2130904104 and 2130904112.
     */
    public static final int[] attrGroup134 = {
            2130903602,
            2130903663,
            2130903925,
            2130904010,
            2130904015,
            2130904017,
            2130904104,
            2130904112
    };

    /**
     * Thirty-six ascending ids; four smaller values come first, so 2130903167 is read at index 4.
     * The long stretch from 2130903655 to 2130903683 is not consecutive, so indexes cannot be
     * worked out from values and must be counted.
     */
    public static final int[] attrGroup135 = {
            16842931,
            16842964,
            16842973,
            16843039,
            2130903167,
            2130903443,
            2130903444,
            2130903470,
            2130903480,
            2130903602,
            2130903655,
            2130903657,
            2130903659,
            2130903660,
            2130903661,
            2130903662,
            2130903667,
            2130903668,
            2130903669,
            2130903670,
            2130903671,
            2130903672,
            2130903673,
            2130903674,
            2130903678,
            2130903680,
            2130903682,
            2130903683,
            2130903923,
            2130904104,
            2130904112,
            2130904180,
            2130904181,
            2130904182,
            2130904183,
            2130904347
    };

    /**
     * Three ascending ids; 16842960 at index 1 also appears in many other groups, such as
     * attrGroup011, attrGroup072 and attrGroup125, at varying indexes.
     */
    public static final int[] attrGroup136 = {
            16842753,
            16842960,
            2130904084
    };

    /**
     * Two ids read at indexes 0 and 1.
     */
    public static final int[] attrGroup137 = {
            2130903273,
            2130904227
    };

    /**
     * Nineteen ascending ids; the runs 2130903448 to 2130903450, 2130904149 to 2130904153 and
     * 2130904348 to 2130904350 are consecutive within the array.
     */
    public static final int[] attrGroup138 = {
            2130903107,
            2130903448,
            2130903449,
            2130903450,
            2130903775,
            2130903851,
            2130903859,
            2130903984,
            2130903993,
            2130904006,
            2130904081,
            2130904149,
            2130904150,
            2130904151,
            2130904152,
            2130904153,
            2130904348,
            2130904349,
            2130904350
    };

    /**
     * Three ascending ids; 16843126 at index 0 also appears in attrGroup158 at index 1.
     */
    public static final int[] attrGroup139 = {
            16843126,
            16843465,
            2130904007
    };

    /**
     * A single id read at index 0.
     */
    public static final int[] attrGroup140 = {
            2130904165
    };

    /**
     * Two ids read at indexes 0 and 1.
     */
    public static final int[] attrGroup141 = {
            2130903640,
            2130904087
    };

    /**
     * Five ascending ids; two smaller values precede 2130903742, 2130903979 and 2130904395.
     */
    public static final int[] attrGroup142 = {
            16842972,
            16843551,
            2130903742,
            2130903979,
            2130904395
    };

    /**
     * A single id; it also appears in attrGroup045 at index 1.
     */
    public static final int[] attrGroup143 = {
            2130903832
    };

    /**
     * Two ids read at indexes 0 and 1.
     */
    public static final int[] attrGroup144 = {
            2130903930,
            2130904387
    };

    /**
     * Two ids read at indexes 0 and 1.
     */
    public static final int[] attrGroup145 = {
            2130904009,
            2130904016
    };

    /**
     * Twelve ascending ids; the run 2130903537 to 2130903541 spans indexes 3 to 7 after three
     * smaller values.
     */
    public static final int[] attrGroup146 = {
            16842948,
            16842987,
            16842993,
            2130903537,
            2130903538,
            2130903539,
            2130903540,
            2130903541,
            2130903702,
            2130904079,
            2130904140,
            2130904155
    };

    /**
     * A single id read at index 0.
     */
    public static final int[] attrGroup147 = {
            2130903649
    };

    /**
     * A single id; it is the value that attrGroup033's run 2130903151 to 2130903160 leaves out.
     */
    public static final int[] attrGroup148 = {
            2130903156
    };

    /**
     * Thirteen ascending ids; three smaller values come first, and the pair 2130904177 and
     * 2130904178 sits at indexes 10 and 11.
     */
    public static final int[] attrGroup149 = {
            16842804,
            16843087,
            16843088,
            2130903126,
            2130903427,
            2130903430,
            2130903480,
            2130903592,
            2130903610,
            2130903989,
            2130904177,
            2130904178,
            2130904322
    };

    /**
     * Twenty-nine ascending ids; seven smaller values come first, so 2130903095 is read at index
     * 7.
     */
    public static final int[] attrGroup150 = {
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130903095,
            2130903096,
            2130903109,
            2130903116,
            2130903126,
            2130903278,
            2130903359,
            2130903429,
            2130903597,
            2130903602,
            2130903610,
            2130903630,
            2130903699,
            2130904060,
            2130904061,
            2130904092,
            2130904093,
            2130904094,
            2130904184,
            2130904193,
            2130904384,
            2130904396
    };

    /**
     * Ten ascending ids; the run 2130903388 to 2130903398 skips 2130903393, which attrGroup099
     * lists, so 2130903394 is read at index 5 right after 2130903392 at index 4.
     */
    public static final int[] attrGroup151 = {
            2130903388,
            2130903389,
            2130903390,
            2130903391,
            2130903392,
            2130903394,
            2130903395,
            2130903396,
            2130903397,
            2130903398
    };

    /**
     * Eleven ascending ids; its run 2130903376 to 2130903382 is complete, whereas attrGroup038
     * lacks 2130903378 and 2130903381.
     */
    public static final int[] attrGroup152 = {
            2130903376,
            2130903377,
            2130903378,
            2130903379,
            2130903380,
            2130903381,
            2130903382,
            2130904104,
            2130904112,
            2130904177,
            2130904178
    };

    /**
     * Eight ascending ids whose first five match attrGroup033's first five in order, so indexes 0
     * to 4 agree between the two arrays.
     */
    public static final int[] attrGroup153 = {
            16843039,
            16843040,
            16843840,
            2130903126,
            2130903151,
            2130903387,
            2130904104,
            2130904112
    };

    /**
     * Three ascending ids read at indexes 0 to 2.
     */
    public static final int[] attrGroup154 = {
            2130903196,
            2130903338,
            2130904088
    };

    /**
     * Twenty-five ascending ids; five smaller values precede 2130903600 at index 5, and 2130904352
     * to 2130904354 and 2130904359 close the array.
     */
    public static final int[] attrGroup155 = {
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130903600,
            2130903601,
            2130903688,
            2130903689,
            2130903931,
            2130904299,
            2130904300,
            2130904305,
            2130904306,
            2130904307,
            2130904311,
            2130904312,
            2130904313,
            2130904317,
            2130904318,
            2130904319,
            2130904352,
            2130904353,
            2130904354,
            2130904359
    };

    /**
     * Three consecutive ids, 2130904137 to 2130904139, at indexes 0 to 2.
     */
    public static final int[] attrGroup156 = {
            2130904137,
            2130904138,
            2130904139
    };

    /**
     * Ten ascending ids; one smaller value at index 0, then nine larger ones ending with
     * 2130904104 and 2130904112.
     */
    public static final int[] attrGroup157 = {
            16843039,
            2130903077,
            2130903098,
            2130903123,
            2130903126,
            2130903127,
            2130903480,
            2130903852,
            2130904104,
            2130904112
    };

    /**
     * Five ascending ids; four smaller values precede 2130904047 at index 4, which attrGroup000
     * holds at index 22.
     */
    public static final int[] attrGroup158 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130904047
    };

    /**
     * Three ascending ids read at indexes 0 to 2.
     */
    public static final int[] attrGroup159 = {
            2130904054,
            2130904096,
            2130904097
    };

    /**
     * Seven ascending ids; its last four, 2130904144 to 2130904147, match attrGroup161's last four
     * but sit at indexes 3 to 6 here and 1 to 4 there.
     */
    public static final int[] attrGroup160 = {
            2130903271,
            2130903542,
            2130903543,
            2130904144,
            2130904145,
            2130904146,
            2130904147
    };

    /**
     * Five ascending ids; 2130904034 at index 0 shifts the shared run 2130904144 to 2130904147 to
     * indexes 1 to 4.
     */
    public static final int[] attrGroup161 = {
            2130904034,
            2130904144,
            2130904145,
            2130904146,
            2130904147
    };

    /**
     * Two ids; 2130903367 also opens attrGroup179.
     */
    public static final int[] attrGroup162 = {
            16842960,
            2130903367
    };

    /**
     * Six ids in the same values and order as attrGroup010.
     */
    public static final int[] attrGroup163 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };

    /**
     * A single id, read at index 0; it also appears in attrGroup011 and attrGroup012.
     */
    public static final int[] attrGroup164 = {
            16843161
    };

    /**
     * A single id read at index 0.
     */
    public static final int[] attrGroup165 = {
            2130903431
    };

    /**
     * Fourteen ascending ids; three smaller values come first, then eleven larger ones including
     * the run 2130904308 to 2130904310.
     */
    public static final int[] attrGroup166 = {
            16843044,
            16843045,
            16843074,
            2130904123,
            2130904148,
            2130904194,
            2130904195,
            2130904197,
            2130904308,
            2130904309,
            2130904310,
            2130904351,
            2130904361,
            2130904362
    };

    /**
     * A single id; it also closes attrGroup104 and attrGroup107.
     */
    public static final int[] attrGroup167 = {
            2130904385
    };

    /**
     * Three ascending ids, all smaller 1684xxxx values, read at indexes 0 to 2.
     */
    public static final int[] attrGroup168 = {
            16842754,
            16842994,
            16843087
    };

    /**
     * Twenty-seven ascending ids; the run 2130904198 to 2130904219 fills indexes 0 to 21, then
     * 2130904220 and 2130904223 are skipped, so 2130904221 is index 22 and 2130904224 is index 24.
     */
    public static final int[] attrGroup169 = {
            2130904198,
            2130904199,
            2130904200,
            2130904201,
            2130904202,
            2130904203,
            2130904204,
            2130904205,
            2130904206,
            2130904207,
            2130904208,
            2130904209,
            2130904210,
            2130904211,
            2130904212,
            2130904213,
            2130904214,
            2130904215,
            2130904216,
            2130904217,
            2130904218,
            2130904219,
            2130904221,
            2130904222,
            2130904224,
            2130904225,
            2130904226
    };

    /**
     * Sixteen ascending ids; twelve smaller values come first, then the four values that also
     * close attrGroup020, here at indexes 12 to 15.
     */
    public static final int[] attrGroup170 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130903580,
            2130903589,
            2130904232,
            2130904287
    };

    /**
     * Fourteen ascending ids; nine smaller values precede 2130903162 and 2130903163 at indexes 9
     * and 10.
     */
    public static final int[] attrGroup171 = {
            16842901,
            16842902,
            16842903,
            16843087,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            2130903162,
            2130903163,
            2130904278,
            2130904288,
            2130904289
    };

    /**
     * A single id read at index 0.
     */
    public static final int[] attrGroup172 = {
            2130904282
    };

    /**
     * Seventy-four ascending ids; seven smaller values come first, so the run 2130903172 to
     * 2130903182 spans indexes 7 to 17. Later stretches are only partly consecutive, so an id's
     * index must be counted rather than derived from its value.
     */
    public static final int[] attrGroup173 = {
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130903172,
            2130903173,
            2130903174,
            2130903175,
            2130903176,
            2130903177,
            2130903178,
            2130903179,
            2130903180,
            2130903181,
            2130903182,
            2130903399,
            2130903400,
            2130903401,
            2130903402,
            2130903403,
            2130903404,
            2130903407,
            2130903408,
            2130903486,
            2130903487,
            2130903488,
            2130903489,
            2130903490,
            2130903491,
            2130903492,
            2130903493,
            2130903499,
            2130903500,
            2130903501,
            2130903502,
            2130903503,
            2130903504,
            2130903506,
            2130903507,
            2130903511,
            2130903604,
            2130903605,
            2130903606,
            2130903607,
            2130903613,
            2130903614,
            2130903615,
            2130903616,
            2130904021,
            2130904022,
            2130904023,
            2130904024,
            2130904025,
            2130904035,
            2130904036,
            2130904037,
            2130904049,
            2130904050,
            2130904051,
            2130904104,
            2130904112,
            2130904158,
            2130904159,
            2130904160,
            2130904161,
            2130904162,
            2130904163,
            2130904164,
            2130904190,
            2130904191,
            2130904192
    };

    /**
     * Three ascending ids; 16842804 at index 0, then the consecutive pair 2130903494 and
     * 2130903495.
     */
    public static final int[] attrGroup174 = {
            16842804,
            2130903494,
            2130903495
    };

    /**
     * Thirty ascending ids; two smaller values come first, so the run 2130903370 to 2130903375
     * shared with attrGroup000 spans indexes 5 to 10 here but 3 to 8 there.
     */
    public static final int[] attrGroup175 = {
            16842927,
            16843072,
            2130903190,
            2130903286,
            2130903287,
            2130903370,
            2130903371,
            2130903372,
            2130903373,
            2130903374,
            2130903375,
            2130903795,
            2130903797,
            2130903853,
            2130903923,
            2130903987,
            2130903988,
            2130904047,
            2130904185,
            2130904187,
            2130904188,
            2130904323,
            2130904327,
            2130904328,
            2130904329,
            2130904330,
            2130904331,
            2130904332,
            2130904334,
            2130904335
    };

    /**
     * Eight ascending ids; seven smaller values precede 2130903126 at index 7.
     */
    public static final int[] attrGroup176 = {
            16842804,
            16842904,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130903126
    };

    /**
     * Twelve ascending ids; eleven smaller values precede 2130904363 at index 11.
     */
    public static final int[] attrGroup177 = {
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130904363
    };

    /**
     * Eleven ascending ids; one smaller value at index 0, then 2130903115 at index 1.
     */
    public static final int[] attrGroup178 = {
            16842960,
            2130903115,
            2130903363,
            2130903364,
            2130903475,
            2130903701,
            2130903976,
            2130904026,
            2130904156,
            2130904364,
            2130904366
    };

    /**
     * Five ascending ids; 2130903367 at index 0 also appears in attrGroup162, followed here by the
     * run 2130904073 to 2130904076.
     */
    public static final int[] attrGroup179 = {
            2130903367,
            2130904073,
            2130904074,
            2130904075,
            2130904076
    };

    /**
     * Five ascending ids; two smaller values precede 2130904011, 2130904014 and 2130904297.
     */
    public static final int[] attrGroup180 = {
            16842752,
            16842970,
            2130904011,
            2130904014,
            2130904297
    };

    /**
     * Three ascending ids; the same values appear in attrGroup099, where 16842964 is at index 0
     * but 2130903126 and 2130903127 fall at indexes 6 and 7.
     */
    public static final int[] attrGroup181 = {
            16842964,
            2130903126,
            2130903127
    };

    /**
     * A single id; it is the value at index 0 of attrGroup050, attrGroup051, attrGroup054 and
     * attrGroup055.
     */
    public static final int[] attrGroup182 = {
            16842948
    };

    /**
     * Three ascending ids, the last two consecutive.
     */
    public static final int[] attrGroup183 = {
            16842960,
            16842994,
            16842995
    };

    /**
     * Fifteen ascending ids; one smaller value precedes 2130903040 and 2130903041 at indexes 1 and
     * 2.
     */
    public static final int[] attrGroup184 = {
            16842960,
            2130903040,
            2130903041,
            2130903272,
            2130903475,
            2130903631,
            2130903632,
            2130903976,
            2130903981,
            2130904005,
            2130904026,
            2130904103,
            2130904364,
            2130904381,
            2130904391
    };

    /**
     * Six ascending ids, exactly the values between 2130903861 and 2130903921 that attrGroup075
     * leaves out.
     */
    public static final int[] attrGroup185 = {
            2130903878,
            2130903879,
            2130903891,
            2130903904,
            2130903907,
            2130903916
    };

    /**
     * A single id; it also appears in attrGroup051.
     */
    public static final int[] attrGroup186 = {
            2130903362
    };

    /**
     * Four ascending ids; with attrGroup188 and attrGroup189 it covers each id from 2130904418 to
     * 2130904426 exactly once, these four taking 2130904418, 419, 421 and 424.
     */
    public static final int[] attrGroup187 = {
            2130904418,
            2130904419,
            2130904421,
            2130904424
    };

    /**
     * Four ascending ids, 2130904420, 422, 425 and 426, the share of the 2130904418 to 2130904426
     * span not held by attrGroup187 or attrGroup189.
     */
    public static final int[] attrGroup188 = {
            2130904420,
            2130904422,
            2130904425,
            2130904426
    };

    /**
     * A single id, 2130904423, the one value of the 2130904418 to 2130904426 span that neither
     * attrGroup187 nor attrGroup188 holds.
     */
    public static final int[] attrGroup189 = {
            2130904423
    };
}
