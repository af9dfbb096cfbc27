/*
 * Gson type token for a Collection of VehicleType, keeping the
 * EditSelfTransportFragment.LoadVehicleTypesTask it was built with.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.VehicleType;

import java.util.Collection;

class VehicleTypeListTypeToken  extends com.google.gson.reflect.TypeToken<Collection<VehicleType>> {
    final EditSelfTransportFragment.LoadVehicleTypesTask owner;

    VehicleTypeListTypeToken(EditSelfTransportFragment.LoadVehicleTypesTask owner) {
        this.owner = owner;
    }
}
