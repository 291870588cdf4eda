/*
 * Copies a StoredLocation into a display model with ids, long and short titles, an address,
 * coordinates and radii.
 */
package com.priveno.xpttlib.module.models;

import com.priveno.xpttlib.entities.StoredLocation;

public class LocationModel {

    public int locationID;
    public String locationTitle;
    public String locationShortTitle;
    public String locationAddress;
    public double latitude;
    public double longitude;
    public int locationRadius;
    public int callRadius;

    public static LocationModel fromLocation(StoredLocation storedLocation) {
        LocationModel model = new LocationModel();
        model.locationID = storedLocation.getLocationId();
        model.locationTitle = storedLocation.getLocationLongDescription();
        model.locationShortTitle = storedLocation.getLocationShortDescription();
        model.locationAddress = storedLocation.getLocationAddress();
        model.latitude = storedLocation.getLatitude();
        model.longitude = storedLocation.getLongitude();
        model.locationRadius = storedLocation.getLocationRadius();
        // Both radius fields are filled from getLocationRadius, so they hold equal values after
        // fromLocation.
        model.callRadius = storedLocation.getLocationRadius();
        return model;
    }
}
