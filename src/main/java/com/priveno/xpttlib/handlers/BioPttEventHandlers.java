/*
 * Callback contract through which the library reports calls, login state, connectivity, uploads,
 * group changes, app lifecycle and sound events to its host. It also queries the host for a
 * Context and the phone ringer mode. NetworkUtility keeps an implementation in its bioPttEvents
 * field.
 */
package com.priveno.xpttlib.handlers;

import android.content.Context;

import com.priveno.xpttlib.AbkService;
import com.priveno.xpttlib.entities.cmd.GroupSetRole;
import com.priveno.xpttlib.entities.ui.RNCallInfo;
import com.priveno.xpttlib.entities.ui.RNExitStatus;
import com.priveno.xpttlib.entities.ui.RNLoginState;
import com.priveno.xpttlib.helpers.SoundUtility;
import com.priveno.xpttlib.module.events.MissedCallEvent;

public interface BioPttEventHandlers {

    /**
     * One of exactly two methods here that return a value, with getContext; every other method
     * returns void and only notifies.
     */
    SoundUtility.RingerMode getPhoneRingerMode();

    void onShowPageCommand(AbkService.ShowPagePayload pp);

    void onMissedCallCountEvent(MissedCallEvent event);

    void onVolumeChange(int index);

    void onIncomingCall(RNCallInfo rnci);

    void onBatteryPermissionRequest();

    void onSendEvent(String eventName);

    void onMultipleSignon(RNExitStatus status);

    /**
     * onSendEventObject and onSendEventMap share the same parameter list; only the method name
     * tells them apart.
     */
    void onSendEventObject(String eventName, Object value);

    void onSendEventMap(String eventName, Object value);

    void onChangeStatus(int index);

    void onPlayHeadsetPlug();

    void onLoginStateUpdated(RNLoginState loginState);

    void onDestroy();

    void onExtraminate();

    void onProfilePhotoUpload(boolean isSuccess);

    void onGroupProfilePhotoUpload(boolean isSuccess, String GroupId);

    void onLocationRequestPermission(int reqType);

    void onPhoneRingerModeChange(SoundUtility.RingerMode newMode);

    Context getContext();

    void onServiceStopped();

    void onGroupSaved(int groupID);

    void onGroupRoleChanged(GroupSetRole groupSetRole);

    void onUserSync();

    void onApplicationBackground();

    void onApplicationForeground();

    void onPttConnected();

    void onConnected();

    void onMediaConnected();
}
