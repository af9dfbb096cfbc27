/*
 * Serves as a base activity that builds shared helpers and applies a colour theme picked from the
 * stored board id. onCreate creates the helpers with this activity as context, maps the board id
 * to a primary and a dark colour, derives header and light variants, and colours the system bars.
 * onResume colours the toolbar and collapsing toolbar, then reads the static
 * ServiceConfig.debugEnabled flag, which onStop sets and onBackPressed and onDestroy clear, to run
 * ContextHolder when an activity resumes after one has stopped.
 */
package com.telvifen.parent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;

import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.DialogHelper;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.common.FormValidator;
import com.telvifen.parent.common.NetworkChecker;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.prkhatiwala.parent.R;

public class ThemedActivity extends AppCompatActivity {
    /**
     * Context and the helper fields below are null until onCreate assigns them, so subclasses may
     * use them only from onCreate on.
     */
    Context context;
    FontManager fontUtility;
    NetworkChecker networkStatus;
    ServerClient apiUtility;
    DialogHelper dialogUtility;
    AppPreferences preferenceUtility;
    FormValidator validationUtility;
    ParentDatabaseHelper databaseHelper;
    /**
     * These strings are overwritten in onCreate; the header and light values are rebuilt from
     * primaryColor there.
     */
    String primaryColor = "#FF1744";
    String darkPrimaryColor = "#e6002e";
    String headerPrimaryColor = "#DDff3333";
    String lightPrimaryColor = "#DDff3333";
    /**
     * The parsed ARGB ints stay 0, fully transparent, until onCreate runs.
     */
    public int primaryColorValue = 0;
    int primaryDarkColorValue = 0;
    int primaryHeaderColorValue = 0;
    int primaryLightColorValue = 0;


    /**
     * startActivity applies this fade pair to every launch; overridePendingTransitionExit does
     * nothing and finish only delegates, so closing an activity keeps the default animation.
     */
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

    }

    protected void overridePendingTransitionExit() {
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        // This must follow super.startActivity, because overridePendingTransition affects only the
        // transition of the call just made.
        overridePendingTransitionEnter();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Clearing the static flag here means an activity that resumes right after this back press
        // finds it false and skips ContextHolder.
        ServiceConfig.debugEnabled = false;

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Permits every operation, network and disk access included, on this thread, so helpers
        // can make blocking calls from the main thread without StrictMode penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Assigned before any helper is built, since each helper receives it.
        context = this;

        fontUtility = new FontManager(context);
        dialogUtility = new DialogHelper(context);
        apiUtility = new ServerClient(context);
        networkStatus = new NetworkChecker(context);
        validationUtility = new FormValidator(context);
        preferenceUtility = new AppPreferences(context);
        databaseHelper = new ParentDatabaseHelper(context);

        // Theme colours are chosen by the board id stored in the preferences
        switch (preferenceUtility.getBoardId()) {
            // Grouped ids fall through to one shared pair; the match uses String.equals, so "58"
            // takes this first pair. getBoardId must not return null, as switching on a null
            // String throws NullPointerException.
            case "52":
            case "58":
            case "107":
                primaryColor = "#FF1744";
                darkPrimaryColor = "#e6002e";
                break;
            case "67":
            case "68":
                primaryColor = "#f6610f";
                darkPrimaryColor = "#bb490a";
                break;
            case "35":
            case "36":
            case "37":
            case "38":
            case "82":
            case "83":
                primaryColor = "#ff5e62";
                darkPrimaryColor = "#d5363a";
                break;
            case "40":
            case "41":
            case "43":
            case "1159":
            case "1160":
                primaryColor = "#c52f31";
                darkPrimaryColor = "#a22220";
                break;
            case "39":
                primaryColor = "#e31e24";
                darkPrimaryColor = "#b6161c";
                break;
            case "25":
            case "27":
            case "28":
                primaryColor = "#d82318";
                darkPrimaryColor = "#b11a11";
                break;
            case "54":
                primaryColor = "#ea312f";
                darkPrimaryColor = "#bb2726";
                break;
            case "108":
                primaryColor = "#e31e24";
                darkPrimaryColor = "#b6181d";
                break;
            case "60":
                primaryColor = "#b4995f";
                darkPrimaryColor = "#907a4c";
                break;
            case "105":
                primaryColor = "#ea312f";
                darkPrimaryColor = "#bb2726";
                break;
            case "111":
                primaryColor = "#6d255c";
                darkPrimaryColor = "#4c1a40";
                break;
            case "112":
                primaryColor = "#281e75";
                darkPrimaryColor = "#15103d";
                break;
            case "113":
                primaryColor = "#009b3d";
                darkPrimaryColor = "#006629";
                break;
            case "123":
            case "1130":
            case "1132":
            case "1134":
            case "1135":
            case "1136":
            case "1137":
            case "1138":
            case "1139":
            case "1142":
                primaryColor = "#e7038e";
                darkPrimaryColor = "#b0036d";
                break;
            case "1161":
                primaryColor = "#a25541";
                darkPrimaryColor = "#7a4334";
                break;
            case "1127":
                primaryColor = "#24356d";
                darkPrimaryColor = "#19254d";
                break;
            case "1140":
            case "1141":
            case "1176":
            case "1177":
            case "1178":
            case "1182":
            case "1183":
            case "1184":
            case "1185":
            case "1200":
            case "1202":
            case "1203":
            case "1205":
                primaryColor = "#2573a1";
                darkPrimaryColor = "#184a68";
                break;
            case "1131":
                primaryColor = "#ed1c24";
                darkPrimaryColor = "#bd0f15";
                break;
            case "33":
                primaryColor = "#da251c";
                darkPrimaryColor = "#b51f17";
                break;
            case "110":
                primaryColor = "#0098da";
                darkPrimaryColor = "#007db3";
                break;
            case "1143":
            case "1144":
            case "1145":
            case "1146":
                primaryColor = "#a5383a";
                darkPrimaryColor = "#8f282a";
                break;
            case "1181":
            case "1186":
            case "1187":
            case "1188":
            case "1189":
            case "1190":
            case "1191":
            case "1192":
            case "1193":
            case "1194":
            case "1195":
            case "1196":
            case "1197":
            case "1198":
            case "1199":
                primaryColor = "#e31e24";
                darkPrimaryColor = "#e31e24";
                break;
            case "1204":
                primaryColor = "#801b69";
                darkPrimaryColor = "#410834";
                break;
            // Any unlisted id gets the same pair as 52, 58 and 107.
            default:
                primaryColor = "#FF1744";
                darkPrimaryColor = "#e6002e";
                break;
        }

        // Replacing "#" with "#DD" or "#22" inserts an alpha byte, e.g. "#f6610f" becomes
        // "#DDf6610f" (0xDD, about 87% opaque) and "#22f6610f" (0x22, about 13%). Every
        // primaryColor above has six hex digits, so both results are valid #AARRGGBB strings.
        headerPrimaryColor = primaryColor.replace("#", "#DD");
        lightPrimaryColor = primaryColor.replace("#", "#22");

        // Color.parseColor throws IllegalArgumentException on a malformed string; each value
        // reaching here is a well-formed 6- or 8-digit hex colour.
        primaryColorValue = Color.parseColor(primaryColor);
        primaryDarkColorValue = Color.parseColor(darkPrimaryColor);
        primaryHeaderColorValue = Color.parseColor(headerPrimaryColor);
        primaryLightColorValue = Color.parseColor(lightPrimaryColor);

        Window window = getWindow();

        // Status and navigation bar colours can only be set from Lollipop on; older versions get
        // just the flag changes. Both bars use the dark colour, the same value as
        // primaryDarkColorValue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor((darkPrimaryColor)));
            window.setNavigationBarColor(Color.parseColor((darkPrimaryColor)));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing on destroy stops a finished activity's earlier onStop from triggering
        // ContextHolder in the next one to resume.
        ServiceConfig.debugEnabled = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The lookups run on every resume, after the subclass has set its layout; a layout without
        // these ids is simply left unstyled.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns
            // it here.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primaryColorValue));
        }

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing);

        if (collapsingToolbar != null) {
            collapsingToolbar.setContentScrim(new ColorDrawable(primaryColorValue));
        }

        // The flag is set in onStop, so this runs when the activity comes back
        if (ServiceConfig.debugEnabled) {
            // Clearing before the call means ContextHolder runs once per stop and resume, not on
            // every resume.
            ServiceConfig.debugEnabled = false;

            // The instance is discarded right after construction, so any effect comes from its
            // constructor receiving this context.
            new ContextHolder(context);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Set on every stop, whether the app goes to the background or another activity covers
        // this one; because the flag is static, the next activity of this type to resume reads it.
        ServiceConfig.debugEnabled = true;
    }

}
