/*
 * Base activity that themes each screen from the stored board id. onCreate builds the shared
 * helper objects, makes sure a board id is stored, maps that id to a primary and dark hex pair,
 * derives two semi-transparent variants, and colors the system bars. onResume then colors the
 * toolbar if the layout has one. startActivity and finish add slide transitions. onStop sets a
 * static ServiceConfig flag; Back, onDestroy and the next onResume clear it, and that resume also
 * builds a ContextHolder. Subclasses must call super.onCreate before they use the helpers or
 * colors.
 */
package com.telvifen.parent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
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

public class BaseThemedActivity extends AppCompatActivity {

    //Colors for actionbar  and different boardIds

    String primaryColorHex = "#FF1744";
    String darkColorHex    = "#e6002e";
    String primaryTranslucentHex  = "#DDff3333";
    String primaryLowAlphaHex  =    "#DDff3333";
    /**
     * The parsed ARGB ints stay 0, which is fully transparent, until onCreate fills them, so a
     * subclass must not read them before super.onCreate returns. The hex defaults above are
     * overwritten there in the same way.
     */
    int primaryColor  = 0;
    int darkColor	  = 0;
    int primaryTranslucentColor = 0;
    int primaryLowAlphaColor = 0;

    /**
     * Helpers shared with subclasses and package classes. Each is null until onCreate builds it
     * with this activity as its context.
     */
    FontManager fontUtility;
    Context context;
    DialogHelper dialogUtility;
    ServerClient apiUtility;
    NetworkChecker networkStatus;
    FormValidator validationUtility;
    AppPreferences preferenceUtility;
    ParentDatabaseHelper databaseHelper;

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow finish directly, so the exit slide replaces the
        // default close animation.
        this.overridePendingTransitionExit();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Back, onDestroy and the next onResume all reset the shared flag that onStop sets;
        // onResume is where the flag is read.
        ServiceConfig.debugEnabled=false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Permit all operations, network included, on the main thread

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // context is this activity, so every helper and the ContextHolder created in onResume hold
        // a reference to it.
        context = this;

        //Init Objects
        fontUtility = new FontManager(context);
        dialogUtility = new DialogHelper(context);
        apiUtility=new ServerClient(context);
        networkStatus=new NetworkChecker(context);
        validationUtility=new FormValidator(context);
        preferenceUtility=new AppPreferences(context);
        databaseHelper=new ParentDatabaseHelper(context);

        // When no board id is stored, the first entry of "1159,1160" is saved, so a fresh install
        // uses "1159". That id has no case in the switch below and takes the default colors.
        if (preferenceUtility.getBoardId().equals("")){
            preferenceUtility.setBoardId("1159,1160".split(",")[0]);
        }

        // Each board id maps to a primary and dark hex pair. Ids with no case, such as "1159", get
        // #FF1744 and #e6002e, the same pair as 52, 58 and 107.
        switch (preferenceUtility.getBoardId()){

            case "52":
            case "58":
            case "107":
                primaryColorHex = "#FF1744";
                darkColorHex    = "#e6002e";
                break;
            case "67":
            case "68":
                primaryColorHex = "#f6610f";
                darkColorHex    = "#bb490a";
                break;
            case "35":
            case "36":
            case "37":
            case "38":
            case "82":
            case "83":
                primaryColorHex = "#ff5e62";
                darkColorHex    = "#d5363a";
                break;
            case "40":
            case "41":
            case "43":
                primaryColorHex = "#c52f31";
                darkColorHex    = "#a22220";
                break;
            case "39":
                primaryColorHex = "#e31e24";
                darkColorHex    = "#b6161c";
                break;
            case "25":
            case "27":
            case "28":
                primaryColorHex = "#d82318";
                darkColorHex    = "#b11a11";
                break;
            case "54":
                primaryColorHex = "#ea312f";
                darkColorHex    = "#bb2726";
                break;
            case "108":
                primaryColorHex = "#e31e24";
                darkColorHex    = "#b6181d";
                break;
            case "60":
                primaryColorHex = "#b4995f";
                darkColorHex    = "#907a4c";
                break;
            case "105":
                primaryColorHex = "#ea312f";
                darkColorHex    = "#bb2726";
                break;
            case "111":
                primaryColorHex = "#6d255c";
                darkColorHex    = "#4c1a40";
                break;
            case "112":
                primaryColorHex = "#281e75";
                darkColorHex    = "#15103d";
                break;
            case "113":
                primaryColorHex = "#009b3d";
                darkColorHex    = "#006629";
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
                primaryColorHex = "#e7038e";
                darkColorHex    = "#b0036d";
                break;
            case "1124":
                primaryColorHex = "#a25541";
                darkColorHex    = "#7a4334";
                break;
            case "1127":
                primaryColorHex = "#24356d";
                darkColorHex    = "#19254d";
                break;
            case "1140":
            case "1141":
                primaryColorHex = "#2573a1";
                darkColorHex    = "#184a68";
                break;
            case "1131":
                primaryColorHex = "#ed1c24";
                darkColorHex    = "#bd0f15";
                break;
            case "33":
                primaryColorHex = "#da251c";
                darkColorHex    = "#b51f17";
                break;
            case "110":
                primaryColorHex = "#0098da";
                darkColorHex    = "#007db3";
                break;
            case "1143":
            case "1144":
            case "1145":
            case "1146":
                primaryColorHex = "#a5383a";
                darkColorHex    = "#8f282a";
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
                // This group uses one hex value for both primary and dark, so the toolbar and the
                // system bars show the same color.
                primaryColorHex = "#e31e24";
                darkColorHex    = "#e31e24";
                break;
            case "1204":
                primaryColorHex = "#801b69";
                darkColorHex    = "#410834";
                break;

            default:
                primaryColorHex = "#FF1744";
                darkColorHex    = "#e6002e";
                break;
        }

        // Inserting an alpha byte after '#' turns #RRGGBB into #AARRGGBB. For example, #FF1744
        // becomes #DDFF1744 (alpha 0xDD = 221 of 255, about 87% opaque) and #22FF1744 (0x22 = 34,
        // about 13%). This relies on every mapped value being six-digit hex, as all the cases
        // above are.
        primaryTranslucentHex = primaryColorHex.replace("#","#DD");
        primaryLowAlphaHex = primaryColorHex.replace("#","#22");

        // Color.parseColor accepts both the six- and eight-digit forms and throws
        // IllegalArgumentException on malformed input, which would abort onCreate.
        primaryColor  = Color.parseColor(primaryColorHex);
        darkColor	  = Color.parseColor(darkColorHex);
        primaryTranslucentColor = Color.parseColor(primaryTranslucentHex);
        primaryLowAlphaColor = Color.parseColor(primaryLowAlphaHex);

        Window window = this.getWindow();

        // Status and navigation bar colors can only be set from API 21 (Lollipop). Older devices
        // get only the flag changes.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(darkColorHex));
            window.setNavigationBarColor(Color.parseColor(darkColorHex));
        }else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceConfig.debugEnabled=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Check if toolbar is used in layout

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        // The toolbar is looked up here rather than in onCreate because a subclass sets its layout
        // after super.onCreate. A layout without toolbar_actionbar leaves the action bar
        // untouched.
        if (toolbar!=null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primaryColor));
        }

        // Coming back after the activity was stopped
        if (ServiceConfig.debugEnabled){
            // The flag is static on ServiceConfig, so a stop in any activity that sets it makes
            // the next resume of any such activity reset it and construct a ContextHolder with
            // this context.
            ServiceConfig.debugEnabled=false;
            new ContextHolder(context);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Marks that this activity went to the background; onResume reads the mark to tell a
        // return from a first showing.
        ServiceConfig.debugEnabled=true;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The enter slide is applied right after the launch, as overridePendingTransition
        // requires, so every startActivity(Intent) call from a subclass gets it.
        this.overridePendingTransitionEnter();
    }

    /**
     * Overrides the pending Activity transition by performing the "Enter" animation.
     */
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Overrides the pending Activity transition by performing the "Exit" animation.
     */
    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

}
