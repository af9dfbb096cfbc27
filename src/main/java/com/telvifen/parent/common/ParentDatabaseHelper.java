/*
 * Keeps a local SQLite copy of records fetched from the server, and a queue of messages and
 * admission requests written without a network. Nearly every list save goes through saveRecords,
 * which turns each model into a Gson tree, picks out its id, dates and group value by the field
 * names in RECORD_TABLES, and writes one row per record plus the sync time for its key in one
 * transaction. Every list read goes through getRecords, which parses the stored Json and lays the
 * row's flag columns back over it. Profiles, the time table, achievers and month attendance are
 * kept as one Json row under a fixed key through putJson and getJson. SyncDateTime and WeeklyOff
 * hold name/value pairs. Menus come from the stored student, each given an unread count taken from
 * the IsRead columns.
 */
package com.telvifen.parent.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvifen.parent.model.Achievement;
import com.telvifen.parent.model.Achiever;
import com.telvifen.parent.model.Admin;
import com.telvifen.parent.model.AdmissionRequest;
import com.telvifen.parent.model.Assignment;
import com.telvifen.parent.model.AttendanceMonth;
import com.telvifen.parent.model.Calender;
import com.telvifen.parent.model.Consent;
import com.telvifen.parent.model.Document;
import com.telvifen.parent.model.Event;
import com.telvifen.parent.model.EventCalendar;
import com.telvifen.parent.model.Exam;
import com.telvifen.parent.model.ExamSchedule;
import com.telvifen.parent.model.FeesPaid;
import com.telvifen.parent.model.FeesPending;
import com.telvifen.parent.model.Food;
import com.telvifen.parent.model.Gallery;
import com.telvifen.parent.model.GalleryPhoto;
import com.telvifen.parent.model.Holiday;
import com.telvifen.parent.model.Homework;
import com.telvifen.parent.model.Leave;
import com.telvifen.parent.model.Menu;
import com.telvifen.parent.model.MessageToSchool;
import com.telvifen.parent.model.MyBox;
import com.telvifen.parent.model.Notification;
import com.telvifen.parent.model.ParentProfile;
import com.telvifen.parent.model.Relation;
import com.telvifen.parent.model.ReportCard;
import com.telvifen.parent.model.SchoolDetail;
import com.telvifen.parent.model.SchoolInformation;
import com.telvifen.parent.model.SelfTransport;
import com.telvifen.parent.model.StageClass;
import com.telvifen.parent.model.Student;
import com.telvifen.parent.model.StudentProfile;
import com.telvifen.parent.model.Syllabus;
import com.telvifen.parent.model.Teacher;
import com.telvifen.parent.model.Transport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The local store of server data, database version 32, created by onCreate.
 * Every record table has the same columns: Id (the model's id), Date and EndDate (the model's date
 * fields, EndDate equal to Date where the model has one date), Ref (a grouping value), the flags
 * IsRead (opened here), IsReadSynced (read reported to the server) and IsFavourite as "1"/"0", and
 * Json, the record as Gson writes it. Records are read back with the flags laid over their
 * IsSelfRead, IsRead and IsFavourite fields.
 */
public class ParentDatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A lower stored version
     * makes onUpgrade drop every table, so raising this number empties all stored data the next
     * time the database is opened.
     */
    static final int DATABASE_VERSION = 32;

    /**
     * Record tables: table, id field, date field, end date field and Ref field of the model. A
     * null id field means the caller gives the id (one row per key).
     */
    private static final String[][] RECORD_TABLES = {
            {"Notification", "NotificationId", "NotificationDate", null, "NotificationDetailId"},
            {"Message", "NotificationId", "NotificationDate", null, "NotificationDetailId"},
            {"Student", "StudentId", null, null, null},
            {"Homework", "HomeworkId", "HomeworkDate", null, null},
            {"Assignment", "AssignmentId", "SubmissionDate", null, null},
            {"Consent", "ConsentId", "StartDate", "EndDate", null},
            {"Leave", "LeaveId", "LeaveFromDate", "LeaveToDate", null},
            {"Syllabus", "SyllabusId", "SyllabusDate", null, null},
            {"Achievement", "AchievementId", "AchievementDate", null, null},
            {"Achiever", null, null, null, null},
            {"Gallery", "GalleryId", "GalleryDate", null, null},
            {"GalleryPhoto", "AttachmentId", "GalleryDate", null, "GalleryId"},
            {"Event", "EventId", "EventStartDate", "EventEndDate", null},
            {"Holiday", "HolidayId", "StudentHolidayFromDate", "StudentHolidayToDate", null},
            {"Food", "FoodDetailsId", "FoodDate", null, null},
            {"ExamSchedule", "ExamScheduleId", "ExamDate", null, null},
            {"Exam", "ExamId", "ExamStartDate", null, null},
            {"ReportCard", "ReportCard_Id", "CreatedDateTime", null, null},
            {"Teacher", "TeacherId", null, null, null},
            {"Admin", "AdminId", null, null, null},
            {"MyBox", "FavouriteId", "NotificationDate", null, null},
            {"SchoolDetail", "SchoolId", null, null, null},
            {"SchoolInformation", "SchoolInformationId", null, null, null},
            {"Document", "StudentDocumentId", "AddedOn", null, null},
            {"MessageToSchool", "ParentQueryId", "Date", null, null},
            {"AdmissionRequest", "AdmissionRequestId", "RequestOn", null, null},
            {"Transport", "VehicleId", null, null, null},
            {"StageClass", "StageClassId", null, null, null},
            {"Relation", "RelationId", null, null, null},
            {"FeesPaid", "FeesCollectionId", "PaymentDate", null, null},
            {"FeesPending", "FeesTermId", "DueDate", null, null},
            {"StudentProfile", null, null, null, null},
            {"SelfTransport", null, null, null, null},
            {"ParentProfile", null, null, null, null},
            {"TimeTable", null, null, null, null},
            {"AttendanceMonth", null, null, null, null}
    };

    /** Offline queues: a local id, the Sending marker ("0" while sent, "" when not) and the record. */
    private static final String[] QUEUE_TABLES = {"MessageToSchoolQueue", "AdmissionRequestQueue"};

    /**
     * The menus that carry an unread count: menu name and the tables whose unread rows make it.
     */
    private static final String[][] MENU_COUNT_TABLES = {
            {"Student", "Homework,Assignment,Syllabus,Achievement,Consent,Leave,Message"},
            {"Gallery", "GalleryPhoto"},
            {"Others", "AdmissionRequest,MessageToSchool"},
            {"Homework", "Homework"},
            {"Assignment", "Assignment"},
            {"Syllabus", "Syllabus"},
            {"Leave Application", "Leave"},
            {"Consent", "Consent"},
            {"Achievement", "Achievement"},
            {"Messages", "Message"},
            {"Admission Request", "AdmissionRequest"},
            {"Message to School", "MessageToSchool"}
    };

    /** Sync time reported for a key that has never been saved. */
    static final String NEVER_SYNCED = "1900-01-01 00:00:00";

    /**
     * The profile fields that saveStudentVehicle copies from a new profile into the stored one.
     * Every other stored field keeps its value. The names must match the JSON names Gson writes
     * for StudentProfile.
     */
    private static final String[] VEHICLE_FIELDS = {"VehicleType", "GoingVehicleType", "ComingVehicleNumber",
            "ComingPickTime", "ComingPickupPoint", "GoingVehicleNumber", "GoingDropTime", "GoingDropPoint",
            "StudentVehicleSyncDateTime"};

    /**
     * Used to find the database file on disk and, in readMenus, to build AppPreferences for the
     * chosen student id.
     */
    Context context;
    /**
     * One Gson instance writes models into the Json column and reads them back. The field names in
     * RECORD_TABLES and VEHICLE_FIELDS are looked up in the JSON it produces.
     */
    Gson gson = new Gson();

    public ParentDatabaseHelper(Context context) {
        // The file name comes from ServiceConfig. SQLiteOpenHelper opens or creates the file only
        // on the first getReadableDatabase or getWritableDatabase call, not here.
        super(context, ServiceConfig.databaseFileName, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every record table gets the same eight columns, so saveRecords and getRecords can treat
        // them alike. Id is the primary key, so a record stored twice under one id is updated or
        // skipped, never duplicated. The flag columns start at '0' for a row inserted without
        // them.
        for (String[] table : RECORD_TABLES) {
            db.execSQL("CREATE TABLE " + table[0] + " (Id TEXT PRIMARY KEY, Date TEXT, EndDate TEXT, Ref TEXT, "
                    + "IsRead TEXT DEFAULT '0', IsReadSynced TEXT DEFAULT '0', IsFavourite TEXT DEFAULT '0', Json TEXT)");
        }
        // Queue ids are AUTOINCREMENT integers, so a deleted item's id is not handed out again.
        // getQueue copies this id into the model's own id field.
        for (String table : QUEUE_TABLES) {
            db.execSQL("CREATE TABLE " + table + " (Id INTEGER PRIMARY KEY AUTOINCREMENT, Sending TEXT DEFAULT '', Json TEXT)");
        }
        // One row per sync key, written with CONFLICT_REPLACE by putValue, so each key holds only
        // its latest server time.
        db.execSQL("CREATE TABLE SyncDateTime (Name TEXT PRIMARY KEY, Value TEXT)");
        db.execSQL("CREATE TABLE WeeklyOff (Name TEXT PRIMARY KEY, Value TEXT)");
        // The four ids form the key, so updateFeesReceiptName keeps a single receipt name per
        // term, board, student and parent, and a second call replaces the first.
        db.execSQL("CREATE TABLE FeesReceipt (FeesTermId TEXT, BoardId TEXT, StudentId TEXT, ParentId TEXT, "
                + "ReceiptName TEXT, PRIMARY KEY (FeesTermId, BoardId, StudentId, ParentId))");
    }

    /**
     * An older file (such as the one AppUtils.renameDatabase moves in) holds only data fetched from
     * the server, so its tables are dropped and the current schema is created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ArrayList<String> tables = new ArrayList<>();
        // Lists the user tables from sqlite_master. It skips SQLite's own sqlite_ tables, which
        // cannot be dropped, and android_metadata, which the Android framework keeps. Dropping
        // what is found, rather than the current RECORD_TABLES, also removes tables that only the
        // older schema had.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        // The cursor is closed before any DROP runs, so the table list is read in full before
        // sqlite_master changes.
        cursor.close();
        for (String table : tables) {
            // The quotes let a name that is an SQL keyword or contains spaces still be dropped.
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "\"");
        }
        // Rebuilds the current schema, so after an upgrade every table is empty until the next
        // sync fills it.
        onCreate(db);
    }

    /**
     * Creates the database, or brings an older one to version 32, before the first screen reads it.
     */
    public void prepareDatabase() throws IOException {
        // Opening for writing is what makes SQLiteOpenHelper run onCreate for a new file or
        // onUpgrade for an older version. The returned handle is not kept, because the helper
        // caches its own connection.
        getWritableDatabase();
    }

    /**
     * Version of the database file as it is on disk, 0 when there is none yet.
     */
    public int getDatabaseVersion() {
        return readDatabaseVersion(context);
    }

    public int readDatabaseVersion(Context context) {
        // Reads the version straight from the file, without the helper. This lets a caller see the
        // on-disk version before onCreate or onUpgrade has run.
        File file = context.getDatabasePath(ServiceConfig.databaseFileName);
        if (!file.exists()) {
            return 0;
        }
        // Opened read-only and closed in finally, so reading the version changes nothing in the
        // file and does not leave a second connection open.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return db.getVersion();
        } finally {
            db.close();
        }
    }

    /**
     * Clears every stored record, queue, sync time and weekly off on logout.
     */
    public void deleteAllRecord() {
        SQLiteDatabase db = getWritableDatabase();
        // Every table is emptied inside one transaction. If any delete throws, endTransaction runs
        // without setTransactionSuccessful and all tables keep their rows. Tables are emptied
        // rather than dropped, so the schema and version stay as they are.
        db.beginTransaction();
        try {
            for (String[] table : RECORD_TABLES) {
                db.delete(table[0], null, null);
            }
            for (String table : QUEUE_TABLES) {
                db.delete(table, null, null);
            }
            db.delete("SyncDateTime", null, null);
            db.delete("WeeklyOff", null, null);
            db.delete("FeesReceipt", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---- sync time and weekly off

    /**
     * The server's SyncDateTime saved with the last response for key.
     */
    public String getSyncDateTime(String key) {
        String value = getValue("SyncDateTime", key);
        // A key that has never been saved gives the fixed NEVER_SYNCED time, so the first request
        // for that key carries that early time instead of null.
        return value == null ? NEVER_SYNCED : value;
    }

    public void saveWeeklyOff(String key, String weeklyOff) {
        putValue(getWritableDatabase(), "WeeklyOff", key, weeklyOff);
    }

    /**
     * The weekly off days saved for key; the server sends them as a JSON array of strings.
     */
    public String[] getWeeklyOff(String key) {
        String value = getValue("WeeklyOff", key);
        // No row (null) and an empty stored value both give an empty array, so callers can loop
        // without a null check. Any other value must be a JSON array of strings.
        return value == null || value.equals("") ? new String[0] : gson.fromJson(value, String[].class);
    }

    // ---- notifications and daily messages

    public Notification getNotification(String notificationId) {
        // Through getRecord, an id that is not stored gives an empty Notification with default
        // fields, not null.
        return getRecord("Notification", Notification.class, notificationId);
    }

    public ArrayList<Notification> getNotifications() {
        // Date is text, so "Date DESC" is newest first only while dates are stored year first, the
        // same format the substr comparisons elsewhere rely on.
        return getRecords("Notification", Notification.class, null, "Date DESC");
    }

    public void saveNotifications(List<Notification> notifications, String syncDateTime) {
        // Notifications always overwrite a row held under the same id, and their time is saved
        // under the key "Notification". Ref comes from NotificationDetailId through RECORD_TABLES.
        saveRecords("Notification", notifications, null, null, true, "Notification", syncDateTime);
    }

    public void deleteNotification(String notificationId) {
        // Removes the row from the Notification table only. A daily message stored under the same
        // id in the Message table stays.
        getWritableDatabase().delete("Notification", "Id = ?", new String[]{notificationId});
    }

    public ArrayList<Notification> getMessages() {
        return getRecords("Message", Notification.class, null, "Date DESC");
    }

    public void saveMessages(List<Notification> messages, String syncDateTime, String flag) {
        // A flag of "0" means a refresh, which writes each record over the stored row. Any other
        // flag keeps rows already held. In both cases the time goes under "Messages".
        saveRecords("Message", messages, null, null, flag.equals("0"), "Messages", syncDateTime);
    }

    /**
     * Marks a notification (or daily message) as opened here.
     */
    public void markNotificationSeen(String notificationId) {
        // Both tables are marked because a notification and a daily message share the same id
        // field. An id that is not in one of the tables updates no rows there, so marking both has
        // no side effect.
        setFlag("Notification", "IsRead", "1", notificationId);
        setFlag("Message", "IsRead", "1", notificationId);
    }

    /**
     * True once the server has been told that the notification was read.
     */
    public boolean isNotificationRead(String notificationId) {
        // IsReadSynced is set either by markNotificationRead or by saveRecords when the server's
        // copy came with IsRead "1".
        return isFlagSet("Notification", "IsReadSynced", notificationId);
    }

    public void markNotificationRead(String notificationId) {
        setFlag("Notification", "IsReadSynced", "1", notificationId);
    }

    public boolean isNotificationFavourite(String notificationId) {
        return isFlagSet("Notification", "IsFavourite", notificationId);
    }

    public void updateNotificationFavourite(String notificationId, String flag) {
        // Setting a flag of "0" clears the favourite. Through setFlag, an id that is not stored
        // changes nothing.
        setFlag("Notification", "IsFavourite", flag, notificationId);
    }

    public void updateNotificationFavourite(String notificationId, String notificationDetailId, String flag) {
        ContentValues values = new ContentValues();
        values.put("IsFavourite", flag);
        // Matches on both Id and Ref (the NotificationDetailId). Since Id is the primary key, at
        // most one row changes, and only when its detail id also matches.
        getWritableDatabase().update("Notification", values, "Id = ? AND Ref = ?", new String[]{notificationId, notificationDetailId});
    }

    // ---- students and menus

    public ArrayList<Student> getStudents() {
        // rowid follows insertion order. saveStudents empties the table and then inserts, so this
        // reads the children back in the order the server sent them.
        return getRecords("Student", Student.class, null, "rowid");
    }

    /**
     * Replaces the stored students with the server's list, in its order.
     */
    public void saveStudents(List<Student> students) {
        // Emptying first removes children the server no longer lists. The following replace writes
        // each child as a new row in list order.
        getWritableDatabase().delete("Student", null, null);
        saveRecords("Student", students, null, null, true, null, null);
    }

    public ArrayList<String> getSideMenuNames() {
        ArrayList<String> names = new ArrayList<>();
        // Built from the same filtered list as getSideMenus, so the names and menus line up index
        // for index.
        for (Menu menu : readMenus("Side")) {
            names.add(menu.getName());
        }
        return names;
    }

    /**
     * The drawer menus, in the same order as getSideMenuNames.
     */
    public ArrayList<Menu> getSideMenus() {
        return readMenus("Side");
    }

    /**
     * The student menu grid.
     */
    public ArrayList<Menu> getSubMenus() {
        return readMenus("Sub");
    }

    /**
     * The "Others" grid.
     */
    public ArrayList<Menu> getOtherMenus() {
        return readMenus("Other");
    }

    // ---- homework

    public ArrayList<Homework> getHomeworks() {
        return getRecords("Homework", Homework.class, null, "Date DESC");
    }

    public void saveHomeworks(List<Homework> homeworks, String syncDateTime, String flag) {
        // Flag "0" writes over stored rows and any other flag keeps them. The sync time goes under
        // "Homework".
        saveRecords("Homework", homeworks, null, null, flag.equals("0"), "Homework", syncDateTime);
    }

    public Homework getHomework(String homeworkId) {
        // An unknown id gives an empty Homework rather than null.
        return getRecord("Homework", Homework.class, homeworkId);
    }

    public void saveHomework(Homework homework) {
        // A single record, such as one opened in detail, always overwrites the stored row. It
        // writes no sync time, because syncKey is null.
        saveRecords("Homework", Collections.singletonList(homework), null, null, true, null, null);
    }

    public ArrayList<Homework> loadHomeworks(String year, String month) {
        // Returns homework whose Date to EndDate range touches the month. For example, year "2020"
        // and month "3" match any homework dated in 2020-03.
        return getRecordsInMonth("Homework", Homework.class, year, month);
    }

    public void markHomeworkRead(String homeworkId) {
        setFlag("Homework", "IsRead", "1", homeworkId);
    }

    public boolean isHomeworkFavourite(String homeworkId) {
        return isFlagSet("Homework", "IsFavourite", homeworkId);
    }

    public void setHomeworkFavourite(String homeworkId, String flag) {
        setFlag("Homework", "IsFavourite", flag, homeworkId);
    }

    // ---- assignments

    public ArrayList<Assignment> getAssignments() {
        return getRecords("Assignment", Assignment.class, null, "Date DESC");
    }

    /**
     * Assignments to be submitted on date (yyyy-MM-dd).
     */
    public ArrayList<Assignment> getAssignments(String date) {
        // Only the first ten characters of Date are compared, so a stored "2020-03-13 10:00:00"
        // matches "2020-03-13". Matches come out in ascending time order.
        return getRecords("Assignment", Assignment.class, "substr(Date, 1, 10) = ?", "Date", date);
    }

    public void saveAssignments(List<Assignment> assignments, String syncDateTime, String flag) {
        // Sync time under "Assignment". Flag "0" overwrites stored rows, and any other flag keeps
        // them.
        saveRecords("Assignment", assignments, null, null, flag.equals("0"), "Assignment", syncDateTime);
    }

    public Assignment getAssignment(String assignmentId) {
        return getRecord("Assignment", Assignment.class, assignmentId);
    }

    public void saveAssignment(Assignment assignment) {
        // Writes over the stored assignment with the same id and leaves the sync time unchanged.
        saveRecords("Assignment", Collections.singletonList(assignment), null, null, true, null, null);
    }

    public ArrayList<Assignment> loadAssignments(String year, String month) {
        return getRecordsInMonth("Assignment", Assignment.class, year, month);
    }

    public void markAssignmentRead(String assignmentId) {
        setFlag("Assignment", "IsRead", "1", assignmentId);
    }

    public boolean isAssignmentFavourite(String assignmentId) {
        return isFlagSet("Assignment", "IsFavourite", assignmentId);
    }

    public void setAssignmentFavourite(String assignmentId, String flag) {
        setFlag("Assignment", "IsFavourite", flag, assignmentId);
    }

    // ---- consents

    /**
     * Consents that have started by date (yyyy-MM-dd), newest first.
     */
    public ArrayList<Consent> getConsents(String date) {
        // Year-first strings compare as dates, so "<=" keeps consents that started on or before
        // date. A consent that has already ended is still included, because EndDate is not
        // checked.
        return getRecords("Consent", Consent.class, "substr(Date, 1, 10) <= ?", "Date DESC", date);
    }

    public ArrayList<Consent> getConsentsByStartDate(String date) {
        // Only consents whose start day equals date, in ascending order.
        return getRecords("Consent", Consent.class, "substr(Date, 1, 10) = ?", "Date", date);
    }

    public void saveConsents(List<Consent> consents, String syncDateTime, String flag) {
        // Sync time under "Consent". Flag "0" overwrites stored rows.
        saveRecords("Consent", consents, null, null, flag.equals("0"), "Consent", syncDateTime);
    }

    public Consent getConsent(String consentId) {
        return getRecord("Consent", Consent.class, consentId);
    }

    public void saveConsent(Consent consent) {
        saveRecords("Consent", Collections.singletonList(consent), null, null, true, null, null);
    }

    public void markConsentRead(String consentId) {
        setFlag("Consent", "IsRead", "1", consentId);
    }

    public boolean isConsentFavourite(String consentId) {
        return isFlagSet("Consent", "IsFavourite", consentId);
    }

    public void setConsentFavourite(String consentId, String flag) {
        setFlag("Consent", "IsFavourite", flag, consentId);
    }

    // ---- leaves

    public ArrayList<Leave> getLeaves() {
        return getRecords("Leave", Leave.class, null, "Date DESC");
    }

    public void saveLeaves(List<Leave> leaves, String syncDateTime, String flag) {
        // Sync time under "Leave". Flag "0" overwrites stored rows, and any other flag keeps them.
        saveRecords("Leave", leaves, null, null, flag.equals("0"), "Leave", syncDateTime);
    }

    public Leave getLeave(String leaveId) {
        return getRecord("Leave", Leave.class, leaveId);
    }

    public void saveLeave(Leave leave) {
        saveRecords("Leave", Collections.singletonList(leave), null, null, true, null, null);
    }

    public void markLeaveRead(String leaveId) {
        setFlag("Leave", "IsRead", "1", leaveId);
    }

    public boolean isLeaveFavourite(String leaveId) {
        return isFlagSet("Leave", "IsFavourite", leaveId);
    }

    public void setLeaveFavourite(String leaveId, String flag) {
        setFlag("Leave", "IsFavourite", flag, leaveId);
    }

    // ---- syllabus

    public ArrayList<Syllabus> getSyllabi() {
        return getRecords("Syllabus", Syllabus.class, null, "Date DESC");
    }

    public void saveSyllabi(List<Syllabus> syllabi, String syncDateTime, String flag) {
        // Sync time under "Syllabus". Flag "0" overwrites stored rows.
        saveRecords("Syllabus", syllabi, null, null, flag.equals("0"), "Syllabus", syncDateTime);
    }

    public Syllabus getSyllabus(String syllabusId) {
        return getRecord("Syllabus", Syllabus.class, syllabusId);
    }

    public void saveSyllabus(Syllabus syllabus) {
        saveRecords("Syllabus", Collections.singletonList(syllabus), null, null, true, null, null);
    }

    public void markSyllabusRead(String syllabusId) {
        setFlag("Syllabus", "IsRead", "1", syllabusId);
    }

    // ---- achievements

    public ArrayList<Achievement> getAchievements() {
        return getRecords("Achievement", Achievement.class, null, "Date DESC");
    }

    public void saveAchievements(List<Achievement> achievements, String syncDateTime, String flag) {
        // Sync time under "Achievement". Flag "0" overwrites stored rows.
        saveRecords("Achievement", achievements, null, null, flag.equals("0"), "Achievement", syncDateTime);
    }

    public Achievement getAchievement(String achievementId) {
        return getRecord("Achievement", Achievement.class, achievementId);
    }

    public void saveAchievement(Achievement achievement) {
        saveRecords("Achievement", Collections.singletonList(achievement), null, null, true, null, null);
    }

    public void markAchievementRead(String achievementId) {
        setFlag("Achievement", "IsRead", "1", achievementId);
    }

    public boolean isAchievementFavourite(String achievementId) {
        return isFlagSet("Achievement", "IsFavourite", achievementId);
    }

    public void updateAchievementFavorite(String achievementId, String flag) {
        setFlag("Achievement", "IsFavourite", flag, achievementId);
    }

    public ArrayList<Achiever> getAchievers(String achievementId) {
        // Achiever rows are keyed by the achievement id that saveAchievers was given, not by any
        // field of an Achiever.
        String json = getJson("Achiever", achievementId);
        // getJson returns "" when nothing is stored for the achievement, which gives an empty
        // list.
        if (json.equals("")) {
            return new ArrayList<>();
        }
        // The Type from AchieverCallback tells Gson which collection of Achiever to build. The
        // result is copied into an ArrayList for the caller.
        Collection<Achiever> achievers = gson.fromJson(json, new AchieverCallback(this).getType());
        return new ArrayList<>(achievers);
    }

    /**
     * Keeps the server's achiever list (the raw Result) for the achievement.
     */
    public void saveAchievers(String achievementId, String result) {
        // Stored as the server sent it. putJson replaces any earlier list for the same
        // achievement.
        putJson(getWritableDatabase(), "Achiever", achievementId, result);
    }

    // ---- gallery

    public ArrayList<GalleryPhoto> getGalleryPhotos() {
        return getRecords("GalleryPhoto", GalleryPhoto.class, null, "Date DESC");
    }

    public void saveGalleryPhotos(List<GalleryPhoto> photos, List<GalleryPhoto> deleted, String syncDateTime, String flag) {
        // Deleted photos are removed by AttachmentId before the new ones are stored. Each photo's
        // Ref is its GalleryId, which markGalleryRead relies on.
        saveRecords("GalleryPhoto", photos, deleted, null, flag.equals("0"), "GalleryPhoto", syncDateTime);
    }

    public Gallery getGallery(String galleryId) {
        // An unknown id gives an empty Gallery with default fields.
        return getRecord("Gallery", Gallery.class, galleryId);
    }

    public void saveGallery(Gallery gallery) {
        saveRecords("Gallery", Collections.singletonList(gallery), null, null, true, null, null);
    }

    /**
     * Marks the gallery and its photos as seen.
     */
    public void markGalleryRead(String galleryId) {
        // Marks the gallery row itself as read.
        setFlag("Gallery", "IsRead", "1", galleryId);
        ContentValues values = new ContentValues();
        values.put("IsRead", "1");
        // Photos are tied to their gallery by Ref, so every photo of this gallery becomes read
        // too. This lowers the Gallery menu count, which counts unread GalleryPhoto rows.
        getWritableDatabase().update("GalleryPhoto", values, "Ref = ?", new String[]{galleryId});
    }

    public boolean isGalleryFavourite(String galleryId) {
        return isFlagSet("Gallery", "IsFavourite", galleryId);
    }

    public void setGalleryFavourite(String galleryId, String flag) {
        setFlag("Gallery", "IsFavourite", flag, galleryId);
    }

    // ---- events, holidays, food, calendar, attendance

    public Event getEvent(String eventId) {
        return getRecord("Event", Event.class, eventId);
    }

    public void saveEvent(Event event) {
        saveRecords("Event", Collections.singletonList(event), null, null, true, null, null);
    }

    public boolean isEventFavorite(String eventId) {
        return isFlagSet("Event", "IsFavourite", eventId);
    }

    public void setEventFavorite(String eventId, String flag) {
        setFlag("Event", "IsFavourite", flag, eventId);
    }

    public ArrayList<Event> loadEvents(String year, String month) {
        // Events whose start-to-end range touches the month. An event over several days is
        // returned for each month it spans.
        return getRecordsInMonth("Event", Event.class, year, month);
    }

    public ArrayList<EventCalendar> getEventCalendars(String year, String month) {
        // Reads the same Event rows as loadEvents into EventCalendar. Gson fills only the fields
        // that EventCalendar declares.
        return getRecordsInMonth("Event", EventCalendar.class, year, month);
    }

    /**
     * Stores the events asked for year and month; each row is filed by its own dates.
     */
    public void saveEventCalendars(List<EventCalendar> events, String syncDateTime, String year, String month) {
        // Each event is filed by its own EventStartDate and EventEndDate. Rows are overwritten,
        // and the time is kept under "Event".
        saveRecords("Event", events, null, null, true, "Event", syncDateTime);
    }

    /**
     * Holidays that fall, at least in part, in the month.
     */
    public ArrayList<Holiday> getHolidays(String year, String month) {
        // A holiday from 2020-02-28 to 2020-03-02 is returned for both February and March, because
        // its range touches both months.
        return getRecordsInMonth("Holiday", Holiday.class, year, month);
    }

    /**
     * Stores the holidays asked for year and month; each row is filed by its own dates.
     */
    public void saveHolidays(List<Holiday> holidays, String syncDateTime, String year, String month) {
        // Holidays overwrite stored rows, and the sync time goes under "Holiday".
        saveRecords("Holiday", holidays, null, null, true, "Holiday", syncDateTime);
    }

    public Holiday getHoliday(String holidayId) {
        return getRecord("Holiday", Holiday.class, holidayId);
    }

    public void saveHoliday(Holiday holiday) {
        saveRecords("Holiday", Collections.singletonList(holiday), null, null, true, null, null);
    }

    public ArrayList<Food> getFoods(String year, String month) {
        return getRecordsInMonth("Food", Food.class, year, month);
    }

    public void saveFoods(List<Food> deleted, List<Food> foods, String syncDateTime, String year, String month) {
        // Deleted foods are removed first, then the new ones are stored. The time goes under
        // "Food".
        saveRecords("Food", foods, deleted, null, true, "Food", syncDateTime);
    }

    /**
     * Stores the month's homework, assignments, exam schedules, holidays and events and removes
     * the deleted ones.
     */
    public void saveCalendar(Calender calender, String syncDateTime, String year, String month) {
        // Each of these calls runs in its own transaction. Deletions for each table are applied
        // before its new rows, and the first four write no sync time.
        saveRecords("Homework", calender.getResultHomework(), calender.getResultDeleteHomework(), null, true, null, null);
        saveRecords("Assignment", calender.getResultAssignment(), calender.getResultDeleteAssignment(), null, true, null, null);
        saveRecords("ExamSchedule", calender.getResultExamSchedule(), calender.getResultDeleteExamSchedule(), null, true, null, null);
        saveRecords("Holiday", calender.getResultHoliday(), calender.getResultDeleteHoliday(), null, true, null, null);
        // Only this last call saves a time, under "Calender", so one SyncDateTime row stands for
        // all five tables.
        saveRecords("Event", calender.getResultEvent(), calender.getResultDeleteEvent(), null, true, "Calender", syncDateTime);
    }

    public AttendanceMonth getAttendanceMonth(String year, String month) {
        // Keyed by year and padded month. For example, "2020" and "3" read the row "2020-03".
        String json = getJson("AttendanceMonth", yearMonth(year, month));
        // Nothing stored parses "{}", which gives an AttendanceMonth with default fields instead
        // of null.
        return gson.fromJson(json.equals("") ? "{}" : json, AttendanceMonth.class);
    }

    /**
     * Keeps the month's attendance and stores the holidays that came with it.
     */
    public void saveAttendanceMonth(AttendanceMonth attendanceMonth, String year, String month, String syncDateTime) {
        // Replaces the whole month's attendance under the same "yyyy-MM" key that
        // getAttendanceMonth reads.
        putJson(getWritableDatabase(), "AttendanceMonth", yearMonth(year, month), gson.toJson(attendanceMonth));
        // Holidays that come with attendance go into the shared Holiday table, with their time
        // under "Attendance".
        saveRecords("Holiday", attendanceMonth.getResultHoliday(), attendanceMonth.getResultDeleteHoliday(), null, true, "Attendance", syncDateTime);
    }

    // ---- exams

    public ArrayList<ExamSchedule> getUpcomingExamSchedules(String date) {
        // Schedules on date or later, in ascending order. A schedule dated exactly on date counts
        // as upcoming, not past.
        return getRecords("ExamSchedule", ExamSchedule.class, "substr(Date, 1, 10) >= ?", "Date", date);
    }

    public ArrayList<ExamSchedule> getPastExamSchedules(String date) {
        // Strictly earlier schedules, newest first. Together with the upcoming list, this splits
        // every stored schedule exactly once.
        return getRecords("ExamSchedule", ExamSchedule.class, "substr(Date, 1, 10) < ?", "Date DESC", date);
    }

    public ArrayList<ExamSchedule> loadExamSchedules(String year, String month) {
        return getRecordsInMonth("ExamSchedule", ExamSchedule.class, year, month);
    }

    public void saveExamSchedules(List<ExamSchedule> examSchedules, List<ExamSchedule> deleted, String syncDateTime) {
        // Deleted schedules are removed first. The time goes under "ExamSchedule".
        saveRecords("ExamSchedule", examSchedules, deleted, null, true, "ExamSchedule", syncDateTime);
    }

    public ArrayList<Exam> getExams() {
        // Ordered by ExamStartDate, ascending.
        return getRecords("Exam", Exam.class, null, "Date");
    }

    public void saveExamResults(List<Exam> exams, String syncDateTime, List<Exam> deleted) {
        // Deleted exams are removed first. The time goes under "ExamResult".
        saveRecords("Exam", exams, deleted, null, true, "ExamResult", syncDateTime);
    }

    public ArrayList<ReportCard> getReportCards() {
        return getRecords("ReportCard", ReportCard.class, null, "Date DESC");
    }

    public void saveReportCards(List<ReportCard> reportCards, List<ReportCard> deleted, String syncDateTime) {
        // Deleted report cards are removed first. The time goes under "ReportCard", and the list
        // is ordered by CreatedDateTime.
        saveRecords("ReportCard", reportCards, deleted, null, true, "ReportCard", syncDateTime);
    }

    public String getTimeTable() {
        // Returns the raw stored response, or "" when none has been saved.
        return getJson("TimeTable", "TimeTable");
    }

    /**
     * Keeps the whole time table response.
     */
    public void saveTimeTable(String timeTable, String syncDateTime) {
        SQLiteDatabase db = getWritableDatabase();
        // The row and its time share the key "TimeTable". The two writes are separate, not one
        // transaction.
        putJson(db, "TimeTable", "TimeTable", timeTable);
        putValue(db, "SyncDateTime", "TimeTable", syncDateTime);
    }

    // ---- fees

    /**
     * The stored paid fees record, null when there is none.
     */
    public FeesPaid getFeesPaid(String feesCollectionId) {
        // Looks the record up by FeesCollectionId. An unknown id gives null here, unlike
        // getRecord, which gives an empty object.
        ArrayList<FeesPaid> fees = getRecords("FeesPaid", FeesPaid.class, "Id = ?", null, feesCollectionId);
        return fees.size() > 0 ? fees.get(0) : null;
    }

    public void saveFeesPaid(FeesPaid feesPaid) {
        saveRecords("FeesPaid", Collections.singletonList(feesPaid), null, null, true, null, null);
    }

    public void updateFeesReceiptName(String feesTermId, String boardId, String studentId, String parentId, String receiptName) {
        ContentValues values = new ContentValues();
        values.put("FeesTermId", feesTermId);
        values.put("BoardId", boardId);
        values.put("StudentId", studentId);
        values.put("ParentId", parentId);
        values.put("ReceiptName", receiptName);
        // CONFLICT_REPLACE keeps one row per term, board, student and parent, so a second call
        // replaces the stored receipt name.
        getWritableDatabase().insertWithOnConflict("FeesReceipt", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Pending fees due on date (yyyy-MM-dd).
     */
    public ArrayList<FeesPending> getPendingFees(String date) {
        // Only fees whose DueDate starts with date, in ascending order.
        return getRecords("FeesPending", FeesPending.class, "substr(Date, 1, 10) = ?", "Date", date);
    }

    /**
     * Replaces the stored pending fees with the server's list, which comes whole each time.
     */
    public void savePendingFees(List<FeesPending> feesPending, String syncDateTime) {
        // Emptying first drops terms that are no longer pending. The server list is then stored
        // with its time under "FeesPending".
        getWritableDatabase().delete("FeesPending", null, null);
        saveRecords("FeesPending", feesPending, null, null, true, "FeesPending", syncDateTime);
    }

    // ---- school, teachers, admins, my box, documents

    public SchoolDetail getSchoolDetail() {
        ArrayList<SchoolDetail> details = getRecords("SchoolDetail", SchoolDetail.class, null, null);
        // Returns a blank SchoolDetail when none is stored, so callers never get null from here.
        return details.size() > 0 ? details.get(0) : new SchoolDetail();
    }

    public ArrayList<SchoolInformation> getSchoolInformations() {
        return getRecords("SchoolInformation", SchoolInformation.class, null, "rowid");
    }

    public void saveSchoolData(SchoolDetail schoolDetail, List<SchoolInformation> informations, List<SchoolInformation> deleted, String syncDateTime) {
        // A null detail leaves the stored one untouched. Otherwise the table is emptied so it
        // holds only the new detail.
        if (schoolDetail != null) {
            getWritableDatabase().delete("SchoolDetail", null, null);
            saveRecords("SchoolDetail", Collections.singletonList(schoolDetail), null, null, true, null, null);
        }
        // The time for both detail and information is saved under "SchoolDetail", even though
        // these rows go to SchoolInformation.
        saveRecords("SchoolInformation", informations, deleted, null, true, "SchoolDetail", syncDateTime);
    }

    public ArrayList<Teacher> getTeachers() {
        return getRecords("Teacher", Teacher.class, null, "rowid");
    }

    public void saveTeachers(List<Teacher> teachers, List<Teacher> deleted, String syncDateTime) {
        // Deleted teachers are removed first. The time goes under "Teacher", and reads come back
        // in insertion order.
        saveRecords("Teacher", teachers, deleted, null, true, "Teacher", syncDateTime);
    }

    public ArrayList<Admin> getAdmins() {
        return getRecords("Admin", Admin.class, null, "rowid");
    }

    public void saveAdmins(List<Admin> admins, List<Admin> deleted, String syncDateTime) {
        // Deleted admins are removed first. The time goes under "Admin".
        saveRecords("Admin", admins, deleted, null, true, "Admin", syncDateTime);
    }

    public ArrayList<MyBox> getMyBoxes() {
        return getRecords("MyBox", MyBox.class, null, "Date DESC");
    }

    public void saveMyBoxes(List<MyBox> boxes, List<MyBox> deleted, String syncDateTime) {
        // Deleted boxes are removed first. The time goes under "MyBox".
        saveRecords("MyBox", boxes, deleted, null, true, "MyBox", syncDateTime);
    }

    public ArrayList<Document> getDocuments() {
        return getRecords("Document", Document.class, null, "Date DESC");
    }

    public void saveDocuments(List<Document> documents, String syncDateTime) {
        saveRecords("Document", documents, null, null, true, "Document", syncDateTime);
    }

    // ---- profiles and transport

    public StudentProfile getStudentProfile() {
        // Nothing stored gives a StudentProfile with default fields.
        return gson.fromJson(jsonOrEmpty("StudentProfile"), StudentProfile.class);
    }

    public void saveStudentProfile(StudentProfile profile, String vehicleSyncDateTime, String syncDateTime) {
        // The vehicle time is written into the profile JSON as StudentVehicleSyncDateTime. The
        // profile time goes under "StudentProfile".
        saveProfile("StudentProfile", profile, vehicleSyncDateTime, syncDateTime);
    }

    /**
     * Writes only the vehicle fields of profile into the stored student profile.
     */
    public void saveStudentVehicle(StudentProfile profile) {
        // With no stored profile this starts from "{}", so the result holds only the vehicle
        // fields.
        JsonObject stored = JsonParser.parseString(jsonOrEmpty("StudentProfile")).getAsJsonObject();
        JsonObject vehicle = gson.toJsonTree(profile).getAsJsonObject();
        for (String field : VEHICLE_FIELDS) {
            // Gson leaves null fields out of its tree, so get returns null for them.
            // JsonObject.add stores that as JSON null, which clears the stored value.
            stored.add(field, vehicle.get(field));
        }
        putJson(getWritableDatabase(), "StudentProfile", "StudentProfile", stored.toString());
    }

    /**
     * The student's vehicles and stops from the stored profile; empty when no profile is stored.
     */
    public HashMap<String, String> getVehicleDetails() {
        HashMap<String, String> details = new HashMap<>();
        String json = getJson("StudentProfile", "StudentProfile");
        if (!json.equals("")) {
            JsonObject profile = JsonParser.parseString(json).getAsJsonObject();
            // field turns a missing or null value into "", so each of the four keys is present
            // whenever a profile is stored.
            details.put("ComingVehicleNumber", field(profile, "ComingVehicleNumber"));
            details.put("ComingPickupPoint", field(profile, "ComingPickupPoint"));
            details.put("GoingVehicleNumber", field(profile, "GoingVehicleNumber"));
            details.put("GoingDropPoint", field(profile, "GoingDropPoint"));
        }
        return details;
    }

    public SelfTransport getSelfTransport() {
        // Nothing stored gives a SelfTransport with default fields.
        return gson.fromJson(jsonOrEmpty("SelfTransport"), SelfTransport.class);
    }

    public void saveSelfTransport(SelfTransport selfTransport, String vehicleSyncDateTime, String syncDateTime) {
        saveProfile("SelfTransport", selfTransport, vehicleSyncDateTime, syncDateTime);
    }

    public ArrayList<ParentProfile> getParentProfiles() {
        ArrayList<ParentProfile> profiles = new ArrayList<>();
        String json = getJson("ParentProfile", "ParentProfile");
        if (!json.equals("")) {
            // At most one profile is stored, under the key "ParentProfile", so the list holds zero
            // or one item.
            profiles.add(gson.fromJson(json, ParentProfile.class));
        }
        return profiles;
    }

    public void saveParentProfile(ParentProfile profile, String syncDateTime) {
        // A null vehicle time means no StudentVehicleSyncDateTime is added to the parent profile.
        saveProfile("ParentProfile", profile, null, syncDateTime);
    }

    /**
     * Vehicles with stops for the pickup (true) or the drop (false) run.
     */
    public ArrayList<Transport> getTransports(boolean pickup) {
        ArrayList<Transport> transports = new ArrayList<>();
        for (Transport transport : getRecords("Transport", Transport.class, null, "rowid")) {
            // Keeps a vehicle only when its stop list for the chosen run has at least one entry.
            if ((pickup ? transport.getResultPickup() : transport.getResultDrop()).size() > 0) {
                transports.add(transport);
            }
        }
        return transports;
    }

    public void saveTransports(List<Transport> transports, String syncDateTime) {
        // The time goes under "Transport", and reads come back in insertion order.
        saveRecords("Transport", transports, null, null, true, "Transport", syncDateTime);
    }

    // ---- admission form lists

    public ArrayList<StageClass> getStageClasses() {
        return getRecords("StageClass", StageClass.class, null, "rowid");
    }

    public void saveStageClasses(List<StageClass> stageClasses) {
        // Emptying first replaces the whole list. No sync time is written for it.
        getWritableDatabase().delete("StageClass", null, null);
        saveRecords("StageClass", stageClasses, null, null, true, null, null);
    }

    public ArrayList<Relation> getRelations() {
        return getRecords("Relation", Relation.class, null, "rowid");
    }

    public void saveRelations(List<Relation> relations) {
        // Same whole-list replacement as for stage classes, also without a sync time.
        getWritableDatabase().delete("Relation", null, null);
        saveRecords("Relation", relations, null, null, true, null, null);
    }

    // ---- messages to school

    /**
     * The stored messages of status; the Pending list starts with the queued ones until they are sent.
     */
    public ArrayList<MessageToSchool> getMessagesToSchool(String status) {
        // Each status list is kept apart by Ref, which saveMessagesToSchool sets to the status.
        ArrayList<MessageToSchool> messages = getRecords("MessageToSchool", MessageToSchool.class, "Ref = ?", "Date DESC", status);
        if (status.equals("Pending")) {
            // The queued messages go in at index 0, oldest first, before the stored Pending ones.
            // This happens only for the "Pending" status.
            messages.addAll(0, getMessagesToSchool());
        }
        return messages;
    }

    public void saveMessagesToSchool(List<MessageToSchool> messages, String syncDateTime, String status, String flag) {
        // The status becomes each row's Ref, and the time goes under "MessageToSchool" plus the
        // status, for example "MessageToSchoolPending".
        saveRecords("MessageToSchool", messages, null, status, flag.equals("0"), "MessageToSchool" + status, syncDateTime);
    }

    public MessageToSchool getMessageToSchool(String parentQueryId) {
        return getRecord("MessageToSchool", MessageToSchool.class, parentQueryId);
    }

    public void markMessageToSchoolRead(String parentQueryId) {
        setFlag("MessageToSchool", "IsRead", "1", parentQueryId);
    }

    /**
     * Queues a message written offline; it gets a local ParentQueryId.
     */
    public void insertMessageToSchool(MessageToSchool message) {
        // The queue row starts with an empty Sending marker. Its local id comes from the table's
        // AUTOINCREMENT.
        enqueue("MessageToSchoolQueue", message);
    }

    /**
     * The queued messages, each with its local ParentQueryId.
     */
    public ArrayList<MessageToSchool> getMessagesToSchool() {
        // Read in queue order, with each row's local id written into ParentQueryId over any value
        // in the stored JSON.
        return getQueue("MessageToSchoolQueue", MessageToSchool.class, "ParentQueryId");
    }

    /**
     * True while the queued message is marked "0", being sent.
     */
    public boolean hasUnsentMessageToSchool(String parentQueryId) {
        // parentQueryId here is the local queue id, not a server id.
        return isSending("MessageToSchoolQueue", parentQueryId);
    }

    /**
     * Sets the queued message's marker: "0" while it is sent, "" when sending failed.
     */
    public void updateMessageParentQueryId(String parentQueryId, String marker) {
        setSending("MessageToSchoolQueue", parentQueryId, marker);
    }

    public void deleteMessage(String parentQueryId) {
        // Removes the queued row by its local id, for example once the message has been sent.
        getWritableDatabase().delete("MessageToSchoolQueue", "Id = ?", new String[]{parentQueryId});
    }

    // ---- admission requests

    public ArrayList<AdmissionRequest> getAdmissionRequests(String status) {
        return getRecords("AdmissionRequest", AdmissionRequest.class, "Ref = ?", "Date DESC", status);
    }

    public void saveAdmissionRequests(List<AdmissionRequest> requests, String status, String syncDateTime, String flag) {
        // The time goes under "AdmissionRequests" plus the status. Flag "0" overwrites stored
        // rows.
        saveRecords("AdmissionRequest", requests, null, status, flag.equals("0"), "AdmissionRequests" + status, syncDateTime);
    }

    public AdmissionRequest getAdmissionRequest(String admissionRequestId) {
        return getRecord("AdmissionRequest", AdmissionRequest.class, admissionRequestId);
    }

    public void markAdmissionRequestRead(String admissionRequestId) {
        setFlag("AdmissionRequest", "IsRead", "1", admissionRequestId);
    }

    /**
     * Queues a request made offline; it gets a local AdmissionRequestId.
     */
    public void saveOfflineRequest(AdmissionRequest request) {
        enqueue("AdmissionRequestQueue", request);
    }

    public ArrayList<AdmissionRequest> getAdmissionRequests() {
        // Each row's local queue id is written into AdmissionRequestId, oldest first.
        return getQueue("AdmissionRequestQueue", AdmissionRequest.class, "AdmissionRequestId");
    }

    /**
     * True while the queued request is marked "0", being sent.
     */
    public boolean hasUnsentAdmissionRequest(String admissionRequestId) {
        // Checks for the "0" marker on the queued row with this local id.
        return isSending("AdmissionRequestQueue", admissionRequestId);
    }

    public void updateAdmissionRequest(String admissionRequestId, String marker) {
        setSending("AdmissionRequestQueue", admissionRequestId, marker);
    }

    public void deleteAdmissionRequest(String admissionRequestId) {
        // Removes the queued request by its local id.
        getWritableDatabase().delete("AdmissionRequestQueue", "Id = ?", new String[]{admissionRequestId});
    }

    // ---- storage

    private static String[] spec(String table) {
        // Searches RECORD_TABLES in order. Each table name appears once, so the first match is the
        // only one.
        for (String[] spec : RECORD_TABLES) {
            if (spec[0].equals(table)) {
                return spec;
            }
        }
        // Any table passed to saveRecords must be listed in RECORD_TABLES, or this throws.
        throw new IllegalArgumentException(table);
    }

    private static String field(JsonObject json, String name) {
        // A null name stands for a field that the table's spec does not have. Such a name, a
        // missing field and a JSON null all give "".
        if (name == null || !json.has(name) || json.get(name).isJsonNull()) {
            return "";
        }
        // The named field must be a JSON primitive, since getAsString fails on an object or array.
        // Numbers come back as text, for example 12 becomes "12".
        return json.get(name).getAsString();
    }

    /**
     * Deletes the deleted records by id, then stores records in one transaction, with the sync time
     * under syncKey. replace false (a paged download, flag "1") keeps a row already held under the
     * same id; replace true (a refresh, flag "0", or a detail) writes the record over it. The flags
     * come from the record only where it sets them, so a read mark made here stays.
     */
    private void saveRecords(String table, List<?> records, List<?> deleted, String ref, boolean replace, String syncKey, String syncDateTime) {
        // Looked up before the transaction, so an unknown table throws before anything is written.
        String[] spec = spec(table);
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (deleted != null) {
                for (Object record : deleted) {
                    // Deletions run before inserts. A record that is both in deleted and in
                    // records therefore ends up stored.
                    db.delete(table, "Id = ?", new String[]{field(gson.toJsonTree(record).getAsJsonObject(), spec[1])});
                }
            }
            if (records != null) {
                for (Object record : records) {
                    JsonObject json = gson.toJsonTree(record).getAsJsonObject();
                    ContentValues values = new ContentValues();
                    // Tables whose spec has no id field get "" as Id, so they hold at most one row
                    // this way.
                    values.put("Id", field(json, spec[1]));
                    values.put("Date", field(json, spec[2]));
                    // A model with a single date gets EndDate equal to Date. For example, homework
                    // dated 2020-03-13 gets EndDate 2020-03-13, so getRecordsInMonth finds it in
                    // March only.
                    values.put("EndDate", field(json, spec[3]).equals("") ? field(json, spec[2]) : field(json, spec[3]));
                    // A status given by the caller wins over the model's own Ref field.
                    values.put("Ref", ref != null ? ref : field(json, spec[4]));
                    values.put("Json", json.toString());
                    // Each flag column is set only when the record carries it. On update, an unset
                    // column keeps its stored value, and on insert it takes the default '0'. The
                    // model's IsSelfRead becomes IsRead here, and IsRead becomes IsReadSynced.
                    if (field(json, "IsSelfRead").equals("1")) {
                        values.put("IsRead", "1");
                    }
                    if (field(json, "IsRead").equals("1")) {
                        values.put("IsReadSynced", "1");
                    }
                    // IsFavourite is copied whenever the record has it, including "0", so the
                    // server can clear a favourite.
                    if (!field(json, "IsFavourite").equals("")) {
                        values.put("IsFavourite", field(json, "IsFavourite"));
                    }
                    // With replace, the row is updated in place and inserted only if no row
                    // matched. Without it, CONFLICT_IGNORE skips an id already held. For example,
                    // a paged download meeting a stored id 7 leaves row 7 as it was.
                    if (!replace || db.update(table, values, "Id = ?", new String[]{values.getAsString("Id")}) == 0) {
                        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                }
            }
            if (syncKey != null) {
                // Saved inside the same transaction, so the sync time moves forward only if every
                // record was written.
                putValue(db, "SyncDateTime", syncKey, syncDateTime);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private <T> ArrayList<T> getRecords(String table, Class<T> type, String where, String orderBy, String... args) {
        ArrayList<T> records = new ArrayList<>();
        // Queries the four columns needed to rebuild each record. With no where clause the args
        // are dropped, since there are no placeholders to bind.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"Json", "IsRead", "IsReadSynced", "IsFavourite"},
                where, where == null ? null : args, null, null, orderBy);
        while (cursor.moveToNext()) {
            JsonObject json = JsonParser.parseString(cursor.getString(0)).getAsJsonObject();
            // The column-to-field swap mirrors saveRecords: the IsRead column returns as
            // IsSelfRead, IsReadSynced as IsRead, and IsFavourite unchanged. The stored JSON
            // values of these fields are overwritten.
            json.addProperty("IsSelfRead", cursor.getString(1));
            json.addProperty("IsRead", cursor.getString(2));
            json.addProperty("IsFavourite", cursor.getString(3));
            records.add(gson.fromJson(json, type));
        }
        cursor.close();
        return records;
    }

    /**
     * The record with id, or an empty one (all fields at their defaults) when none is stored.
     */
    private <T> T getRecord(String table, Class<T> type, String id) {
        ArrayList<T> records = getRecords(table, type, "Id = ?", null, id);
        // Parsing "{}" gives an object with default fields, so callers get a value instead of
        // null.
        return records.size() > 0 ? records.get(0) : gson.fromJson("{}", type);
    }

    /**
     * Records whose date range touches the month; month may be "3" or "03".
     */
    private <T> ArrayList<T> getRecordsInMonth(String table, Class<T> type, String year, String month) {
        String yearMonth = yearMonth(year, month);
        // A row matches when it starts on or before the month and ends on or after it. For
        // example, with "2020-03", Date "2020-02-28" and EndDate "2020-03-02" pass both tests.
        return getRecords(table, type, "substr(Date, 1, 7) <= ? AND substr(EndDate, 1, 7) >= ?", "Date", yearMonth, yearMonth);
    }

    private static String yearMonth(String year, String month) {
        // Pads one-digit months so the text compares correctly. For example, "3" becomes
        // "2020-03", while "12" stays "2020-12".
        return year + "-" + (month.length() == 1 ? "0" + month : month);
    }

    private boolean isFlagSet(String table, String column, String id) {
        // The column name is joined into the SQL directly, so only the fixed column names used in
        // this class are passed here.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), table, "Id = ? AND " + column + " = ?", new String[]{id, "1"}) > 0;
    }

    private void setFlag(String table, String column, String value, String id) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // An id that is not stored updates no rows.
        getWritableDatabase().update(table, values, "Id = ?", new String[]{id});
    }

    private void saveProfile(String table, Object profile, String vehicleSyncDateTime, String syncDateTime) {
        JsonObject json = gson.toJsonTree(profile).getAsJsonObject();
        if (vehicleSyncDateTime != null) {
            // The vehicle time is written into the profile JSON itself, so it comes back when the
            // profile is read.
            json.addProperty("StudentVehicleSyncDateTime", vehicleSyncDateTime);
        }
        SQLiteDatabase db = getWritableDatabase();
        putJson(db, table, table, json.toString());
        // The profile and its time share the table name as key. The two writes are separate, not
        // one transaction.
        putValue(db, "SyncDateTime", table, syncDateTime);
    }

    private String jsonOrEmpty(String table) {
        String json = getJson(table, table);
        // Parsing "{}" instead of "" gives a default object, because an empty string parses to no
        // object at all.
        return json.equals("") ? "{}" : json;
    }

    private void putJson(SQLiteDatabase db, String table, String id, String json) {
        ContentValues values = new ContentValues();
        values.put("Id", id);
        values.put("Json", json);
        // CONFLICT_REPLACE removes the old row and inserts a new one, so the flag columns of a
        // replaced row go back to their '0' defaults.
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private String getJson(String table, String id) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{"Json"}, "Id = ?", new String[]{id}, null, null, null);
        // Nothing stored gives "", which the callers treat as empty.
        String json = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        return json;
    }

    private void putValue(SQLiteDatabase db, String table, String name, String value) {
        ContentValues values = new ContentValues();
        values.put("Name", name);
        values.put("Value", value);
        // Replaces any earlier value stored under the same name.
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private String getValue(String table, String name) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{"Value"}, "Name = ?", new String[]{name}, null, null, null);
        // Nothing stored gives null, which callers tell apart from a stored empty value.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    /**
     * The chosen child's menus of this type as the server sent them with the children, those shown in
     * its order, each with the unread rows of its count tables.
     */
    private ArrayList<Menu> readMenus(String menuType) {
        ArrayList<Menu> menus = new ArrayList<>();
        // An unknown or unset student id gives an empty Student through getRecord.
        Student student = getRecord("Student", Student.class, new AppPreferences(context).getStudentId());
        SQLiteDatabase db = getReadableDatabase();
        // "Side" picks the side menu and "Sub" the sub menu. Any other type, such as "Other",
        // picks the other menu.
        for (Menu menu : menuType.equals("Side") ? student.getSideMenu() : menuType.equals("Sub") ? student.getSubMenu() : student.getOtherMenu()) {
            // A Show of null counts as hidden, the same as false.
            if (!Boolean.TRUE.equals(menu.getShow())) {
                continue;
            }
            long unread = 0;
            for (String[] counted : MENU_COUNT_TABLES) {
                if (counted[0].equals(menu.getName())) {
                    for (String table : counted[1].split(",")) {
                        // Adds up the unread rows of every table listed for the menu. For example,
                        // "Others" sums the unread AdmissionRequest and MessageToSchool rows. A
                        // menu that is not listed keeps a count of 0.
                        unread += DatabaseUtils.queryNumEntries(db, table, "IsRead = ?", new String[]{"0"});
                    }
                }
            }
            // The count is set on a fresh object parsed from the stored student, so the stored
            // Json itself does not change.
            menu.setUnreadCount(String.valueOf(unread));
            menus.add(menu);
        }
        return menus;
    }

    private void enqueue(String table, Object record) {
        ContentValues values = new ContentValues();
        values.put("Json", gson.toJson(record));
        // Sending takes its default '', so the new item starts without the "0" marker.
        getWritableDatabase().insert(table, null, values);
    }

    private <T> ArrayList<T> getQueue(String table, Class<T> type, String idField) {
        ArrayList<T> records = new ArrayList<>();
        // Ordered by the AUTOINCREMENT id, so the oldest queued item comes first.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"Id", "Json"}, null, null, null, null, "Id");
        while (cursor.moveToNext()) {
            JsonObject json = JsonParser.parseString(cursor.getString(1)).getAsJsonObject();
            // The local id replaces any id value in the stored JSON. The later send and delete
            // calls find the row by this id.
            json.addProperty(idField, cursor.getString(0));
            records.add(gson.fromJson(json, type));
        }
        cursor.close();
        return records;
    }

    private boolean isSending(String table, String id) {
        // True only while the row holds the "0" marker. A row that is missing or has an empty
        // marker gives false.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), table, "Id = ? AND Sending = ?", new String[]{id, "0"}) > 0;
    }

    private void setSending(String table, String id, String marker) {
        ContentValues values = new ContentValues();
        values.put("Sending", marker);
        // A local id that is not in the queue updates no rows.
        getWritableDatabase().update(table, values, "Id = ?", new String[]{id});
    }
}
