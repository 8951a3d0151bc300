package com.cyvorio.rc.modules.dialog;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvorio.base.service.push.MessageListener;
import com.cyvorio.rc.base.model.PushInfo;

/**
 * Turns a pass-through push message (JSON with the PushInfo fields) into a notification; tapping it
 * opens MainActivity with the "pushInfo" extra.
 */
class PushMessageListener implements MessageListener {

    @Override
    public void onMessage(String message) {
        // A message that is not a JSON object is dropped without a notification.
        try {
            JSONObject json = new JSONObject(message);
            PushInfo pushInfo = new PushInfo();
            // The opt getters give 0 or "" for missing keys, so a partial message still shows a
            // notification.
            pushInfo.msgType = json.optInt("msgType");
            pushInfo.title = json.optString("title");
            pushInfo.content = json.optString("content");
            pushInfo.homeWorkId = json.optString("homeWorkId");
            pushInfo.extraOne = json.optString("extraOne");
            pushInfo.extraTwo = json.optString("extraTwo");
            pushInfo.extraThree = json.optString("extraThree");
            NotificationHelper.show(pushInfo.title, pushInfo.content, null, pushInfo);
        } catch (JSONException e) {
        }
    }
}
