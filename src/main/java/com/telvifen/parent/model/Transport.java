/*
 * Describes one vehicle with id, number, route, type and capacity strings. It also holds pickup
 * and drop point lists, a second pair of ordering lists, and two String-to-String maps. Nothing in
 * the class fills, sorts or cross-checks these collections; callers set each one separately.
 */
package com.telvifen.parent.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Transport entity.
 */
public class Transport {

    String VehicleId = "";
    String VehicleNumber = "";
    String Route = "";
    String VehicleType = "";
    String VehicleCapacity = "";

    /**
     * Start as empty lists, so the getters never return null unless a setter is given null.
     */
    ArrayList<TransportResultPickup> ResultPickup = new ArrayList<>();
    ArrayList<TransportResultDrop> ResultDrop = new ArrayList<>();

    /**
     * Kept apart from ResultPickup and ResultDrop. Setting one list does not reorder or refresh
     * the other.
     */
    ArrayList<TransportResultPickup> pointsOrdering = new ArrayList<>();
    ArrayList<TransportResultDrop> pointsOrderingDrop = new ArrayList<>();

    /**
     * Keys and values are both plain strings, and the class never reads these maps itself.
     */
    HashMap<String, String> hashMapPickup = new HashMap<>();
    HashMap<String, String> hashMapDrop = new HashMap<>();
    /**
     * Has no accessor, so only code in this package can read or change it.
     */
    Boolean IsStudentVehicle = false;

    public Transport() {

    }

    public void setRoute(String route) {
        Route = route;
    }

    public void setVehicleCapacity(String vehicleCapacity) {
        VehicleCapacity = vehicleCapacity;
    }

    public void setResultDrop(ArrayList<TransportResultDrop> resultDrop) {
        this.ResultDrop = resultDrop;
    }

    public void setResultPickup(ArrayList<TransportResultPickup> resultPickup) {
        this.ResultPickup = resultPickup;
    }

    /**
     * Collection getters return the stored object itself, so changes made by the caller show up in
     * this Transport.
     */
    public ArrayList<TransportResultDrop> getResultDrop() {
        return ResultDrop;
    }

    public ArrayList<TransportResultPickup> getResultPickup() {
        return ResultPickup;
    }

    public String getRoute() {
        return Route;
    }

    public String getVehicleCapacity() {
        return VehicleCapacity;
    }

    public String getVehicleId() {
        return VehicleId;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setPointsOrdering(ArrayList<TransportResultPickup> pointsOrdering) {
        this.pointsOrdering = pointsOrdering;
    }

    public void setPointsOrderingDrop(ArrayList<TransportResultDrop> pointsOrderingDrop) {
        this.pointsOrderingDrop = pointsOrderingDrop;
    }

    public void setVehicleId(String vehicleId) {
        VehicleId = vehicleId;
    }


    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }


    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }


    public HashMap<String, String> getHashMapDrop() {
        return hashMapDrop;
    }

    public HashMap<String, String> getHashMapPickup() {
        return hashMapPickup;
    }

    public ArrayList<TransportResultPickup> getPointsOrdering() {
        return pointsOrdering;
    }

    public ArrayList<TransportResultDrop> getPointsOrderingDrop() {
        return pointsOrderingDrop;
    }

    public void setHashMapDrop(HashMap<String, String> hashMapDrop) {
        this.hashMapDrop = hashMapDrop;
    }

    public void setHashMapPickup(HashMap<String, String> hashMapPickup) {
        this.hashMapPickup = hashMapPickup;
    }
}
