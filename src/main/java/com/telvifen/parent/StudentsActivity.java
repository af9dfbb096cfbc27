/*
 * Fetches the parent's students from a web service, stores them in the local database and
 * preferences, then registers the device and schedules a redirect. onCreate reads ids from
 * preferences, sets up the list and, when online, starts StudentListLoadTask or StudentLoadTask
 * depending on appPackage; offline it only shows a message. Each loader parses the "Result" array
 * with Gson, saves it through databaseHelper, fills preferences one way for several students and
 * another for one, and starts SessionTask when students are found in the database. SessionTask
 * posts a device registration, stores the returned GUId and runs MainRedirectRunnable a second
 * later. Each task's onPreExecute and onPostExecute first check the active flag, which onResume
 * sets and onStop clears.
 */
package com.telvifen.parent;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.adapter.StudentListAdapter;
import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Student;
import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentsActivity extends BaseThemedActivity {
   /**
    * Compared in onCreate with a fixed package name to choose the loader; with this initial value
    * the comparison fails and StudentLoadTask is the one started.
    */
   String appPackage = "com.example.telvifen";
   /**
    * Starts true because the loader is launched in onCreate, before onResume runs; once onStop
    * sets it false, task callbacks skip their UI and follow-up work.
    */
   Boolean active = true;
   private FirebaseAnalytics analytics;
   String parentId;
   String loginId;
   RecyclerView recyclerView;
   String schoolId;
   String selectedIds = "";
   LinearLayout progressLayout;
   TextView subtitleText;
   TextView titleText;
   ArrayList<Student> students;

   /**
    * Reads from preferences the ids the tasks need; loginId comes from getMobile and is the value
    * both loaders format into their request parameters.
    */
   private void initViews() {
      this.titleText.setVisibility(View.VISIBLE);
      this.titleText.setText(this.getString(R.string.selectStudent));
      this.schoolId = this.preferenceUtility.getBoardId();
      this.loginId = this.preferenceUtility.getMobile();
      this.parentId = this.preferenceUtility.getParentId();
      this.selectedIds = this.preferenceUtility.getRegId();
      // A default LinearLayoutManager lays the students out as a single vertical list.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
      this.recyclerView.setLayoutManager(layoutManager);
      this.recyclerView.setItemAnimator(new DefaultItemAnimator());
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_students);
      this.analytics = FirebaseAnalytics.getInstance(this);
      this.setupTypefaces();
      this.initViews();
      // Touches on list rows go through RecyclerItemClickListener to a StudentItemClickListener
      // built with this activity.
      this.recyclerView.addOnItemTouchListener(new com.telvifen.parent.ui.recyclerview.listener.RecyclerItemClickListener(this.context, new StudentItemClickListener(this)));
      // Without a connection no task starts, so nothing is fetched or saved and only the
      // no-network message appears.
      if (this.networkStatus.isConnected()) {
         if ("com.telvifen.sampleschool.parent".equals(this.appPackage)) {
            (new StudentsActivity.StudentListLoadTask()).execute(new String[0]);
         } else {
            (new StudentsActivity.StudentLoadTask()).execute(new String[0]);
         }
      } else {
         this.dialogUtility.showMessage(this.getString(R.string.no_network));
      }

   }

   public void onResume() {
      super.onResume();
      this.active = true;
   }

   public void onStop() {
      super.onStop();
      this.active = false;
   }

   /**
    * Reads the students afresh from the database and sets a new adapter, so the list shows
    * whatever the latest saveStudents call stored.
    */
   final void loadAdapter() {
      this.students = this.databaseHelper.getStudents();
      this.recyclerView.setAdapter(new StudentListAdapter(this.context, this.students));
   }

   private void setupTypefaces() {
      this.titleText.setTypeface(this.fontUtility.getBoldFont());
      this.subtitleText.setTypeface(this.fontUtility.getDefaultFont());
   }

   /**
    * Registers the device for the parent; both loaders start it once students are saved.
    */
   class SessionTask extends AsyncTask<String, String, String> {
      /**
       * Holds the same instance as StudentsActivity.this.
       */
      final StudentsActivity owner = StudentsActivity.this;
      /**
       * Logs an analytics event with the screen name and the full service URL, base plus path,
       * then posts to the path with the fixed "1159,1160" value, the parent id and the
       * registration id formatted into deviceRegisterWithParentParams.
       */
      protected String doInBackground(String... params) {
         Bundle bundle = new Bundle();
         bundle.putString("screenId", StudentsActivity.class.getSimpleName());
         StringBuilder serviceUrl = new StringBuilder();
         serviceUrl.append(ServiceConfig.serviceBaseUrl);
         serviceUrl.append(ServiceConfig.deviceRegisterUrl);
         bundle.putString("webService", serviceUrl.toString());
         StudentsActivity.this.analytics.logEvent("Student_List", bundle);
         return StudentsActivity.this.apiUtility.postData(ServiceConfig.deviceRegisterUrl, String.format(ServiceConfig.deviceRegisterWithParentParams, "1159,1160", StudentsActivity.this.preferenceUtility.getParentId(), StudentsActivity.this.preferenceUtility.getRegId()));
      }

      /**
       * The progress layout is hidden before parsing, so it disappears whether the reply parses or
       * not.
       */
      protected void onPostExecute(String response) {
         if (StudentsActivity.this.active) {
            try {
               StudentsActivity.this.progressLayout.setVisibility(View.GONE);
               JSONObject result = new JSONObject(response);
               // A missing "Success" key throws and a message is shown. A false value does
               // nothing, so the user sees no message.
               if (result.getBoolean("Success")) {
                  // GUId is saved before the redirect is posted, so it is already stored when
                  // MainRedirectRunnable runs one second later; the Handler is created on the UI
                  // thread here, so the runnable runs there too.
                  StudentsActivity.this.preferenceUtility.setGuid(result.getString("GUId"));
                  (new Handler()).postDelayed(new MainRedirectRunnable(this), 1000L);
               }
            } catch (JSONException e) {
               e.printStackTrace();
               StudentsActivity.this.dialogUtility.showMessage("Unable to register device.");
            }
         }

      }

      /**
       * The progress layout shows only while the activity is active; a task started after onStop
       * runs without it.
       */
      protected void onPreExecute() {
         if (StudentsActivity.this.active) {
            StudentsActivity.this.progressLayout.setVisibility(View.VISIBLE);
         }

      }
   }

   /**
    * Loads students through loginDetailsMobileUrl with loginId; unlike StudentLoadTask, it
    * branches on how many students the database holds after saving, not on the parsed list.
    */
   class StudentListLoadTask extends AsyncTask<String, String, String> {
      protected String doInBackground(String... params) {
         Bundle bundle = new Bundle();
         bundle.putString("screenId", StudentsActivity.class.getSimpleName());
         StringBuilder serviceUrl = new StringBuilder();
         serviceUrl.append(ServiceConfig.serviceBaseUrl);
         serviceUrl.append(ServiceConfig.loginDetailsMobileUrl);
         bundle.putString("webService", serviceUrl.toString());
         StudentsActivity.this.analytics.logEvent("Student_List", bundle);
         return StudentsActivity.this.apiUtility.postData(ServiceConfig.loginDetailsMobileUrl, String.format(ServiceConfig.loginDetailsMobileParams, StudentsActivity.this.loginId));
      }

      protected void onPostExecute(String response) {
         if (StudentsActivity.this.active) {
            try {
               StudentsActivity.this.progressLayout.setVisibility(View.GONE);
               JSONObject result = new JSONObject(response);
               if (result.getBoolean("Success")) {
                  // parse the student list from the JSON result
                  com.google.gson.Gson parser = new com.google.gson.Gson();
                  // Gson builds the list from the type StudentsCallback provides; every element is
                  // later cast to Student, so that type has to describe a list of Student.
                  Type type = (new StudentsCallback(this)).getType();
                  // A missing "Result" key throws JSONException here, which leads to "Unable to
                  // load students."
                  ArrayList list = (ArrayList)parser.fromJson(result.getString("Result"), type);
                  // Students are saved and the logged-in flag set before the branch, so the flag
                  // is true even when the saved list comes back empty and "Student Not Found." is
                  // shown.
                  StudentsActivity.this.databaseHelper.saveStudents(list);
                  StudentsActivity.this.preferenceUtility.setLoggedIn(Boolean.valueOf(true));
                  ArrayList savedList = StudentsActivity.this.databaseHelper.getStudents();
                  // With several students only board, parent and year ids are stored, taken from
                  // the first parsed student; no single student's name or class is saved.
                  if (savedList.size() > 1) {
                     Student student = (Student)savedList.get(0);
                     StudentsActivity.this.preferenceUtility.setBoardId(((Student)list.get(0)).getBoardId());
                     StudentsActivity.this.preferenceUtility.setParentId(((Student)list.get(0)).getParentId());
                     StudentsActivity.this.preferenceUtility.setYearId(((Student)list.get(0)).getYearId());
                     // Ids are joined in list order, and an empty accumulator decides whether a
                     // comma goes first: ids "11", "12", "13" give "11,12,13", and a leading empty
                     // id vanishes without a separator.
                     String studentIds = "";
                     for (int i = 0; i < list.size(); i++) {
                        if (studentIds.equals("")) {
                           studentIds = ((Student)list.get(i)).getStudentId();
                        } else {
                           studentIds = studentIds + "," + ((Student)list.get(i)).getStudentId();
                        }
                     }
                     // Each student adds its parent id, so a parent shared by two students
                     // repeats: parent "5" twice gives "5,5".
                     String registrationIds = "";
                     for (int i = 0; i < list.size(); i++) {
                        if (registrationIds.equals("")) {
                           registrationIds = ((Student)list.get(i)).getParentId();
                        } else {
                           registrationIds = registrationIds + "," + ((Student)list.get(i)).getParentId();
                        }
                     }
                     StudentsActivity.this.preferenceUtility.setStudentIds(studentIds);
                     StudentsActivity.this.preferenceUtility.setSocketParentIds(registrationIds);
                     // Joins the saved student ids, skipping repeats through addedIds; saved ids
                     // 11, 12, 11 give "11,12".
                     ArrayList addedIds = new ArrayList<>();
                     String joinedIds = "";
                     for (int i = 0; i < savedList.size(); i++) {
                        if (!addedIds.contains(((Student)savedList.get(i)).getStudentId())) {
                           addedIds.add(((Student)savedList.get(i)).getStudentId());
                           if (joinedIds.equals("")) {
                              joinedIds = ((Student)savedList.get(i)).getStudentId();
                           } else {
                              joinedIds = joinedIds + "," + ((Student)savedList.get(i)).getStudentId();
                           }
                        }
                     }
                     if (StudentsActivity.this.active) {
                        (new StudentsActivity.SessionTask()).execute(new String[0]);
                     }
                  } else if (savedList.size() > 0) {
                     // Exactly one saved student: its full profile goes into preferences. The
                     // board id is written twice, first from the parsed list and then from the
                     // saved student, and the second write is the one kept.
                     Student student = (Student)savedList.get(0);
                     StudentsActivity.this.preferenceUtility.setBoardId(((Student)list.get(0)).getBoardId());
                     StudentsActivity.this.preferenceUtility.setStudentName(student.getStudentName());
                     StudentsActivity.this.preferenceUtility.setStudentId(student.getStudentId());
                     StudentsActivity.this.preferenceUtility.setParentId(student.getParentId());
                     StudentsActivity.this.preferenceUtility.setBoardId(student.getBoardId());
                     StudentsActivity.this.preferenceUtility.setStandard(student.getClassName());
                     StudentsActivity.this.preferenceUtility.setDivision(student.getSectionName());
                     StudentsActivity.this.preferenceUtility.setStudentIds(student.getStudentId());
                     StudentsActivity.this.preferenceUtility.setSocketParentIds(student.getParentId());
                     StudentsActivity.this.preferenceUtility.setYearId(student.getYearId());
                     // With a single saved student this loop yields just that student's id.
                     ArrayList addedIds = new ArrayList<>();
                     String studentIds = "";
                     for (int i = 0; i < savedList.size(); i++) {
                        if (!addedIds.contains(((Student)savedList.get(i)).getStudentId())) {
                           addedIds.add(((Student)savedList.get(i)).getStudentId());
                           if (studentIds.equals("")) {
                              studentIds = ((Student)savedList.get(i)).getStudentId();
                           } else {
                              studentIds = studentIds + "," + ((Student)savedList.get(i)).getStudentId();
                           }
                        }
                     }
                     if (StudentsActivity.this.active) {
                        (new StudentsActivity.SessionTask()).execute(new String[0]);
                     }
                  } else {
                     // An empty saved list shows a message, as does a reply that fails to
                     // parse. A false "Success" stays silent.
                     StudentsActivity.this.dialogUtility.showMessage("Student Not Found.");
                  }
               }
            } catch (JSONException e) {
               // Reached for an unparsable reply or a missing "Success" or "Result" key.
               e.printStackTrace();
               StudentsActivity.this.dialogUtility.showMessage("Unable to load students.");
            }
         }

      }

      protected void onPreExecute() {
         if (StudentsActivity.this.active) {
            StudentsActivity.this.progressLayout.setVisibility(View.VISIBLE);
         }

      }
   }

   /**
    * Loads students through loginDetailsBoardWiseUrl with loginId and logs the raw reply under the
    * "devuser" tag before reading it.
    */
   class StudentLoadTask extends AsyncTask<String, String, String> {
      protected String doInBackground(String... params) {
         Bundle bundle = new Bundle();
         bundle.putString("screenId", StudentsActivity.class.getSimpleName());
         StringBuilder serviceUrl = new StringBuilder();
         serviceUrl.append(ServiceConfig.serviceBaseUrl);
         serviceUrl.append(ServiceConfig.loginDetailsBoardWiseUrl);
         bundle.putString("webService", serviceUrl.toString());
         StudentsActivity.this.analytics.logEvent("Student_List", bundle);
         return StudentsActivity.this.apiUtility.postData(ServiceConfig.loginDetailsBoardWiseUrl, String.format(ServiceConfig.loginDetailsBoardWiseParams, StudentsActivity.this.loginId));
      }

      protected void onPostExecute(String response) {
         if (StudentsActivity.this.active) {
            try {
               StudentsActivity.this.progressLayout.setVisibility(View.GONE);
               JSONObject result = new JSONObject(response);
               AppLogger.logDebug("devuser", "" + response);
               if (result.getBoolean("Success")) {
                  // parse the student list from the JSON result
                  com.google.gson.Gson parser = new com.google.gson.Gson();
                  Type type = (new StudentListTypeToken(this)).getType();
                  ArrayList list = (ArrayList)parser.fromJson(result.getString("Result"), type);
                  StudentsActivity.this.databaseHelper.saveStudents(list);
                  StudentsActivity.this.preferenceUtility.setLoggedIn(Boolean.valueOf(true));
                  // Branches on the parsed list size, not on what the database holds.
                  if (list.size() > 1) {
                     StudentsActivity.this.preferenceUtility.setBoardId(((Student)list.get(0)).getBoardId());
                     StudentsActivity.this.preferenceUtility.setParentId(((Student)list.get(0)).getParentId());
                     StudentsActivity.this.preferenceUtility.setYearId(((Student)list.get(0)).getYearId());
                     String studentIds = "";
                     for (int i = 0; i < list.size(); i++) {
                        if (studentIds.equals("")) {
                           studentIds = ((Student)list.get(i)).getStudentId();
                        } else {
                           studentIds = studentIds + "," + ((Student)list.get(i)).getStudentId();
                        }
                     }
                     String registrationIds = "";
                     for (int i = 0; i < list.size(); i++) {
                        if (registrationIds.equals("")) {
                           registrationIds = ((Student)list.get(i)).getParentId();
                        } else {
                           registrationIds = registrationIds + "," + ((Student)list.get(i)).getParentId();
                        }
                     }
                     StudentsActivity.this.preferenceUtility.setStudentIds(studentIds);
                     StudentsActivity.this.preferenceUtility.setSocketParentIds(registrationIds);
                     // Registration starts only if the database holds at least one student after
                     // saving; otherwise the task ends without any message.
                     ArrayList<Student> savedStudents = StudentsActivity.this.databaseHelper.getStudents();
                     if (savedStudents.size() > 0) {
                        Student student = savedStudents.get(0);
                        if (StudentsActivity.this.active) {
                           (new StudentsActivity.SessionTask()).execute(new String[0]);
                        }
                     }
                  } else {
                     // Covers zero or one parsed students; the profile comes from the first saved
                     // student and, beyond what the other loader stores, includes class division
                     // id, school logo, student photo and board name.
                     ArrayList<Student> savedStudents = StudentsActivity.this.databaseHelper.getStudents();
                     if (savedStudents.size() > 0) {
                        Student student = savedStudents.get(0);
                        StudentsActivity.this.preferenceUtility.setBoardId(((Student)list.get(0)).getBoardId());
                        StudentsActivity.this.preferenceUtility.setStudentName(student.getStudentName());
                        StudentsActivity.this.preferenceUtility.setStudentId(student.getStudentId());
                        StudentsActivity.this.preferenceUtility.setParentId(student.getParentId());
                        // This second board id write, from the saved student, replaces the one
                        // made from the parsed list.
                        StudentsActivity.this.preferenceUtility.setBoardId(student.getBoardId());
                        StudentsActivity.this.preferenceUtility.setClassDivisionId(student.getClassDivisionId());
                        StudentsActivity.this.preferenceUtility.setSchoolLogo(student.getSchoolLogo());
                        StudentsActivity.this.preferenceUtility.setStudentPhoto(student.getStudentPhoto());
                        StudentsActivity.this.preferenceUtility.setBoardName(student.getBoardName());
                        StudentsActivity.this.preferenceUtility.setStandard(student.getClassName());
                        StudentsActivity.this.preferenceUtility.setDivision(student.getSectionName());
                        StudentsActivity.this.preferenceUtility.setStudentIds(student.getStudentId());
                        StudentsActivity.this.preferenceUtility.setSocketParentIds(student.getParentId());
                        StudentsActivity.this.preferenceUtility.setYearId(student.getYearId());
                        if (StudentsActivity.this.active) {
                           (new StudentsActivity.SessionTask()).execute(new String[0]);
                        }
                     } else {
                        // No saved students, so the message is shown and registration is not
                        // started.
                        StudentsActivity.this.dialogUtility.showMessage("Student Not Found.");
                     }
                  }
               }
            } catch (JSONException e) {
               e.printStackTrace();
               StudentsActivity.this.dialogUtility.showMessage("Unable to load students.");
            }
         }

      }

      protected void onPreExecute() {
         if (StudentsActivity.this.active) {
            StudentsActivity.this.progressLayout.setVisibility(View.VISIBLE);
         }

      }
   }
}
