/*
 * Supplies the fixed label lists used for profile choices and maps stored integer indexes back to
 * those labels. Every options method builds a new array on each call, so callers may modify the
 * result. The get* lookups share one pattern: a null index yields null, and an index outside the
 * list is caught, logged and replaced by the list's first entry. getEducation is the exception and
 * returns null instead. getZodiac derives a sign from a year-month-day string.
 */
package com.solvoza.assignation.lookup;

import com.orhanobut.logger.Logger;

public class ProfileOptions {
    public static String[] weightOptions() {
        // 119 entries from "80" to "198": index i holds 80 + i, so index 0 is "80" and index 118
        // is "198".
        String[] options = new String[119];
        for (int i = 0; i < options.length; i++) {
            options[i] = (80 + i) + "";
        }
        return options;
    }

    public static String[] heightOptions() {
        // 49 entries from "150" to "198", with index i holding 150 + i.
        String[] options = new String[49];
        for (int i = 0; i < options.length; i++) {
            options[i] = (150 + i) + "";
        }
        return options;
    }

    public static String[] salaryOptions() {
        return new String[]{"小于2000元", "2000-5000元", "5000-10000元", "10000-20000元", "20000元以上"};
    }

    /**
     * Same labels as salaryOptions with one extra entry in front, so an index into this list is
     * one higher than the matching index for getSalary.
     */
    public static String[] salaryOptionsWithAny() {
        return new String[]{"不限", "小于2000元", "2000-5000元", "5000-10000元", "10000-20000元", "20000元以上"};
    }

    public static String[] bloodTypeOptions() {
        return new String[]{"A", "B", "AB", "O"};
    }

    /**
     * Has an extra first entry that educationLevels lacks; getEducation indexes educationLevels,
     * so index 0 there matches index 1 here.
     */
    public static String[] educationOptions() {
        return new String[]{"不限", "高中及中专", "大专", "本科", "硕士及以上", "初中及以下"};
    }

    public static String[] educationLevels() {
        return new String[]{"高中及中专", "大专", "本科", "硕士及以上", "初中及以下"};
    }

    public static String[] occupationOptions() {
        return new String[]{"在校学生", "军人", "私营业主", "企业职工", "农业劳动者", "政府机关/事业单位工作者", "自由职业者"};
    }

    public static String[] maritalStatusOptions() {
        return new String[]{"未婚", "离异", "丧偶"};
    }

    public static String[] housingOptions() {
        return new String[]{"已购房", "与父母同住", "租房", "其他"};
    }

    public static String[] intentionOptions() {
        return new String[]{"想", "不想", "还没想好"};
    }

    public static String[] personalityOptions() {
        return new String[]{"成熟魅力", "落落大方", "眉清目秀", "性感妩媚", "善解人意", "雍容华贵", "活泼开朗", "娇小可爱", "温柔体贴"};
    }

    /**
     * Returns the same three labels as willingnessOptions.
     */
    public static String[] acceptanceOptions() {
        return new String[]{"愿意", "看情况", "不愿意"};
    }

    public static String[] abilityOptions() {
        return new String[]{"能", "看情况", "不能"};
    }

    public static String[] willingnessOptions() {
        return new String[]{"愿意", "看情况", "不愿意"};
    }

    public static String[] appearanceOptions() {
        return new String[]{"笑容", "眉毛", "眼睛", "头发", "鼻梁", "嘴唇", "牙齿", "颈部", "耳朵",
                "手", "胳膊", "胸部", "腰部", "脚", "腿", "臀部"};
    }

    /**
     * Seven occupations, valid indexes 0 to 6. Unboxing and indexing happen inside the try, so
     * index 7 or -1 throws, is caught, and yields the first occupation.
     */
    public static String getOccupation(Integer occupationIndex) {
        String occupation = null;
        try {
            if (occupationIndex == null) {
                occupation = null;
            }
            else {
                occupation = occupationOptions()[occupationIndex];
            }
        } catch (Exception e) {
            Logger.e("index out of index array");
            occupation = occupationOptions()[0];
        }
        return occupation;
    }

    /**
     * Unlike the other lookups, the catch sets no fallback: with five levels, index 5 logs an
     * error and returns null, the same as a null index.
     */
    public static String getEducation(Integer educationIndex) {
        String education = null;
        try {
            if (educationIndex == null) {
                education = null;
            }
            else {
                education = educationLevels()[educationIndex];
            }
        } catch (Exception e) {
            Logger.e("index out of index array");
        }
        return education;
    }

    // Expects a "year-month-day" date; a day before the month's cutoff belongs to the previous sign.
    public static String getZodiac(String bornDate) {
        String zodiac = null;
        try {
            // Thirteen signs with the first repeated at the end, so December dates on or after the
            // cutoff land on index 12 instead of running past the array.
            String[] signs = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
                    "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
            // cutoffDays[m - 1] is the first day of month m that belongs to the next sign.
            int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
            // Only the day and month parts are read; the year is ignored.
            String []dateParts = bornDate.split("-");
            // A part that is not a number is caught below and leaves the result null. A null date,
            // fewer than three parts, or a month outside 1 to 12 is not caught and throws from
            // this method.
            int day = Integer.parseInt(dateParts[2]);
            int month = Integer.parseInt(dateParts[1]);
            // Example: "1990-03-15" gives month 3, cutoff 21, and 15 < 21 selects signs[2];
            // "1990-12-25" has 25 >= 22 and selects signs[12].
            if (day < cutoffDays[month - 1]) {
                zodiac = signs[month - 1];
            } else {
                zodiac = signs[month];
            }
        } catch (NumberFormatException e) {
            Logger.e(e.getMessage());
        }
        return zodiac;
    }

    public static String getMaritalStatus(Integer maritalStatusIndex) {
        String maritalStatus = null;
        try {
            if (maritalStatusIndex == null) {
                maritalStatus = null;
            } else {
                // Three statuses: indexes 0 to 2 map directly, and anything else falls back to the
                // first.
                maritalStatus = maritalStatusOptions()[maritalStatusIndex];
            }
        } catch (Exception e) {
            Logger.e("index out of index array");
            maritalStatus = maritalStatusOptions()[0];

        }
        return maritalStatus;
    }

    public static String getHousing(Integer housingIndex) {
        String housing = null;
        try {
            if (housingIndex == null) {
                housing = null;
            } else {
                // Four housing labels, indexes 0 to 3.
                housing = housingOptions()[housingIndex];
            }
        } catch (Exception e) {
            Logger.e("index out of index array");
            housing = housingOptions()[0];

        }
        return housing;
    }

    public static String getSalary(Integer salaryIndex) {
        String salary = null;
        try {
            if (salaryIndex == null) {
                salary = null;
            } else {
                // Uses salaryOptions, without the leading entry of salaryOptionsWithAny, so index
                // 0 is the lowest salary band.
                salary = salaryOptions()[salaryIndex];
            }
        } catch (Exception e) {
            Logger.e("index out of index array");
            salary = salaryOptions()[0];

        }
        return salary;
    }
    public static String getAppearance(Integer appearanceIndex) {
        String appearance = null;
        try {
            if (appearanceIndex == null) {
                appearance = null;
            } else {
                // Sixteen appearance labels, indexes 0 to 15.
                appearance = appearanceOptions()[appearanceIndex];
            }
        } catch (Exception e) {
            Logger.e("index out of index array");
            appearance = appearanceOptions()[0];

        }
        return appearance;
    }

    public static String getPersonality(Integer personalityIndex) {
        String personality = null;
        try {
            if (personalityIndex == null) {
                personality = null;
            } else {
                // Nine personality labels, indexes 0 to 8.
                personality = personalityOptions()[personalityIndex];
            }
        } catch (Exception e) {
            Logger.e("index out of index array");
            personality = personalityOptions()[0];

        }
        return personality;
    }

    public static String getAbility(Integer abilityIndex) {
        String ability = null;
        try {
            if (abilityIndex == null) {
                ability = null;
            } else {
                ability = abilityOptions()[abilityIndex];
            }
        } catch (Exception e) {
            Logger.e("index out of index array");
            ability = abilityOptions()[0];
        }
        return ability;
    }

    public static String getIntention(Integer intentionIndex) {
        String intention = null;
        try {
            if (intentionIndex == null) {
                intention = null;
            } else {
                intention = intentionOptions()[intentionIndex];
            }
        } catch (Exception e) {
            Logger.e("index out of index array");
            intention = intentionOptions()[0];

        }
        return intention;
    }

    public static String getAcceptance(Integer acceptanceIndex) {
        String acceptance = null;
        try {
            if (acceptanceIndex == null) {
                acceptance = null;
            } else {
                acceptance = acceptanceOptions()[acceptanceIndex];
            }
        } catch (Exception e) {
            Logger.e("index out of index array");
            acceptance = acceptanceOptions()[0];
        }
        return acceptance;
    }

    public static String getWillingness(Integer willingnessIndex) {
       String  willingness = null;
        try {
            if (willingnessIndex == null) {
                willingness = null;
            } else {
                // Three labels, indexes 0 to 2; the same fallback to index 0 applies as in the
                // other lookups.
                willingness = willingnessOptions()[willingnessIndex];
            }
        } catch (Exception e) {
            Logger.e("index out of index array");
            willingness = willingnessOptions()[0];
        }
        return willingness;
    }
}
