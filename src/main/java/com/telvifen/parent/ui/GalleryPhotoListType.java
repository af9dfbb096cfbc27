/*
 * Gson TypeToken for Collection<GalleryPhoto> that holds its GalleryFragment.GalleryFullSyncTask
 * owner.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.GalleryPhoto;

import java.util.Collection;

class GalleryPhotoListType extends com.google.gson.reflect.TypeToken<Collection<GalleryPhoto>> {
    final GalleryFragment.GalleryFullSyncTask owner;
    GalleryPhotoListType(GalleryFragment.GalleryFullSyncTask owner){
        this.owner = owner;
    }

}
