/*
 * Shows the score passed in by the quiz screen as "right/total" and closes from either the back
 * icon or the OK button. onCreate reads three string extras, logs the right and wrong counts and
 * sets the summary text, and no other state is kept.
 */
package com.telvaria;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.FontManager;
import com.telvifen.prkhatiwala.parent.R;

public class TestResultActivity extends AppCompatActivity {

    ImageView imageViewBack;
    TextView textViewTitle, txtScore, tvSummary;
    CircularProgressButton buttonOk;
    FontManager fontUtility;
    Bundle bun;
    String rightAns = "", wrongAns = "", total = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testresult);
        fontUtility = new FontManager(this);
        // This is the bundle the quiz screen built, so the three keys read below must match the
        // ones it puts.
        bun = getIntent().getExtras();
        buttonOk = (CircularProgressButton) findViewById(R.id.buttonOk);
        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        txtScore = (TextView) findViewById(R.id.txtScore);
        tvSummary = (TextView) findViewById(R.id.tvSummary);

        textViewTitle.setText("Summary");
        textViewTitle.setTypeface(fontUtility.getBoldFont());
        tvSummary.setTypeface(fontUtility.getBoldFont());
        txtScore.setTypeface(fontUtility.getDefaultFont());
        buttonOk.setTypeface(fontUtility.getBoldFont());


        rightAns = bun.getString("rightAns");
        wrongAns = bun.getString("wrongAns");
        total = bun.getString("total");


        AppLogger.logDebug("rightAns", "" + rightAns);
        AppLogger.logDebug("wrongAns", "" + wrongAns);
        // For example, rightAns "4" and total "6" display "4/6"; wrongAns is only logged.
        tvSummary.setText(rightAns + "/" + total);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Both controls just finish; the quiz screen already finished itself when it started this
        // one, so the user returns past it.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
