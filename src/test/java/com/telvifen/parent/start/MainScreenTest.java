/*
 * Tests for the main screen after sign-in, driven through the real drawer list and dialogs.
 * drawerRow scrolls the RecyclerView row by row so each item is bound before its label is read;
 * badge reads the unread count from the same row. The tests cover the fragment each drawer item
 * opens and the activities some items start, and the Gujarati choice in the language dialog. They
 * also cover restarting for the other child, the back-key sequence, and the screen chosen by a
 * "notiClick" extra.
 */
package com.telvifen.parent.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telvaria.TestActivity;
import com.telvifen.parent.AppTestSupport;
import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.ModifyVideoConfActivity_;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** The main screen: its drawer, the language dialog, switching child, exit, and notification launches. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {

    /**
     * Reads the same shared preferences the app writes, so the tests can check stored choices
     * directly.
     */
    AppPreferences prefs = new AppPreferences(context);

    /** Scrolls the drawer to each row until the one with this label. */
    static View drawerRow(MainActivity_ main, String label) {
        // A RecyclerView only binds rows near the visible area, so each position is scrolled to
        // first.
        RecyclerView drawer = main.findViewById(R.id.drawerList);
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            drawer.scrollToPosition(i);
            // Idling the main looper lays out the scrolled rows. Without it,
            // findViewHolderForAdapterPosition can return null.
            shadowOf(Looper.getMainLooper()).idle();
            View row = drawer.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.item_name)).getText().toString().equals(label)) {
                return row;
            }
        }
        // Reaching the end with no matching label fails the test with the missing label rather
        // than a null pointer.
        throw new AssertionError("no drawer row " + label);
    }

    static String badge(MainActivity_ main, String label) {
        TextView count = drawerRow(main, label).findViewById(R.id.item_count);
        // A hidden count view is read as "", so "no badge" and "badge showing empty text" compare
        // the same.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void drawerListsTheSchoolsMenusAndEachOpensItsScreen() throws Exception {
        MainActivity_ main = start(MainActivity_.class, new Intent(context, MainActivity_.class));
        // With no extra, the main screen opens on its notification fragment.
        assertEquals("NotificationFragment3", shown(main).getClass().getSimpleName());
        Map<String, String> screens = new LinkedHashMap<>();
        screens.put("Student", "GridMenuFragment");
        screens.put("Calendar", "CalendarFragment");
        screens.put("Gallery", "GalleryFragment2");
        screens.put("Event", "CalendarFragment2");
        screens.put("Holidays", "HolidayFragment2");
        screens.put("Others", "StudentFragment");
        screens.put("My Box", "NotificationFragment");
        screens.put("My School", "SchoolFragment2");
        screens.put("Profile", "StudentProfileFragment2");
        screens.put("About", "TeacherFragment2");
        screens.put("Notification", "NotificationFragment3");
        // and Language, Aptitude and Video Conference, which open no fragment
        assertEquals(screens.size() + 3, ((RecyclerView) main.findViewById(R.id.drawerList)).getAdapter().getItemCount());
        assertEquals("", badge(main, "Gallery"));
        // the gallery screen fetches the server's photos (two of three unread): the drawer counts them when it reloads
        drawerRow(main, "Gallery").performClick();
        // The gallery fragment stores the fetched photos in the local database; the test waits for
        // that before moving on.
        until(() -> !new ParentDatabaseHelper(context).getGalleryPhotos().isEmpty());
        drawerRow(main, "Student").performClick();
        // Leaving the gallery makes the drawer reload, and only then does the unread count of 2
        // appear on the Gallery row.
        until(() -> badge(main, "Gallery").equals("2"));
        for (Map.Entry<String, String> screen : screens.entrySet()) {
            drawerRow(main, screen.getKey()).performClick();
            // The drawer label is the assertion message, so a failure names the entry that opened
            // the wrong fragment.
            assertEquals(screen.getKey(), screen.getValue(), shown(main).getClass().getSimpleName());
        }
        drawerRow(main, "Aptitude").performClick();
        startedBy(main, TestActivity.class);
        drawerRow(main, "Video Conference").performClick();
        startedBy(main, ModifyVideoConfActivity_.class);
    }

    @Test
    public void languageDialogStoresTheChosenLanguage() {
        MainActivity_ main = start(MainActivity_.class, new Intent(context, MainActivity_.class));
        drawerRow(main, "Language").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // English is checked on a fresh install, so switching to Gujarati is a real change.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioButtonEnglish)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.radioButtonGujarati)).setChecked(true);
        assertEquals("gu", prefs.getLanguage());
        // The locale on the activity's resources must change too, not just the stored preference.
        assertEquals("gu", main.getResources().getConfiguration().locale.getLanguage());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void choosingTheOtherChildInThePickerRestartsTheMainScreenForIt() throws Exception {
        MainActivity_ main = start(MainActivity_.class, new Intent(context, MainActivity_.class));
        View picker = main.findViewById(R.id.cardView1);
        // The child picker starts hidden and is shown by the selection icon.
        assertEquals(View.GONE, picker.getVisibility());
        main.findViewById(R.id.imageViewStudentSelection).performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
        RecyclerView children = main.findViewById(R.id.recyclerViewStudents);
        shadowOf(Looper.getMainLooper()).idle();
        // The test parent has two children, so two rows are laid out after the idle.
        assertEquals(2, children.getChildCount());
        tapRow(children, 1);
        assertEquals("602", prefs.getStudentId());
        assertEquals("32", prefs.getClassDivisionId());
        // Choosing the second child stores its student and class division ids. It then finishes
        // and restarts the main screen, so every fragment reloads for that child.
        assertTrue(main.isFinishing());
        startedBy(main, MainActivity_.class);
    }

    @Test
    public void backOpensTheDrawerThenAsksBeforeExiting() {
        MainActivity_ main = start(MainActivity_.class, new Intent(context, MainActivity_.class));
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        View drawerView = main.findViewById(R.id.fragment_drawer);
        // Closing without animation makes sure the first back press starts from a closed drawer.
        drawer.closeDrawer(drawerView, false);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Sixty 16 ms steps advance about 960 ms of looper time, enough for the slide to settle
        // before isDrawerOpen is checked.
        for (int frame = 0; frame < 60; frame++) {
            // the frames Robolectric doesn't draw: the drawer slides in on computeScroll
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(drawerView));
        // Once the drawer is open, a second back press asks for confirmation instead of exiting at
        // once.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the dialog's handler run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNotificationTapOpensItsScreen() {
        // Each pair is the "notiClick" value and the simple class name of the fragment it must
        // open. The notification kind is also used as the assertion message.
        String[][] launches = {{"Assignment", "AssignmentFragment2"}, {"Consent", "ConsentFragment2"},
                {"PendingFees", "FeesFragment_"}, {"Message", "NotificationFragment3"}};
        for (String[] launch : launches) {
            // A fresh main screen is started for each launch, since the extra is only read when
            // the activity is created.
            MainActivity_ main = start(MainActivity_.class, new Intent(context, MainActivity_.class).putExtra("notiClick", launch[0]));
            Fragment screen = main.getSupportFragmentManager().findFragmentByTag("SubMenu");
            assertEquals(launch[0], launch[1], screen.getClass().getSimpleName());
        }
    }
}
