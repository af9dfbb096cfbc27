/*
 * Runs a fixed six-question multiple-choice quiz, one question at a time, and hands the score to a
 * result screen. onCreate builds the question list, pads a parallel answer list with empty
 * strings, and wires four click handlers that share the current index and both lists. Next and
 * submit record the text of the checked option into the answer list, and Prev moves back and
 * re-checks the saved option through setContent. Submit compares every saved answer with its
 * question's Answer, ignoring case, counts right and wrong, starts the result activity and
 * finishes this one.
 */
package com.telvaria;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telvifen.parent.common.FontManager;
import com.telvifen.prkhatiwala.parent.R;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends AppCompatActivity {

    Button buttonNew;
    /**
     * Index of the question on screen, used for both listTest and listAnswer; it stays within 0 to
     * listTest.size()-1, and every navigation handler reads and moves it.
     */
    int quetionNo = 0;
    /**
     * Chosen option text per question, at the same index as listTest; an empty string means
     * nothing has been recorded for that question yet.
     */
    List<String> listAnswer = new ArrayList<>();
    ImageView imageViewPrev, imageViewNext, imageViewBack;
    TextView textViewTitle, tv_question;
    ArrayList<TestModel> listTest = new ArrayList<>();
    RadioGroup radioGroup;
    RadioButton radio1, radio2, radio3, radio4;
    FontManager fontUtility;

    String primaryColor = "#FF1744";
    /**
     * Parsed once when the activity object is built and used as the action bar background.
     */
    int primaryColorValue = Color.parseColor("#FF1744");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        fontUtility = new FontManager(this);

        tv_question = (TextView) findViewById(R.id.tv_question);

        Toolbar bar = (Toolbar) findViewById(R.id.layoutActionbar);
        // The action bar is configured only when the layout contains the toolbar, so
        // getSupportActionBar is dereferenced only in that case.
        if (bar != null) {
            setSupportActionBar(bar);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primaryColorValue));
        }

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup_options);

        buttonNew = (Button) findViewById(R.id.buttonNew);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radio3 = (RadioButton) findViewById(R.id.radio3);
        radio4 = (RadioButton) findViewById(R.id.radio4);


        imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
        imageViewPrev = (ImageView) findViewById(R.id.imageViewPrev);
        imageViewNext = (ImageView) findViewById(R.id.imageViewNext);

        textViewTitle = (TextView) findViewById(R.id.textViewTitle);

        textViewTitle.setText("Aptitude");

        textViewTitle.setTypeface(fontUtility.getBoldFont());
        radio1.setTypeface(fontUtility.getDefaultFont());
        radio2.setTypeface(fontUtility.getDefaultFont());
        radio3.setTypeface(fontUtility.getDefaultFont());
        radio4.setTypeface(fontUtility.getDefaultFont());
        buttonNew.setTypeface(fontUtility.getBoldFont());

        // Questions are added in this order, so list position 0 holds the item with Id "6";
        // navigation and scoring use list position, not Id.
        TestModel testModel1 = new TestModel();
        testModel1.Id = "6";
        testModel1.Question = "If the image formed by a concave mirror is virtual, erect and magnified, then the object is placed __________.";
        testModel1.OptionA = "between the pole of the mirror and the focus";
        testModel1.OptionB = "beyond the centre of curvature";
        testModel1.OptionC = "at the centre of curvature";
        testModel1.OptionD = "at the focus";
        testModel1.Answer = "between the pole of the mirror and the focus";

        listTest.add(testModel1);

        TestModel testModel2 = new TestModel();
        testModel2.Id = "5";
        testModel2.Question = "Radius of curvature of a concave mirror is always _____ to the mirror.";
        testModel2.OptionA = "parallel";
        testModel2.OptionB = "perpendicular";
        testModel2.OptionC = "inclined at 60o";
        testModel2.OptionD = "inclined at 45o";
        testModel2.Answer = "perpendicular";

        listTest.add(testModel2);

        TestModel testModel3 = new TestModel();
        testModel3.Id = "4";
        testModel3.Question = "The centre of the sphere of which the spherical mirror forms a part is called ____________.";
        testModel3.OptionA = "centre of curvature";
        testModel3.OptionB = "focus";
        testModel3.OptionC = "pole";
        testModel3.OptionD = "vertex";
        testModel3.Answer = "centre of curvature";

        listTest.add(testModel3);

        TestModel testModel4 = new TestModel();
        testModel4.Id = "3";
        testModel4.Question = "An object becomes invisible when it undergoes ______ reflection.";
        testModel4.OptionA = "regular";
        testModel4.OptionB = "irregular";
        testModel4.OptionC = "diffused";
        testModel4.OptionD = "normal";
        testModel4.Answer = "regular";

        listTest.add(testModel4);

        TestModel testModel5 = new TestModel();
        testModel5.Id = "2";
        testModel5.Question = "The phenomenon by which the incident light falling on a surface is sent back into the same medium is known as ________.";
        testModel5.OptionA = "polarization";
        testModel5.OptionB = "reflection";
        testModel5.OptionC = "refraction";
        testModel5.OptionD = "absorption";
        testModel5.Answer = "reflection";

        listTest.add(testModel5);

        TestModel testModel6 = new TestModel();
        testModel6.Id = "1";
        testModel6.Question = "Light is a form of energy produced by a ______.";
        testModel6.OptionA = "luminous object";
        testModel6.OptionB = "transparent object";
        testModel6.OptionC = "non-luminous object";
        testModel6.OptionD = "opaque object";
        testModel6.Answer = "luminous object";

        listTest.add(testModel6);


        // One empty entry per question gives listAnswer.set(quetionNo, ...) a slot to write into,
        // since ArrayList.set on an index past the size throws IndexOutOfBoundsException.
        listAnswer.clear();
        for (int i = 0; i < listTest.size(); i++) {
            listAnswer.add("");
        }
        // The first question is shown without restoring an answer, and Prev is hidden because
        // there is nothing before index 0.
        setContent(quetionNo, "no");
        imageViewPrev.setVisibility(View.INVISIBLE);

        // Prev moves back one question and passes "yes" so setContent re-checks the saved option;
        // it hides the submit button, and hides Prev again once index 0 is reached. Example: from
        // index 1 it goes to 0, Prev becomes invisible, and Next is shown because 5 differs from
        // 0.
        imageViewPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quetionNo != 0) {
                    quetionNo = quetionNo - 1;
                    setContent(quetionNo, "yes");
                    imageViewPrev.setVisibility(View.VISIBLE);
                    buttonNew.setVisibility(View.GONE);
                    if (quetionNo == 0) {
                        imageViewPrev.setVisibility(View.INVISIBLE);
                    }
                } else {
                    imageViewPrev.setVisibility(View.INVISIBLE);
                }
                // Next is shown on every question except the last.
                if (listTest.size() - 1 != quetionNo) {
                    imageViewNext.setVisibility(View.VISIBLE);
                }
            }
        });

        imageViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a checked option only a toast appears, so every question left through
                // Next has a non-empty recorded answer.
                if (radio1.isChecked() || radio2.isChecked() || radio3.isChecked() || radio4.isChecked()) {

                    // The stored value is the option text rather than a letter, because scoring
                    // compares it with the question's Answer text.
                    if (radio1.isChecked()) {

                        listAnswer.set(quetionNo, listTest.get(quetionNo).OptionA);
                    }
                    if (radio2.isChecked()) {

                        listAnswer.set(quetionNo, listTest.get(quetionNo).OptionB);
                    }
                    if (radio3.isChecked()) {

                        listAnswer.set(quetionNo, listTest.get(quetionNo).OptionC);
                    }
                    if (radio4.isChecked()) {
                        listAnswer.set(quetionNo, listTest.get(quetionNo).OptionD);
                    }

                    // The index advances only when not already on the last question; the new
                    // question is shown with "no" and the group is cleared, so moving forward
                    // starts with no option checked. Example with six questions: Next at index 4
                    // moves to 5, which equals size-1, so Next is hidden and the submit button
                    // shown.
                    if (listTest.size() - 1 != quetionNo) {
                        quetionNo = quetionNo + 1;
                        setContent(quetionNo, "no");
                        imageViewNext.setVisibility(View.VISIBLE);
                        radioGroup.clearCheck();
                        if (listTest.size() - 1 == quetionNo) {
                            imageViewNext.setVisibility(View.INVISIBLE);
                            buttonNew.setVisibility(View.VISIBLE);
                        }

                    } else {
                        imageViewNext.setVisibility(View.INVISIBLE);
                    }
                    // After advancing, the index is at least 1, so Prev becomes available.
                    if (quetionNo != 0) {
                        imageViewPrev.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(TestActivity.this, "Please Select Answer", Toast.LENGTH_LONG).show();
                }


            }
        });
        // Submit records the last question's choice the same way Next does, then scores the whole
        // list.
        buttonNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radio1.isChecked() || radio2.isChecked() || radio3.isChecked() || radio4.isChecked()) {

                    if (radio1.isChecked()) {

                        listAnswer.set(quetionNo, listTest.get(quetionNo).OptionA);
                    }
                    if (radio2.isChecked()) {

                        listAnswer.set(quetionNo, listTest.get(quetionNo).OptionB);
                    }
                    if (radio3.isChecked()) {

                        listAnswer.set(quetionNo, listTest.get(quetionNo).OptionC);
                    }
                    if (radio4.isChecked()) {
                        listAnswer.set(quetionNo, listTest.get(quetionNo).OptionD);
                    }
                    // Debug log of the first question's correct answer next to the saved one.
                    Log.d("hey",listTest.get(0).Answer+" "+listAnswer.get(0));

                    int rightCount = 0;
                    int wrongCount = 0;

                    // Each question adds to exactly one counter, so rightCount + wrongCount equals
                    // listTest.size(); an answer still "" never matches a non-empty Answer and
                    // counts as wrong. Example: 4 matches out of 6 gives right 4 and wrong 2.
                    for (int i = 0; i < listTest.size(); i++) {

                        if (listTest.get(i).Answer.equalsIgnoreCase(listAnswer.get(i))) {
                            rightCount = rightCount + 1;
                        } else {
                            wrongCount = wrongCount + 1;
                        }
                    }

                    // Counts travel as strings under "rightAns", "wrongAns" and "total", which the
                    // result activity reads with getString; finish() removes the quiz, so going
                    // back from the result does not return to it.
                    Intent intent = new Intent(TestActivity.this, TestResultActivity.class);
                    intent.putExtra("rightAns", "" + rightCount);
                    intent.putExtra("wrongAns", "" + wrongCount);
                    intent.putExtra("total", listTest.size() + "");
                    startActivity(intent);
                    finish();

                } else {
                    Toast.makeText(TestActivity.this, "Please Select Answer", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Closes the quiz without scoring, and the recorded answers go with the activity.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    /**
     * Fills the question text and the four options from listTest at index, which must be within 0
     * to size-1. With value "yes" it also checks each radio button whose text equals the saved
     * answer, ignoring case; with any other value the checked state is left untouched.
     */
    public void setContent(int index, String value) {
        tv_question.setText(listTest.get(index).Question);
        radio1.setText(listTest.get(index).OptionA);
        radio2.setText(listTest.get(index).OptionB);
        radio3.setText(listTest.get(index).OptionC);
        radio4.setText(listTest.get(index).OptionD);

        // Restore the previously saved answer when revisiting a question
        if (value.equalsIgnoreCase("yes")) {
            // When the saved answer is "", no option here matches because every option string is
            // non-empty, so this block checks nothing.
            if (listTest.get(index).OptionA.equalsIgnoreCase(listAnswer.get(index))) {
                radio1.setChecked(true);
            }
            if (listTest.get(index).OptionB.equalsIgnoreCase(listAnswer.get(index))) {
                radio2.setChecked(true);
            }
            if (listTest.get(index).OptionC.equalsIgnoreCase(listAnswer.get(index))) {
                radio3.setChecked(true);
            }
            if (listTest.get(index).OptionD.equalsIgnoreCase(listAnswer.get(index))) {
                radio4.setChecked(true);
            }
        }

    }
}
