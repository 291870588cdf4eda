/*
 * Collects StoredLocation entries. The list starts empty, grows through Add and is returned as the
 * same list, not a copy, by GetList, so changes the caller makes to it show up here.
 */
package com.priveno.xpttlib.entities;

import java.util.ArrayList;

public class LocationListResponse extends CommonHttpResponse {
    ArrayList<StoredLocation> storedLocations = new ArrayList<>();

    public LocationListResponse(){
        super();
    }

    public void Add(StoredLocation storedLocation){
        storedLocations.add(storedLocation);
    }

    public ArrayList<StoredLocation> GetList(){
        return storedLocations;
    }
}
