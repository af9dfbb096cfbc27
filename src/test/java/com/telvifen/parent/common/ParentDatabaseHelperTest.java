/*
 * Exercises the local database helper directly on a freshly prepared database: sync times, append
 * versus refresh saves, deletions, flags that a refresh must keep, unread counts on the student
 * menu, and the full wipe. Each test gets a new helper in setUp, which first expects version 0 and
 * then prepares the schema, and closes it in tearDown. The homework and teacher builders fill only
 * the fields the assertions read.
 */
package com.telvifen.parent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvifen.parent.model.Homework;
import com.telvifen.parent.model.Menu;
import com.telvifen.parent.model.Notification;
import com.telvifen.parent.model.Student;
import com.telvifen.parent.model.Teacher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParentDatabaseHelperTest {

    ParentDatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        db = new ParentDatabaseHelper(RuntimeEnvironment.getApplication());
        // Version 0 means no schema yet; prepareDatabase must run before any save or read below.
        assertEquals(0, db.getDatabaseVersion());
        db.prepareDatabase();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static Homework homework(String id, String text) {
        Homework homework = new Homework();
        homework.setHomeworkId(id);
        homework.setHomework(text);
        // The date is built from the id, so id "1" gives day 01 of month 03; only one-digit ids
        // form a valid day, and loadHomeworks below relies on both rows being in month 3.
        homework.setHomeworkDate("2024-03-0" + id);
        return homework;
    }

    private static Teacher teacher(String id) {
        Teacher teacher = new Teacher();
        teacher.setTeacherId(id);
        return teacher;
    }

    @Test
    public void appendKeepsHeldRowsRefreshReplacesThemAndSyncTimeIsKept() {
        // Before any save, the sync time is the 1900 default.
        assertEquals("1900-01-01 00:00:00", db.getSyncDateTime("Homework"));
        db.saveHomeworks(new ArrayList<>(Arrays.asList(homework("1", "old"), homework("2", "other"))), "2024-03-05 10:00:00", "1");
        // The last argument "1" appends: the row already held for id 1 keeps its text "old".
        db.saveHomeworks(new ArrayList<>(Arrays.asList(homework("1", "new"))), "2024-03-06 10:00:00", "1");
        assertEquals("old", db.getHomework("1").getHomework());

        // The last argument "0" refreshes: id 1 takes the new text, yet id 2 stays, so a refresh
        // replaces matching rows and does not empty the table.
        db.saveHomeworks(new ArrayList<>(Arrays.asList(homework("1", "new"))), "2024-03-07 10:00:00", "0");
        assertEquals("new", db.getHomework("1").getHomework());
        assertEquals(2, db.getHomeworks().size());
        // The stored sync time is the one passed with the latest save.
        assertEquals("2024-03-07 10:00:00", db.getSyncDateTime("Homework"));
        // Year and month are passed as strings, and the month has no leading zero; both homeworks
        // fall in month 3 and none in month 4.
        assertEquals(2, db.loadHomeworks("2024", "3").size());
        assertEquals(0, db.loadHomeworks("2024", "4").size());
    }

    @Test
    public void saveWithDeletionsRemovesTheDeletedIds() {
        db.saveTeachers(new ArrayList<>(Arrays.asList(teacher("1"), teacher("2"))), new ArrayList<Teacher>(), "s1");
        // The second list holds the ids to delete; the empty first list saves nothing new.
        db.saveTeachers(new ArrayList<Teacher>(), new ArrayList<>(Arrays.asList(teacher("1"))), "s2");
        assertEquals(1, db.getTeachers().size());
        assertEquals("2", db.getTeachers().get(0).getTeacherId());
    }

    @Test
    public void readAndFavouriteFlagsSurviveARefresh() {
        Notification notification = new Notification();
        notification.setNotificationId("7");
        notification.setNotificationDetailId("1");
        db.saveNotifications(new ArrayList<>(Arrays.asList(notification)), "s");
        assertFalse(db.isNotificationRead("7"));
        db.markNotificationRead("7");
        db.updateNotificationFavourite("7", "1", "1");
        assertTrue(db.isNotificationRead("7"));
        assertTrue(db.isNotificationFavourite("7"));

        // the chosen child's student menu, as the server sends it with the children
        Student student = new Student();
        student.setStudentId("601");
        student.getSubMenu().add(new Menu("Homework", true));
        db.saveStudents(Arrays.asList(student));
        new AppPreferences(RuntimeEnvironment.getApplication()).setStudentId("601");
        db.saveHomeworks(new ArrayList<>(Arrays.asList(homework("1", "a"))), "s", "1");
        // One unread homework stored while child 601 is chosen gives that child's Homework menu
        // entry an unread count of "1"; the count is kept as a string.
        assertEquals("1", db.getSubMenus().get(0).getUnreadCount());
        db.markHomeworkRead("1");
        db.setHomeworkFavourite("1", "1");
        // Refreshing id 1 with new text must keep the read flag and the favourite set above, and
        // the unread count drops to "0".
        db.saveHomeworks(new ArrayList<>(Arrays.asList(homework("1", "b"))), "s", "0");
        assertEquals("1", db.getHomework("1").getIsSelfRead());
        assertTrue(db.isHomeworkFavourite("1"));
        assertEquals("0", db.getSubMenus().get(0).getUnreadCount());
    }

    @Test
    public void deleteAllRecordClearsTheStoredData() {
        db.saveHomeworks(new ArrayList<>(Arrays.asList(homework("1", "a"))), "s", "1");
        // Weekly offs are saved as a JSON array string and read back as a String array.
        db.saveWeeklyOff("Holiday", "[\"Sunday\"]");
        assertEquals("Sunday", db.getWeeklyOff("Holiday")[0]);

        db.deleteAllRecord();
        assertEquals(0, db.getHomeworks().size());
        assertEquals("1900-01-01 00:00:00", db.getSyncDateTime("Homework"));
        // After the wipe the sync time is back to the 1900 default, and the weekly off array is
        // empty rather than null.
        assertEquals(0, db.getWeeklyOff("Holiday").length);
    }
}
