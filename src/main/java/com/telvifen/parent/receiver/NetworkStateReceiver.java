/*
 * Resends locally queued messages to school and admission requests once the device is online. On
 * each broadcast it blocks for two seconds, then checks connectivity. If connected, each queued
 * row whose has-unsent check is false is flagged "0" and handed to its own AsyncTask. When the
 * task finishes, a true "Success" in the server reply deletes the row, and a false one resets the
 * flag to "", so a later broadcast may pick it up again. Whatever the connectivity, it clears the
 * "ip" preference and fires five local broadcasts so listening screens can react.
 */
package com.telvifen.parent.receiver;

import android.support.v4.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.telvifen.parent.common.ApiConstants;
import com.telvifen.parent.common.AppPreferences;
import com.telvifen.parent.common.NetworkChecker;
import com.telvifen.parent.common.ParentDatabaseHelper;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.model.AdmissionRequest;
import com.telvifen.parent.model.MessageToSchool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * These fields are reassigned on every onReceive and read later by the inner tasks. A task
     * still pending when a newer broadcast arrives uses whatever instances are current when it
     * runs.
     */
    SharedPreferences preferences;
    NetworkChecker connectionChecker;
    ServerClient apiClient;
    AppPreferences session;
    ParentDatabaseHelper database;

    /**
     * Posts one stored admission request as formatted parameters, then deletes the row or clears
     * its flag depending on the reply.
     */
    private class SendAdmissionTask extends AsyncTask<String, String, String> {

        /**
         * The constructor always replaces this default instance.
         */
        AdmissionRequest request = new AdmissionRequest();

        public SendAdmissionTask(AdmissionRequest request) {
            this.request = request;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The argument order must match the placeholders in sendAdmissionRequestOfflineParams.
            // The board, parent, student and year ids come from the session, and the rest come
            // from the stored request.
            return apiClient.postData(ApiConstants.sendAdmissionRequestOfflineUrl, String.format(ApiConstants.sendAdmissionRequestOfflineParams, session.getBoardId(), session.getParentId(), session.getStudentId(), request.getGender(),
                    request.getStudentName(),
                    request.getStudentMiddleName(),
                    request.getStudentLastName(),
                    request.getStageClassId(),
                    request.getDOB(),
                    request.getParentName(),
                    request.getParentMiddleName(),
                    request.getParentLastName(),
                    request.getMobileNumber(),
                    request.getMobile2(),
                    request.getEmailId(),
                    request.getAddress(),
                    request.getAddress2(),
                    request.getLocation(),
                    request.getPincode(),
                    request.getCity(),
                    request.getState(),
                    request.getRelationId(),
                    session.getYearId()
                    ));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("result", "-" + s);
            JSONObject jsonObject = null;
            // A null response skips both branches, so the row keeps the "0" set in onReceive.
            if (s != null) {
                try {
                    jsonObject = new JSONObject(s);
                    // getBoolean throws if "Success" is missing or not a boolean. That lands in
                    // the catch and leaves the flag as it was.
                    boolean isSuccess = jsonObject.getBoolean("Success");
                    if (isSuccess) {
                        database.deleteAdmissionRequest(request.getAdmissionRequestId());
                    } else {
                        // Clearing the flag to "" undoes the "0" that marked the row as in flight.
                        database.updateAdmissionRequest(request.getAdmissionRequestId(), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads one stored message to the school as form fields plus, when present, a single
     * attachment file.
     */
    private class SendMessageTask extends AsyncTask<String, String, String> {

        String messageFor = "", subject = "", description = "";
        MessageToSchool message = new MessageToSchool();
        String boardId = "";
        String parentId = "";
        String studentId = "";

        /**
         * The text fields are copied so doInBackground can URL-encode the copies without altering
         * the message object.
         */
        public SendMessageTask(MessageToSchool message) {
            this.message = message;
            messageFor = message.getMessageFor();
            subject = message.getSubject();
            description = message.getDescription();
            boardId = message.getBoardId();
            parentId = message.getParentId();
            studentId = message.getStudentId();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // UTF-8 is a charset every Java platform must support, so this catch does not run
                // in practice.
                messageFor = URLEncoder.encode(messageFor, "UTF-8");
                subject = URLEncoder.encode(subject, "UTF-8");
                description = URLEncoder.encode(description, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The two lists are parallel: the key at index i is paired with the value at index i,
            // so adds must stay in matching order. Board, parent and student ids here come from
            // the stored message, while the format string below takes them from the session.
            ArrayList<String> imageKeys = new ArrayList<>();
            ArrayList<String> imageValues = new ArrayList<>();

            imageKeys.add("BoardId");
            imageValues.add(boardId);
            imageKeys.add("ParentId");
            imageValues.add(parentId);
            imageKeys.add("StudentId");
            imageValues.add(studentId);
            imageKeys.add("MessageFor");
            imageValues.add(messageFor);
            imageKeys.add("Subject");
            imageValues.add(subject);
            imageKeys.add("Description");
            imageValues.add(description);
            imageKeys.add("GUId");
            // The GUId is sent as the md5 of the session guid, not the raw value.
            imageValues.add(apiClient.md5(session.getGuid()));
            imageKeys.add("YearId");
            imageValues.add(session.getYearId());


            // An empty attachment path sends an empty file array; otherwise the one stored path is
            // uploaded.
            if (message.getAttachmentPath().equals("")) {
                return apiClient.uploadFiles(ApiConstants.sendMessageUrl, String.format(ApiConstants.sendMessageParams, session.getBoardId(), session.getParentId(), session.getStudentId(), messageFor, subject, description, apiClient.md5(session.getGuid()), session.getYearId()), new String[]{}, imageKeys, imageValues);
            } else {
                return apiClient.uploadFiles(ApiConstants.sendMessageUrl, String.format(ApiConstants.sendMessageParams, session.getBoardId(), session.getParentId(), session.getStudentId(), messageFor, subject, description, apiClient.md5(session.getGuid()), session.getYearId()), new String[]{message.getAttachmentPath()}, imageKeys, imageValues);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            JSONObject jsonObject = null;
            try {
                // A malformed body or a missing or non-boolean "Success" raises JSONException,
                // which is caught and leaves the row flagged "0".
                jsonObject = new JSONObject(s);
                boolean isSuccess = jsonObject.getBoolean("Success");
                if (isSuccess) {
                    // Message rows are keyed by their parent query id for both deleting and
                    // resetting.
                    database.deleteMessage(message.getParentQueryId());
                } else {
                    database.updateMessageParentQueryId(message.getParentQueryId(), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        connectionChecker = new NetworkChecker(context);
        preferences = context.getSharedPreferences("NetworkPref", 0);
        database = new ParentDatabaseHelper(context);
        session = new AppPreferences(context);
        apiClient = new ServerClient(context);

        try {
            // onReceive runs on the main thread, so this blocks it for two seconds before
            // connectivity is checked.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        // Both branches store "" under "ip" with a synchronous commit.
        if (connectionChecker.isConnected(context)) {
            preferences.edit().putString("ip", "").commit();

            ArrayList<MessageToSchool> messages = database.getMessagesToSchool();
            for (int i = 0; i < messages.size(); i++) {
                // Flagging the row "0" before execute means the flag is already set when the task
                // starts.
                if (!database.hasUnsentMessageToSchool(messages.get(i).getParentQueryId())) {
                    database.updateMessageParentQueryId(messages.get(i).getParentQueryId(), "0");
                    new SendMessageTask(messages.get(i)).execute();
                }
            }

            ArrayList<AdmissionRequest> admissions = database.getAdmissionRequests();
            for (int i = 0; i < admissions.size(); i++) {
                if (!database.hasUnsentAdmissionRequest(admissions.get(i).getAdmissionRequestId())) {
                    database.updateAdmissionRequest(admissions.get(i).getAdmissionRequestId(), "0");
                    // On this API level, execute() runs AsyncTasks one at a time on a shared
                    // background thread, so the queued sends go out in sequence.
                    new SendAdmissionTask(admissions.get(i)).execute();
                }
            }

        } else {
            preferences.edit().putString("ip", "").commit();
        }

        // These five local broadcasts fire after every connectivity change, online or not, each
        // under its own action for a different listener.
        Intent intent1 = new Intent("networkChange");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);

        Intent intent2 = new Intent("networkChangeTimetable");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);

        Intent intent3 = new Intent("networkChangeDetail");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);

        Intent intent4 = new Intent("networkChangeDetail1");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent4);

        Intent intent5 = new Intent("networkChangeNew");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent5);
    }


}
