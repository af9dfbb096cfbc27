/*
 * Holds fixed lookup data: colorResIds lists five color resource ids in a set order, boardNames
 * lists 24 six-letter uppercase codes, and each of the fourteen schoolCode arrays holds exactly
 * one code. HILLSE appears both in boardNames and in schoolCode2. Apart from colorResIds, the
 * arrays are public and not final, so any code can replace them for every reader.
 */
package com.telvifen.parent.common;

import com.telvifen.prkhatiwala.parent.R;

public class AppConstants {

    public static final int[] colorResIds = new int[]{
            R.color.color_01,
            R.color.color_02,
            R.color.color_03,
            R.color.color_04,
            R.color.color_05,
    };

    public static String[] boardNames = {"SRVYOU", "SCHOOL", "HILLSE", "ABPSKS", "PRTHNA", "SRSSVB", "NESTPS", "RBPCNS", "GAKPPS", "LITTLE",
            "STEMHS", "LEPERS", "VISION", "TRIPLE", "STEPHA", "KIDGUR", "SVMEMS", "NEHRUS", "HELLOK", "SUNCON",
            "KANGKS", "CJCSSS", "MGMPHS", "NAVYUG"

    };

    public static String[] schoolCode1={"ASPIRE"};

    public static String[] schoolCode2={"HILLSE"};

    public static String[] schoolCode3={"KCGPSC"};

    public static String[] schoolCode4={"PRKVSM"};

    public static String[] schoolCode5={"CITZEN"};

    public static String[] schoolCode6={"TAPVAN"};

    public static String[] schoolCode7={"DREAMZ"};

    public static String[] schoolCode8={"HEPPRS"};

    public static String[] schoolCode9={"MERPOP"};

    public static String[] schoolCode10={"KILLOL"};

    public static String[] schoolCode11={"SANJIV"};

    public static String[] schoolCode12={"SSRVMS"};

    public static String[] schoolCode13={"NOBLEP"};

    public static String[] schoolCode14={"CISSUR"};


}
