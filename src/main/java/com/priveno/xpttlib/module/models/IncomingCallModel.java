/*
 * Builds the model shown for an incoming call from an IncomingCallEvent. It looks up the caller
 * and, for group calls, the group in the Realm store, then picks a PERSON or GROUP type from what
 * was found. Playback state, replay flag, status and direction come from the event. The nested
 * Location carries an optional place name, coordinates and radius for calls that have a location.
 */
package com.priveno.xpttlib.module.models;

import com.priveno.xpttlib.module.events.CallEvent;
import com.priveno.xpttlib.module.events.CallRecipient;
import com.priveno.xpttlib.module.events.IncomingCallEvent;
import com.priveno.xpttlib.realm.RealmStore;
import com.priveno.xpttlib.realm.entities.Group;
import com.priveno.xpttlib.realm.entities.User;

public class IncomingCallModel {

    /**
     * Place tied to a call; the name-only constructor leaves latitude, longitude and radius at
     * zero.
     */
    public static class Location {
        public Location(String locName) {
            this.locName = locName;
        }

        public Location(String locName, double latitude, double longitude, int radius) {
            this.locName = locName;
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
        }

        public String locName;
        public double latitude = 0.0;
        public double longitude = 0.0;
        public int radius = 0;
    }

    /**
     * Error, recordDate, callLocation and isLocation are not set here, so they keep their field
     * defaults.
     */
    public static IncomingCallModel fromEvent(IncomingCallEvent event) {
        IncomingCallModel model = new IncomingCallModel();
        model.id = event.sessionId;
        model.messageId = event.messageId;
        // An unknown fromId leaves user null, and type keeps its PERSON default.
        User who = RealmStore.Companion.getStore().getUserRQS().get(event.fromId);
        if (who != null) {
            model.user = UserModel.Companion.fromUser(who);
            model.type = CallHistoryModel.CallType.PERSON;
        }

        // A null to.type fails this test and takes the PERSON branch. A group call becomes GROUP
        // only when the group is found in the store.
        if (event.to.type == CallRecipient.CallRecipientType.GROUP) {
            Group group = RealmStore.Companion.getStore().getGroupRQS().get(event.to.id);
            if (group != null && group.getGroupInType() != 2) {
                // inType == 2 olan gruplar burada atlanır
                model.group = GroupModel.Companion.fromGroup(group);
                model.type = CallHistoryModel.CallType.GROUP;
            } else {
                model.type = CallHistoryModel.CallType.PERSON;
            }
        } else model.type = CallHistoryModel.CallType.PERSON;
        model.isReplay = event.isReplay;
        // Always starts as playing, whatever the event's status. Time and duration are not copied.
        model.isPlaying = true;
        model.status = event.status;
        model.direction = event.direction;
        return model;
    }

    /**
     * False unless a caller sets it, because fromEvent never changes it.
     */
    public boolean isLocation = false;

    public String id;
    public String messageId;

    public UserModel user;
    public GroupModel group;
    public Location callLocation;

    public int time;
    public int duration;

    public boolean isReplay;
    public boolean isPlaying = true;
    public CallHistoryModel.CallType type = CallHistoryModel.CallType.PERSON;

    public CallEvent.Status status;
    public CallEvent.Direction direction;
    public long recordDate;

    public String error;
}
