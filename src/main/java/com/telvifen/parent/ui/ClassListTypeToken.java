/*
 * Subclassing TypeToken gives ClassListLoader a runtime Type for Collection<StageClass>, and the
 * loader that built it is kept in owner.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.ui.AdmissionRequestFragment2.ClassListLoader;
import com.telvifen.parent.model.StageClass;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

// Captures the generic collection type for Gson deserialization.
class ClassListTypeToken extends TypeToken<Collection<StageClass>> {
   final ClassListLoader owner;

   ClassListTypeToken(ClassListLoader loader) {
      this.owner = loader;
   }
}
