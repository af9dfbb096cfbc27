/*
 * Gson type token that captures Collection<GalleryPhoto>, so that a JSON array can be parsed into
 * gallery photos despite type erasure.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.GalleryPhoto;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class GalleryPhotoTypeToken extends TypeToken<Collection<GalleryPhoto>> {

	final GalleryFragment.GalleryDeltaSyncTask task;
	
	GalleryPhotoTypeToken(GalleryFragment.GalleryDeltaSyncTask gallerydeltasynctask) {
		task = gallerydeltasynctask;
	}

}
