/*
 * Describes a vehicle and its driver, together with a sync timestamp, as package-private strings
 * starting empty, each with a getter and setter. Values are stored exactly as given, with no
 * parsing or checks.
 */
package com.telvifen.parent.model;

public class SelfTransport {

    /**
     * VehicleTypeId and VehicleType are stored independently, so updating one leaves the other as
     * it was.
     */
    String VehicleTypeId = "";
    String VehicleType = "";
    String VehicleNumber = "";
    String DriverName = "";
    /**
     * Contact and licence numbers are kept as text without format checks, which also preserves
     * leading zeros.
     */
    String DriverContactNumber = "";
    String DrivingLicenceNumber = "";
    String DriverPhoto = "";
    /**
     * Unparsed text; comparing two of these as strings orders them correctly only when both use
     * the same fixed-width format.
     */
    String StudentVehicleSyncDateTime = "";

    public String getDriverContactNumber() {
        return DriverContactNumber;
    }

    public String getDriverName() {
        return DriverName;
    }

    public String getDriverPhoto() {
        return DriverPhoto;
    }

    public String getDrivingLicenceNumber() {
        return DrivingLicenceNumber;
    }

    public String getStudentVehicleSyncDateTime() {
        return StudentVehicleSyncDateTime;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public String getVehicleTypeId() {
        return VehicleTypeId;
    }

    public void setDriverContactNumber(String driverContactNumber) {
        DriverContactNumber = driverContactNumber;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public void setDriverPhoto(String driverPhoto) {
        DriverPhoto = driverPhoto;
    }

    public void setDrivingLicenceNumber(String drivingLicenceNumber) {
        DrivingLicenceNumber = drivingLicenceNumber;
    }

    public void setStudentVehicleSyncDateTime(String studentVehicleSyncDateTime) {
        StudentVehicleSyncDateTime = studentVehicleSyncDateTime;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        VehicleTypeId = vehicleTypeId;
    }
}
