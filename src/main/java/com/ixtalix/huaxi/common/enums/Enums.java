/*
 * Holds the choice lists of a form as enums, each constant pairing a code string with the Chinese
 * text shown to the user. Every enum has the same shape: final code and desc set by the
 * constructor, getters for both, and getByDesc. getByDesc scans values() in declaration order for
 * an exact text match, so a chosen text maps back to its code. Codes are strings, so leading zeros
 * survive. No enum looks up by code, and ordinal() never equals a code, so always send getCode.
 */
package com.ixtalix.huaxi.common.enums;

/**
 * 预约表单中的选项：显示文字（desc）与提交给体检系统的代码（code）
 */
public class Enums {

    /**
     * 性别（GB/T 2261.1）
     */
    public enum Sex {
        /**
         * getCode gives the code that is sent; desc is what the picker shows and what getByDesc
         * matches.
         */
        MALE("1", "男"),
        FEMALE("2", "女");

        private final String code;
        private final String desc;

        Sex(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * A null or unknown text returns null rather than throwing, because equals is called on
         * the constant's own text; callers must check the result before calling getCode.
         */
        public static Sex getByDesc(String desc) {
            for (Sex item : values()) {
                if (item.desc.equals(desc)) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * 民族（GB/T 3304）
     */
    public enum Nation {
        /**
         * Two-digit codes 01..56 follow declaration order, so single-digit values keep their
         * leading zero; e.g. 汉族 sends "01", not "1".
         */
        HAN("01", "汉族"),
        MENGGU("02", "蒙古族"),
        HUI("03", "回族"),
        ZANG("04", "藏族"),
        WEIWUER("05", "维吾尔族"),
        MIAO("06", "苗族"),
        YI("07", "彝族"),
        ZHUANG("08", "壮族"),
        BUYI("09", "布依族"),
        CHAOXIAN("10", "朝鲜族"),
        MAN("11", "满族"),
        DONG("12", "侗族"),
        YAO("13", "瑶族"),
        BAI("14", "白族"),
        TUJIA("15", "土家族"),
        HANI("16", "哈尼族"),
        HASAKE("17", "哈萨克族"),
        DAI("18", "傣族"),
        LI("19", "黎族"),
        LISU("20", "傈僳族"),
        WA("21", "佤族"),
        SHE("22", "畲族"),
        GAOSHAN("23", "高山族"),
        LAHU("24", "拉祜族"),
        SHUI("25", "水族"),
        DONGXIANG("26", "东乡族"),
        NAXI("27", "纳西族"),
        JINGPO("28", "景颇族"),
        KEERKEZI("29", "柯尔克孜族"),
        TU("30", "土族"),
        DAWOER("31", "达斡尔族"),
        MULAO("32", "仫佬族"),
        QIANG("33", "羌族"),
        BULANG("34", "布朗族"),
        SALA("35", "撒拉族"),
        MAONAN("36", "毛南族"),
        GELAO("37", "仡佬族"),
        XIBO("38", "锡伯族"),
        ACHANG("39", "阿昌族"),
        PUMI("40", "普米族"),
        TAJIKE("41", "塔吉克族"),
        NU("42", "怒族"),
        WUZIBIEKE("43", "乌孜别克族"),
        ELUOSI("44", "俄罗斯族"),
        EWENKE("45", "鄂温克族"),
        DEANG("46", "德昂族"),
        BAOAN("47", "保安族"),
        YUGU("48", "裕固族"),
        JING("49", "京族"),
        TATAER("50", "塔塔尔族"),
        DULONG("51", "独龙族"),
        ELUNCHUN("52", "鄂伦春族"),
        HEZHE("53", "赫哲族"),
        MENBA("54", "门巴族"),
        LUOBA("55", "珞巴族"),
        JINUO("56", "基诺族"),
        /**
         * The catch-all jumps to 97 instead of following on at 57.
         */
        OTHER("97", "其他");

        private final String code;
        private final String desc;

        Nation(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * A linear scan over 57 constants; text spelled differently from desc, e.g. without the
         * trailing 族, finds nothing and returns null.
         */
        public static Nation getByDesc(String desc) {
            for (Nation item : values()) {
                if (item.desc.equals(desc)) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * 文化程度（GB/T 4658）
     */
    public enum Education {
        /**
         * Codes run in tens but skip 50, so they cannot be derived from position; e.g. HIGH_SCHOOL
         * is the fifth constant yet sends "60".
         */
        POSTGRADUATE("10", "研究生"),
        UNDERGRADUATE("20", "大学本科"),
        JUNIOR_COLLEGE("30", "大学专科"),
        SECONDARY("40", "中等专科"),
        HIGH_SCHOOL("60", "高中"),
        JUNIOR_HIGH("70", "初中"),
        PRIMARY("80", "小学"),
        OTHER("90", "其他");

        private final String code;
        private final String desc;

        Education(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Same exact-text rule as the other enums; the shown level text must equal desc character
         * for character.
         */
        public static Education getByDesc(String desc) {
            for (Education item : values()) {
                if (item.desc.equals(desc)) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * 婚姻状况（GB/T 2261.2）
     */
    public enum MaritalStatus {
        /**
         * Codes go in tens up to 40, then 90 for the unstated case, so the fifth constant sends
         * "90", not "50".
         */
        UNMARRIED("10", "未婚"),
        MARRIED("20", "已婚"),
        WIDOWED("30", "丧偶"),
        DIVORCED("40", "离婚"),
        UNKNOWN("90", "未说明");

        private final String code;
        private final String desc;

        MaritalStatus(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Returns null for text outside these five, including surrounding spaces.
         */
        public static MaritalStatus getByDesc(String desc) {
            for (MaritalStatus item : values()) {
                if (item.desc.equals(desc)) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * 职业类型（GB/T 6565 大类）
     */
    public enum Career {
        /**
         * Single-digit codes 1..8 here happen to equal position plus one, but getCode is still
         * what must be sent.
         */
        LEADER("1", "单位负责人"),
        PROFESSIONAL("2", "专业技术人员"),
        CLERK("3", "办事人员和有关人员"),
        SERVICE("4", "社会生产服务和生活服务人员"),
        AGRICULTURE("5", "农、林、牧、渔业生产及辅助人员"),
        PRODUCTION("6", "生产制造及有关人员"),
        SOLDIER("7", "军人"),
        OTHER("8", "其他从业人员");

        private final String code;
        private final String desc;

        Career(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * The long descriptions must match exactly, including the full-width comma in the
         * agriculture entry.
         */
        public static Career getByDesc(String desc) {
            for (Career item : values()) {
                if (item.desc.equals(desc)) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * 特殊情况
     */
    public enum TSQK {
        /**
         * NONE carries code "0", so a zero code is a real choice and not a missing value.
         */
        NONE("0", "无"),
        PREPARE_PREGNANCY("1", "备孕"),
        PREGNANT("2", "怀孕"),
        LACTATION("3", "哺乳期");

        private final String code;
        private final String desc;

        TSQK(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Returns null for unknown text, so a missing choice and an unmatched text look the same
         * to callers.
         */
        public static TSQK getByDesc(String desc) {
            for (TSQK item : values()) {
                if (item.desc.equals(desc)) {
                    return item;
                }
            }
            return null;
        }
    }
}
