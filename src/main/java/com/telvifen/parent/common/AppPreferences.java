/*
 * Stores the signed-in parent's session and settings in one private SharedPreferences file named
 * by ServiceConfig.appName. Every setter writes one key and calls commit(), so the value is on
 * disk before it returns. String getters fall back to "", language falls back to "en" and the
 * login flag to false. The paging counters and record flags use composite keys that embed the
 * current board, parent and student ids, so set those ids before calling the page methods.
 * logout() wipes the file and then empties the local database on a worker thread.
 */
package com.telvifen.parent.common;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

	/**
	 * These key strings are the names values are saved under; renaming one makes values already
	 * saved under the old name unreachable.
	 */
	String schoolIndexKey="schoolIndex";


	SharedPreferences preferences;
	public Context context;



	String grNoKey="grNo";
	String mobileKey="mobile";
	String passwordKey="password";
	String regidKey="regid";
	String boardNameKey="boardname";
	String isLoginKey="isLogin";
	String boardIdKey="boardId";
	String studentIdKey="studentId";
	String studentPhotoKey="studentPhoto";
	String schoolLogoKey="schoolLogo";
	String parentIdKey="parentId";
	String languageKey="language";
	String guidKey="GUID";


	String pageIndexKey="pageIndex";
	/**
	 * The saved suffix is spelled "pageHaveRecoed", and flags already on disk are found only by
	 * this exact text.
	 */
	String pageHaveRecordKey="pageHaveRecoed";

	String classDivisionIdKey="classDivisionId";
	String videosKey="videos";
	String firebaseTokenKey ="newFireBaseToken";
	String socketIdKey ="socketId";
	String socketBoardIdsKey ="socketBoardIds";
	String socketParentIdsKey ="socketParentIds";
	String appInBackgroundKey="isAppInBackground";
	String yearIdKey = "yearId";
	String studentIdsKey="studentIds";
	String studentNameKey="studentName";
	String standardKey="standard";
	String divisionKey="division";






	/**
	 * Every instance opens the same named file, so separate instances read and write the same
	 * values.
	 */
	public AppPreferences(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(ServiceConfig.appName, Context.MODE_PRIVATE);

	}

	/**
	 * Clears every key, including the login flag and all ids, before the database cleanup starts.
	 * The cleanup runs on a new thread, so the method returns while rows may still exist, and a
	 * failure there is only printed.
	 */
	public void logout() {
		preferences.edit().clear().commit();
		new Thread(new Runnable() {
			public void run() {

				try {
					edutec_app.parentDatabaseHelper.deleteAllRecord();
				} catch ( Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void setLoggedIn(Boolean isLogin) {
		preferences.edit().putBoolean(isLoginKey, isLogin).commit();
	}

	public String getBoardName() {
		return preferences.getString(boardNameKey, "");
	}

	public void setBoardName(String boardName) {
		preferences.edit().putString(boardNameKey, boardName).commit();
	}
	public String getGrNo() {
		return preferences.getString(grNoKey, "");
	}

	public void setGrNo(String grNo) {
		preferences.edit().putString(grNoKey, grNo).commit();
	}

	/**
	 * The language falls back to "en" when none has been saved, including after logout.
	 */
	public String getLanguage() {
		return preferences.getString(languageKey, "en") ;
	}

	public boolean isLoggedIn() {
		 return preferences.getBoolean(isLoginKey, false);
	}
	public void setMobile(String mobile) {
		preferences.edit().putString(mobileKey, mobile).commit();
	}

	public void setFirebaseToken (String fireBaseToken) {
		preferences.edit().putString(firebaseTokenKey, fireBaseToken).commit();
	}

	public String getParentId() {
		return preferences.getString(parentIdKey, "");
	}
	public String getPassword() {
		return preferences.getString(passwordKey, "");
	}
	public String getRegId() {
		return preferences.getString(regidKey, "");
	}
	public void setPassword(String password) {
		preferences.edit().putString(passwordKey, password).commit();
	}
	public void setRegId(String regid) {
		preferences.edit().putString(regidKey, regid).commit();
	}

	public String getStudentPhoto() {
		return preferences.getString(studentPhotoKey, "");
	}

	public void  setSocketBoardIds(String socketIds) {
		preferences.edit().putString(socketBoardIdsKey, socketIds).commit();
	}

	public void  setSocketParentIds(String socketIds) {
		preferences.edit().putString(socketParentIdsKey, socketIds).commit();
	}



	public void setStudentId(String studentId) { preferences.edit().putString(studentIdKey, studentId).commit(); }

	public void setStudentIds(String studentIds) { preferences.edit().putString(studentIdsKey, studentIds).commit(); }

	public void setStudentName(String studentName) { preferences.edit().putString(studentNameKey, studentName).commit(); }

	public void setStandard(String standard) { preferences.edit().putString(standardKey, standard).commit(); }

	public void setDivision(String division) { preferences.edit().putString(divisionKey, division).commit(); }

	public void setStudentPhoto(String studentPhoto) {
		preferences.edit().putString(studentPhotoKey, studentPhoto).commit();
	}

	public void setYearId(String yearId) {
		preferences.edit().putString(yearIdKey, yearId).commit();
	}


	public String getBoardId() {
		return preferences.getString(boardIdKey, "");
	}

	public void  setBoardId(String boardId) {
		preferences.edit().putString(boardIdKey, boardId).commit();
	}



	public String getClassDivisionId() {
		return preferences.getString(classDivisionIdKey, "");
	}

	public void setClassDivisionId(String classDivisionId) {
		preferences.edit().putString(classDivisionIdKey, classDivisionId).commit();
	}

	public String getGuid() {
		return preferences.getString(guidKey, "");
	}

	public void setGuid(String guid) { preferences.edit().putString(guidKey, guid).commit(); }


	public void setLanguage(String lagnuage) {
		preferences.edit().putString(languageKey, lagnuage).commit();
	}


	public String getMobile() {
		return preferences.getString(mobileKey, "");
	}

	public String getFirebaseToken() { return preferences.getString(firebaseTokenKey, ""); }

	/**
	 * Marks the page as having no more records for the current board, parent and student. Key
	 * example: page "notice", board "5", parent "9" and student "12" give
	 * "notice_5_9_12_pageHaveRecoed".
	 */
	public void resetPageRecord(String pageName) {
		preferences.edit().putBoolean(pageName  + '_' + getBoardId() + '_' + getParentId() +'_'+ getStudentId() + '_' + pageHaveRecordKey, false).commit();
    }

	/**
	 * Reads the current index through getPageIndex and stores one more. With nothing saved yet the
	 * read gives 1, so the first call stores 2.
	 */
	public void incrementPageIndex(String pageName) {
		preferences.edit().putInt(pageName  + '_' + getBoardId() + '_' + getParentId() +'_'+ getStudentId() + '_' + pageIndexKey, getPageIndex(pageName) + 1).commit();
	}

	public void setParentId(String parentId) {
		preferences.edit().putString(parentIdKey, parentId).commit();
	}

	public String getSchoolLogo() {
		return preferences.getString(schoolLogoKey, "");

	}
	public String getStudentId() {
		return preferences.getString(studentIdKey, "");

	}
	public void setSchoolLogo(String schoolLogo) {
		preferences.edit().putString(schoolLogoKey, schoolLogo).commit();
	}

	public String getYearId() {
		return preferences.getString(yearIdKey, "");
	}

	/**
	 * Falls back to 1 when this page has no counter for the current ids, so paging starts again at
	 * 1 after a logout or an id change.
	 */
	public int getPageIndex(String pageName) {
		return preferences.getInt(pageName   + '_' + getBoardId() + '_' + getParentId() +'_'+ getStudentId() +'_'+pageIndexKey, 1);

	}

	public void setSchoolIndex(int id) {
		preferences.edit().putInt(schoolIndexKey, id).commit();
	}

	/**
	 * Falls back to true, so a page counts as having records until resetPageRecord stores false
	 * for the same ids.
	 */
	public boolean isPageRecorded(String page) {
        return preferences.getBoolean(page + '_' + getBoardId() + '_' + getParentId() + '_' + getStudentId() + '_' + pageHaveRecordKey, true);
    }

	public void setAppInBackground(Boolean isLogin) {
		preferences.edit().putBoolean(appInBackgroundKey, isLogin).commit();
	}
}
