package com.telvifen.parent.ui;

import com.telvifen.parent.model.VehicleType;

import java.util.Collection;

/**
 * Captures Collection<VehicleType> as a runtime type for the vehicle type load task.
 */
class VehicleTypeListTypeToken  extends c.c.c.c.a_2<Collection<VehicleType>> {
    final EditSelfTransportFragment.LoadVehicleTypesTask owner;

    VehicleTypeListTypeToken(EditSelfTransportFragment.LoadVehicleTypesTask owner) {
        this.owner = owner;
    }
}
