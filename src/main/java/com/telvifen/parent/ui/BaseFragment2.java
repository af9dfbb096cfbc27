/*
 * Support-library fragment base that, in onCreate, builds a shared set of helper objects from the
 * host activity and works out the theme colours that subclasses read from its package-visible
 * fields. The board id stored in preferences picks a primary and dark hex pair. Two translucent
 * variants are then made from the primary hex by adding an alpha byte, and all four values are
 * parsed into colour ints. Subclasses must call super.onCreate before using any of these fields,
 * since they stay null or zero until then.
 */
package com.telvifen.parent.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

public
class BaseFragment2
extends android.support.v4.app.Fragment
{
    /**
     * Host activity captured in onCreate; it is null before that call and is shared by every
     * helper built there.
     */
    Context context;

    /**
     * One instance of each helper per fragment, each constructed with the host activity as its
     * context.
     */
    com.telvifen.parent.common.FontManager fontUtility;
    com.telvifen.parent.common.DialogHelper dialogUtility;
    com.telvifen.parent.common.NetworkChecker networkStatus;
    com.telvifen.parent.common.ServerClient apiUtility;
    com.telvifen.parent.common.ParentDatabaseHelper databaseHelper;
    com.telvifen.parent.common.AppPreferences preferenceUtility;
    com.telvifen.parent.common.FormValidator validationUtility;

    /**
     * Default hex strings in #RRGGBB or #AARRGGBB form, kept when the board id matches no case.
     */
    String primaryHex = "#FF1744";
    String darkHex = "#e6002e";
    String translucentDarkHex = "#DDff3333";
    String translucentHex = "#22ff3333";
    /**
     * Parsed ARGB ints; all stay 0 (fully transparent black) until onCreate finishes, and
     * primaryColor is public so other classes can read it.
     */
    public int primaryColor = 0;
    int darkColor = 0;
    int translucentDarkColor = 0;
    int translucentColor = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The helpers below are built from this value, so they depend on the fragment being
        // attached to an activity at this point.
        context = getActivity();


        fontUtility = new com.telvifen.parent.common.FontManager(context);
        dialogUtility = new com.telvifen.parent.common.DialogHelper(context);
        networkStatus = new com.telvifen.parent.common.NetworkChecker(context);
        apiUtility = new com.telvifen.parent.common.ServerClient(context);
        databaseHelper = new com.telvifen.parent.common.ParentDatabaseHelper(context);

        // The preferences helper must exist before the switch because it supplies the board id.
        preferenceUtility = new com.telvifen.parent.common.AppPreferences(context);
        validationUtility = new com.telvifen.parent.common.FormValidator(context);


        // Theme colours depend on the board id; unknown ids keep the defaults
        switch (preferenceUtility.getBoardId())
        {
            // Cases compare whole strings, so "25" and "025" differ, and a null id from getBoardId
            // would throw NullPointerException in a string switch. Stacked labels fall through to
            // share one colour pair.
            case "25":
            case "27":
            case "28": primaryHex = "#d82318"; darkHex = "#b11a11"; break;

            case "39": primaryHex = "#e31e24"; darkHex = "#b6161c"; break;

            case "33": primaryHex = "#da251c"; darkHex = "#b51f17";break;
            case "35": primaryHex = "#ff5e62";darkHex = "#d5363a"; break;
            case "36": primaryHex = "#ff5e62";darkHex = "#d5363a"; break;

            case "82":
            case "83": primaryHex = "#ff5e62";darkHex = "#d5363a"; break;

            case "37": primaryHex = "#ff5e62";darkHex = "#d5363a"; break;
            case "38": primaryHex = "#ff5e62";darkHex = "#d5363a"; break;


            case "40": case "41": case "43": case "1159": case "1160": primaryHex = "#c52f31"; darkHex = "#a22220"; break;

            case "52": primaryHex = "#FF1744"; darkHex = "#e6002e"; break;


            case "54": primaryHex = "#ea312f"; darkHex = "#bb2726"; break;

            case "58": primaryHex = "#FF1744"; darkHex = "#e6002e"; break;

            case "60": primaryHex = "#b4995f"; darkHex = "#907a4c"; break;

            case "67": primaryHex = "#f6610f"; darkHex = "#bb490a"; translucentDarkHex = "#DD" + "29a329"; translucentHex = "#22" + "29a329"; break;

            case "68": primaryHex = "#f6610f"; darkHex = "#bb490a"; translucentDarkHex = "#DD" + "29a329"; translucentHex = "#22" + "29a329"; break;

            case "105": primaryHex = "#ea312f"; darkHex = "#bb2726"; break;

            case "107": primaryHex = "#FF1744"; darkHex = "#e6002e"; break;

            case "108": primaryHex = "#e31e24"; darkHex = "#b6181d"; break;

            case "110": primaryHex = "#0098da"; darkHex = "#007db3"; break;
            case "111": primaryHex = "#6d255c"; darkHex = "#4c1a40"; break;
            case "112": primaryHex = "#281e75"; darkHex = "#15103d"; break;
            case "113": primaryHex = "#009b3d"; darkHex = "#006629"; break;

            case"123": case"1130": case"1132": case"1134":  case"1135":  case"1136":  case"1137": case"1138":  case"1139":  case"1142":  primaryHex = "#e7038e"; darkHex = "#b0036d"; break;
            case"1131":  primaryHex = "#ed1c24"; darkHex = "#bd0f15"; break;

            case"1124": primaryHex = "#a25541"; darkHex = "#7a4334"; break;


            case"1127": primaryHex = "#24356d"; darkHex = "#19254d"; break;

            case "1140": case "1141": case "1176": case "1177": case "1178":  case "1182":  case "1183":  case "1184":  case "1185":   primaryHex = "#2573a1";  darkHex = "#184a68";  break;

            case "1143": case "1144": case "1145": case "1146":  primaryHex = "#a5383a"; darkHex = "#8f282a"; break;


            case "1190": case "1191": case "1192":  case "1193":  primaryHex = "#e31e24"; darkHex = "#e31e24"; break;




            case"1181": case"1186": case"1187":  case"1188":  case"1189":  case"1194":  case"1195":  case"1196": case"1197": case"1198": case"1199":  primaryHex = "#e31e24"; darkHex = "#e31e24"; break;

            case "1200": case "1202": case "1203": case "1205": primaryHex = "#2573a1" ; darkHex = "#184a68"; break;



            case"1204": primaryHex = "#801b69" ; darkHex = "#410834"; break;



        }
        // Replacing "#" puts an alpha byte before the RGB digits: "#d82318" becomes "#DDd82318"
        // (alpha 0xDD, 221 of 255) and "#22d82318" (alpha 0x22, 34 of 255). This assumes
        // primaryHex has six digits; an eight-digit value would give a ten-digit string.
        translucentDarkHex = primaryHex.replace("#", "#DD");
        translucentHex = primaryHex.replace("#", "#22");
        // Color.parseColor throws IllegalArgumentException on a malformed string, so every hex
        // chosen above must be a valid #RRGGBB or #AARRGGBB value.
        primaryColor = Color.parseColor(primaryHex);
        darkColor = Color.parseColor(darkHex);
        translucentDarkColor = Color.parseColor(translucentDarkHex);
        translucentColor = Color.parseColor(translucentHex);  }
}
