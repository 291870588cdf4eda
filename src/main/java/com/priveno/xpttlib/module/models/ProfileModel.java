/*
 * Converts a stored Profile into a display model, mapping the numeric status through UserModel.
 */
package com.priveno.xpttlib.module.models;

import com.priveno.xpttlib.realm.entities.Profile;

public class ProfileModel {
    public String id;
    public String phoneNumber;
    public String fullName;
    public UserModel.UserStatus status;
    public PhotoModel picture;
    public int personalGroup;
    public String title;
    public String email;
    public boolean isShareLocation;
    public String formattedPhone;
    public String domainName;

    public static ProfileModel fromProfile(Profile profile) {
        ProfileModel model = new ProfileModel();
        model.id = profile.getId();
        model.phoneNumber = profile.getGsmNumber();
        // formattedPhone receives the same raw GSM number as phoneNumber, with no formatting.
        model.formattedPhone = profile.getGsmNumber();
        model.fullName = profile.getName();
        model.status = UserModel.Companion.convertToStatus(profile.getStatus());
        model.personalGroup = profile.getPersonalGroup();
        model.title = profile.getTitle();
        model.domainName = profile.getDomainName();
        model.isShareLocation = profile.isShareLocation();
        // picture stays null when the profile has none.
        if (profile.getPicture() != null)
            model.picture = new PhotoModel(profile.getPicture());
        return model;
    }
}
