package com.telvifen.parent;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Student;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.SchoolServer;

/** What the job tests share: the school server stand-in, a signed-in parent, waiting for the screens. */
public final class AppTestSupport {

    /** A parent of the server's data (stubs/server/data) with two children, 601 and 602. */
    public static final String MOBILE = "9876543210";
    public static final String STUDENT_ID = "601";

    private AppTestSupport() {
    }

    /** Starts a fresh school server stand-in on a free port and points the app at it; stop it after the test. */
    public static SchoolServer startServer() throws Exception {
        SchoolServer server = SchoolServer.start(0);
        System.setProperty("school.server.url", server.url());
        ServiceConfig.serviceBaseUrl = server.url();
        return server;
    }

    /** Signs the parent in with the default child chosen. */
    public static void signIn(Context context) throws Exception {
        signIn(context, MOBILE, STUDENT_ID);
    }

    /**
     * Stores what the app's own sign-in stores (LoginActivity: the mobile; StudentsActivity: the children
     * from the server, the logged-in flag and the guid of the device registration; StudentItemClickListener:
     * the chosen child), asking the server stand-in through the app's ServerClient.
     */
    public static void signIn(Context context, String mobile, String studentId) throws Exception {
        AppPreferences prefs = new AppPreferences(context);
        ParentDatabaseHelper database = new ParentDatabaseHelper(context);
        database.prepareDatabase();
        ServerClient client = new ServerClient(context);
        prefs.setMobile(mobile);
        prefs.setRegId("test-device");
        JSONObject login = new JSONObject(client.postData(ServiceConfig.loginDetailsMobileUrl,
                String.format(ServiceConfig.loginDetailsMobileParams, mobile)));
        ArrayList<Student> students = new Gson().fromJson(login.getString("Result"),
                new TypeToken<ArrayList<Student>>() { }.getType());
        database.saveStudents(students);
        prefs.setLoggedIn(true);
        for (Student student : students) {
            if (student.getStudentId().equals(studentId)) {
                prefs.setStudentId(student.getStudentId());
                prefs.setBoardId(student.getBoardId());
                prefs.setParentId(student.getParentId());
                prefs.setClassDivisionId(student.getClassDivisionId());
                prefs.setSchoolLogo(student.getSchoolLogo());
                prefs.setStudentPhoto(student.getStudentPhoto());
                prefs.setYearId(student.getYearId());
            }
        }
        JSONObject device = new JSONObject(client.postData(ServiceConfig.deviceRegisterUrl,
                String.format(ServiceConfig.deviceRegisterWithParentParams, prefs.getBoardId(), prefs.getParentId(),
                        prefs.getRegId())));
        prefs.setGuid(device.getString("GUId"));
    }

    /** Runs the main looper, letting background tasks finish, until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("condition not met in 10 s");
    }
}
