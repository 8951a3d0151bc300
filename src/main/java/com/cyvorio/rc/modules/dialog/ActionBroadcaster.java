/*
 * Sends app broadcasts through BroadcastUtils so other components can react to data changes. Each
 * method wraps one action string in an Intent, and only the homework action carries extras.
 */
package com.cyvorio.rc.modules.dialog;

import android.content.Intent;

import com.solsabex.framework.utils.BroadcastUtils;

/**
 * 发送广播，通知其他组件数据已经变化
 */
public class ActionBroadcaster {

    /**
     * Receivers must filter on these exact strings. The fields are public and not final, so
     * reassigning one changes what later sends use.
     */
    public static String ACTION_MISSION_CHANGE = "com.cyvorio.rc.action_missionchange";//任务改变了
    public static String ACTION_HOMEWORK_CHANGE = "com.cyvorio.rc.action_homeworkchange";//作业改变了
    public static String ACTION_USER_INFO_CHANGE = "com.cyvorio.rc.action_userinfochange";//用户信息改变了
    public static String ACTION_CLASS_INFO_CHANGE = "com.cyvorio.rc.action_classinfochange";//班级信息改变了
    public static String ACTION_FORGET_PWD = "com.cyvorio.rc.action_forgetpwd";  //忘记密码
    public static String ACTION_WRONG_COUNT_CHANGE = "com.cyvorio.rc.action_wrongcntchange";//改错个数改变了

    public static void sendMissionChanged() {
        Intent intent = new Intent(ACTION_MISSION_CHANGE);
        BroadcastUtils.send(intent);
    }

    /**
     * Receivers must read the extras under the keys homeworkId, reason and rightRate. rightRate is
     * put as a float, so it must be read with getFloatExtra.
     */
    public static void sendHomeworkChanged(String homeworkId, String reason, float rightRate) {
        Intent intent = new Intent(ACTION_HOMEWORK_CHANGE);
        intent.putExtra("homeworkId", homeworkId);
        intent.putExtra("reason", reason);
        intent.putExtra("rightRate", rightRate);
        BroadcastUtils.send(intent);
    }

    public static void sendUserInfoChanged() {
        Intent intent = new Intent(ACTION_USER_INFO_CHANGE);
        BroadcastUtils.send(intent);
    }

    public static void sendClassInfoChanged() {
        Intent intent = new Intent(ACTION_CLASS_INFO_CHANGE);
        BroadcastUtils.send(intent);
    }

    public static void sendForgetPwd() {
        Intent intent = new Intent(ACTION_FORGET_PWD);
        BroadcastUtils.send(intent);
    }

    public static void sendWrongCountChanged() {
        Intent intent = new Intent(ACTION_WRONG_COUNT_CHANGE);
        BroadcastUtils.send(intent);
    }
}
