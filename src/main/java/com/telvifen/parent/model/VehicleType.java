/*
 * Holds a vehicle type id, a type name and a capacity as private strings. The class has no setters
 * and no value-taking constructor, so nothing in it changes them from "".
 */
package com.telvifen.parent.model;

/**
 * VehicleType entity.
 * Holds the VehicleType details.
 */
public class VehicleType {

    private String VehicleTypeId = "";
    private String VehicleType = "";
    private String Capacity = "";

    public VehicleType() {

    }

    public String getVehicleType() {
        return VehicleType;
    }

    public String getVehicleTypeId() {
        return VehicleTypeId;
    }
}
