/*
 * Gson type token for Collection<SchoolInformation>, used by SchoolDataTask to parse both its
 * updated and its deleted information arrays.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.SchoolInformation;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class SchoolInformationTypeToken extends TypeToken<Collection<SchoolInformation>> {

	final SchoolFragment.SchoolDataTask task;
	
	 SchoolInformationTypeToken(SchoolFragment.SchoolDataTask schooldatatask) {
		 task = schooldatatask;
	 }
	
}
