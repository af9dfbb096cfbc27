/*
 * Drives the aptitude quiz that the first lecture card's test icon opens through
 * ELectureListTest.openFromCard, answering its six questions one at a time with answer. On submit
 * the quiz finishes and starts a result intent, which the tests read from the shadow. One test
 * starts the score screen from that intent and checks its summary. The other checks that next is
 * refused without a choice and that going back keeps the choice. It also checks the right, wrong
 * and total extras the intent carries.
 */
package com.telvifen.parent.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.telvaria.TestActivity;
import com.telvaria.TestResultActivity;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The aptitude quiz a lecture card opens, and its score. */
@RunWith(RobolectricTestRunner.class)
public class AptitudeTest extends AppTestSupport {

    /** Checks this option of the question shown and presses next (or submit on the last question). */
    static void answer(Activity quiz, int radioId) throws InterruptedException {
        ((RadioButton) quiz.findViewById(radioId)).setChecked(true);
        // On the last question buttonNew is shown and is tapped in place of imageViewNext, so this
        // one helper both advances and submits.
        int next = quiz.findViewById(R.id.buttonNew).isShown() ? R.id.buttonNew : R.id.imageViewNext;
        tap(quiz.findViewById(next));
    }

    @Test
    public void lectureCardOpensTheQuizAndTheScoreShowsRightOverTotal() throws Exception {
        Activity quiz = start(TestActivity.class, ELectureListTest.openFromCard(R.id.imageViewTest));
        // Six answers, one per question; the sixth tap submits.
        for (int i = 0; i < 6; i++) {
            answer(quiz, R.id.radio1);
        }
        // The started intent is only recorded by Robolectric, so it is read here and launched by
        // hand as TestResultActivity below.
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertTrue(quiz.isFinishing());
        Activity score = start(TestResultActivity.class, result);
        // the first option is right for questions 1, 3, 4 and 6
        assertEquals("4/6", text(score, R.id.tvSummary));
    }

    @Test
    public void scoreCountsTheAnswersKeptAfterGoingBackAndNeedsAnAnswerEachStep() throws Exception {
        Activity quiz = start(TestActivity.class, ELectureListTest.openFromCard(R.id.imageViewTest));
        String first = text(quiz, R.id.tv_question);
        // Nothing is checked yet, so the tap must leave the first question in place and show the
        // toast.
        tap(quiz.findViewById(R.id.imageViewNext));
        assertEquals("Please Select Answer", ShadowToast.getTextOfLatestToast());
        assertEquals(first, text(quiz, R.id.tv_question));

        answer(quiz, R.id.radio1);
        // After answering, the quiz shows question 2; prev returns to question 1 with its option
        // still checked.
        tap(quiz.findViewById(R.id.imageViewPrev));
        assertEquals(first, text(quiz, R.id.tv_question));
        assertTrue(((RadioButton) quiz.findViewById(R.id.radio1)).isChecked());
        tap(quiz.findViewById(R.id.imageViewNext));
        // Starting at 1 covers questions 2 to 6, five answers, after the re-advance to question 2
        // above.
        for (int i = 1; i < 6; i++) {
            answer(quiz, R.id.radio2);
        }
        Intent result = shadowOf(quiz).getNextStartedActivity();
        // right: question 1 (first option), 2 and 5 (second option)
        assertEquals("3", result.getStringExtra("rightAns"));
        // Every question is answered, so right plus wrong gives the total: 3 + 3 = 6.
        assertEquals("3", result.getStringExtra("wrongAns"));
        assertEquals("6", result.getStringExtra("total"));
    }
}
