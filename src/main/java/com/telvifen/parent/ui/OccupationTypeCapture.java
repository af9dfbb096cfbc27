/*
 * Subclasses Gson's TypeToken so that getType() yields Collection<Occupation_Model>, the generic
 * type Gson needs to decode an occupation list.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Occupation_Model;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class OccupationTypeCapture extends TypeToken<Collection<Occupation_Model>>
{

	final CityFragment.OccupationLoadTask task;

	OccupationTypeCapture(CityFragment.OccupationLoadTask occupationloadtask)
	{
		super();
		task = occupationloadtask;
	}
}
