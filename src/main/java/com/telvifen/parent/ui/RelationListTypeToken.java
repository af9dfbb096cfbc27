/*
 * Subclassing TypeToken gives RelationLoader a runtime Type for Collection<Relation>, and the
 * loader that built it is kept in owner.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.ui.AdmissionRequestFragment2.RelationLoader;
import com.telvifen.parent.model.Relation;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

// Captures the generic collection type for Gson deserialization.
class RelationListTypeToken extends TypeToken<Collection<Relation>> {
   final RelationLoader owner;

   RelationListTypeToken(RelationLoader loader) {
      this.owner = loader;
   }
}
