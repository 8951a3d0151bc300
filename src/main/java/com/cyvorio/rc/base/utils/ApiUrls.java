/*
 * Builds the server request URLs the student app uses, in two shapes: a page path with plain query
 * parameters, or an endpoint path followed by "?data=" and a URL-encoded JSON object. Scheme and
 * host come from getServerHost, which reads the static environment number. The versioned API root
 * adds "v/1_2_0/", and most builders add "student/" on top of that. Each JSON payload starts from
 * buildCommonParams and then gets a transaction name, usually the session token read at call time,
 * and the keys for that request. Environment and token are read when the string is built, so a URL
 * built before setEnvironment or before login keeps the old values. Build URLs just before sending
 * them.
 */
package com.cyvorio.rc.base.utils;

import android.text.TextUtils;

import com.solsabex.framework.utils.BaseApp;
import com.solsabex.framework.utils.PreferenceHelper;
import com.solsabex.framework.utils.VersionUtils;
import com.cyvorio.rc.App;
import com.cyvorio.rc.modules.dialog.SessionUtils;

import java.net.URLEncoder;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members. Its whole state is the two static fields below, which every caller in
 * the process shares.
 */
public class ApiUrls {
    /**
     * Environment selector that getServerHost reads on every build. It starts at 3, the only value
     * for which https can be chosen.
     */
    private static int nEnviroment = 3;

    /**
     * Counter sent as "sendCnt" by getPasswordCodeUrl and getRegisterCodeUrl. It is
     * post-incremented, so the first code request in a process sends 0. The two builders share it:
     * after two password-code requests, a register-code request sends 2. Nothing in this class
     * resets it.
     */
    private static int mSendCnt = 0;

    /**
     * Affects only URLs built after this call; strings already returned keep the previous host.
     * There is no range check, so any int is accepted, and values other than 1 to 4 go to the
     * default branch of getServerHost.
     */
    public static void setEnvironment(int env) {
        nEnviroment = env;
    }

    public static int getEnvironment() {
        return nEnviroment;
    }

    static String getServerHost(boolean https) {
        StringBuffer apiHost = new StringBuffer();
        if (https && nEnviroment == 3) {
            apiHost.append("https");
        } else {
            apiHost.append("http");
        }
        // Every branch ends the host with "/", so callers can append relative paths such as "v/"
        // or "page/..." without adding a separator.
        switch (nEnviroment) {
            case 1:
                apiHost.append("://192.168.1.52:801/");
                break;
            case 2:
                apiHost.append("://test-api.example/");
                break;
            case 3:
                apiHost.append("://api.example/");
                break;
            case 4: {
                // 本机调试服务器，地址取自设置 debug_env_host
                String host = PreferenceHelper.getString2("debug_env_host");
                apiHost.append("://").append(TextUtils.isEmpty(host) ? "127.0.0.1:8089" : host).append("/");
                break;
            }
            // Unknown environment numbers use the same host as case 3, but with plain http,
            // because the scheme check above tests for exactly 3.
            default:
                apiHost.append("://api.example/");
                break;
        }
        return apiHost.toString();
    }

    /**
     * Root for static pages and getAuthenticatedUrl. These sit directly under the host with no
     * versioned prefix. In environment 3, App.strictMode decides between https and http.
     */
    public static String getBaseUrl() {
        return getServerHost(App.strictMode);
    }

    private static String getVersionedUrl() {
        StringBuffer versionUrl = new StringBuffer();
        versionUrl.append(getServerHost(true));
        versionUrl.append("v/").append("1_2_0/");
        return versionUrl.toString();
    }

    /**
     * Root for almost every JSON endpoint: the versioned root plus "student/". The builders below
     * append "user.aspx", "student.aspx", "homework.aspx", "classpk.aspx" or "cartoon.aspx" to it.
     */
    public static String getStudentUrl() {
        StringBuffer mainUrl = new StringBuffer();
        mainUrl.append(getVersionedUrl());
        mainUrl.append("student/");
        return mainUrl.toString();
    }

    /**
     * Creates a new object on each call, so keys added for one request never carry over into
     * another. It holds source, app version name, channel (from SessionUtils.getAppKey) and
     * deviceId. Builders add their own keys afterwards, and JSONObject.put replaces an existing
     * name, so a request key with one of these four names overrides the common value.
     */
    private static JSONObject buildCommonParams() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("source", "androidRCStudent");
        json.put("version", VersionUtils.getVersionName(App.getAppContext()));
        json.put("channel", SessionUtils.getAppKey());
        // The deviceId lookup has its own try, so an exception there only leaves "deviceId" out of
        // the payload. The other three keys are still returned and the request still gets built.
        try {
            json.put("deviceId", com.mob.tools.utils.c.a(BaseApp.getAppContext()).f());
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Every "?data=" builder below follows this pattern: endpoint path, "?data=", then the
     * payload's JSON text passed through URLEncoder with UTF-8. Braces and quotes become percent
     * escapes, for example "{" to "%7B" and a double quote to "%22", and spaces become "+". If
     * anything in the try throws, the catch swallows it and the returned URL ends right after
     * "?data=".
     */
    public static String getTransferNoticeUrl() {
        StringBuffer signUpUrl = new StringBuffer();
        signUpUrl.append(getStudentUrl());
        signUpUrl.append("student.aspx");
        signUpUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "getTransferNotice");
            json.put("token", SessionUtils.getCurrentUserToken());
            signUpUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return signUpUrl.toString();
    }

    /**
     * Sits directly under the versioned root rather than under "student/". The version argument is
     * sent under the "token" key, and this payload has no session token and no transaction name.
     */
    public static String getVersionCheckUrl(String version) {
        StringBuffer signUpUrl = new StringBuffer();
        signUpUrl.append(getVersionedUrl());
        signUpUrl.append("Version.aspx");
        signUpUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", version);
            signUpUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return signUpUrl.toString();
    }

    /**
     * No session token is sent, because the server identifies the user by loginName and password.
     * "deviceToken" is always the empty string. "cookie":"1" is added only when cookie is true;
     * otherwise that key is absent.
     */
    public static String getLoginUrl(String username, String password, boolean cookie) {
        StringBuffer signUpUrl = new StringBuffer();
        signUpUrl.append(getStudentUrl());
        signUpUrl.append("user.aspx");
        signUpUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "login");
            json.put("loginName", username);
            json.put("password", password);
            json.put("deviceToken", "");
            if (cookie) {
                json.put("cookie", "1");
            }
            signUpUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return signUpUrl.toString();
    }

    /**
     * Sent to user.aspx without a session token. The four arguments map to the username, mobile,
     * password and code keys.
     */
    public static String getRegisterUrl(String name, String phonenumber,
                                        String password,
                                        String code) {
        StringBuffer signUpUrl = new StringBuffer();
        signUpUrl.append(getStudentUrl());
        signUpUrl.append("user.aspx");
        signUpUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "register");
            json.put("username", name);
            json.put("mobile", phonenumber);
            json.put("password", password);
            json.put("code", code);
            signUpUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return signUpUrl.toString();
    }

    /**
     * A token-only request: the common params, the session token read at this moment, and the
     * transaction name, with nothing else added.
     */
    public static String getMyClassUrl() {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("student.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "myClass");
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * The key is spelled "classCode" here but "classcode" in getJoinClassUrl. JSON names are
     * case-sensitive, so keep each spelling as it is when editing either builder.
     */
    public static String getClassInfoUrl(String classId) {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("student.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "getClassInfo");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("classCode", classId);
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * Join request on student.aspx. The class identifier goes under the lower-case "classcode"
     * key, alongside the session token.
     */
    public static String getJoinClassUrl(String classId) {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("student.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "joinClass");
            json.put("classcode", classId);
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * Unlike the other user.aspx builders, this one also adds the session token, read at call
     * time. It reuses the mobile and passwordCode keys that getValidatePasswordCodeUrl sends and
     * adds newPassword.
     */
    public static String getForgotPasswordUrl(String mobile, String passwordCode, String newPassword) {
        StringBuffer forgotPasswordUrl = new StringBuffer();
        forgotPasswordUrl.append(getStudentUrl());
        forgotPasswordUrl.append("user.aspx");
        forgotPasswordUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "forgotPassword");
            json.put("mobile", mobile);
            json.put("passwordCode", passwordCode);
            json.put("newPassword", newPassword);
            forgotPasswordUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return forgotPasswordUrl.toString();
    }

    /**
     * The old and new passwords travel together in one payload with the session token. Which one
     * is which depends only on argument order.
     */
    public static String getModifyPasswordUrl(String password, String newPassword) {
        StringBuffer modifyPasswordUrl = new StringBuffer();
        modifyPasswordUrl.append(getStudentUrl());
        modifyPasswordUrl.append("student.aspx");
        modifyPasswordUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "modifyPassword");
            json.put("password", password);
            json.put("newPassword", newPassword);
            modifyPasswordUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return modifyPasswordUrl.toString();
    }

    /**
     * The message can hold any text, including quotes or "&". It is first escaped as a JSON string
     * and then percent-encoded, so it cannot break the query.
     */
    public static String getFeedBackUrl(String message) {
        StringBuffer feedbackUrl = new StringBuffer();
        feedbackUrl.append(getStudentUrl());
        feedbackUrl.append("student.aspx");
        feedbackUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "feedBack");
            json.put("message", message);
            feedbackUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return feedbackUrl.toString();
    }

    /**
     * Token-only request with transaction "myInfo".
     */
    public static String getMyInfoUrl() {
        StringBuffer myInfoUrl = new StringBuffer();
        myInfoUrl.append(getStudentUrl());
        myInfoUrl.append("student.aspx");
        myInfoUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "myInfo");
            myInfoUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myInfoUrl.toString();
    }

    /**
     * Token-only request with transaction "schoolRank".
     */
    public static String getSchoolRankUrl() {
        StringBuffer schoolRankUrl = new StringBuffer();
        schoolRankUrl.append(getStudentUrl());
        schoolRankUrl.append("student.aspx");
        schoolRankUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "schoolRank");
            schoolRankUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return schoolRankUrl.toString();
    }

    /**
     * Same endpoint and payload shape as getSchoolRankUrl; only the transaction name "allRank"
     * differs.
     */
    public static String getAllRankUrl() {
        StringBuffer schoolRankUrl = new StringBuffer();
        schoolRankUrl.append(getStudentUrl());
        schoolRankUrl.append("student.aspx");
        schoolRankUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "allRank");
            schoolRankUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return schoolRankUrl.toString();
    }

    /**
     * pageSize is stored as a JSON number, for example 20 becomes "pagesize":20. The two cursor
     * arguments go in as strings. The transaction name "homeworkList241" must stay exactly as
     * written.
     */
    public static String getHomeworkListUrl(int pageSize, String minHomeworkId, String minGroupIds) {
        StringBuffer homeworkListUrl = new StringBuffer();
        homeworkListUrl.append(getStudentUrl());
        homeworkListUrl.append("homework.aspx");
        homeworkListUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();

            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "homeworkList241");
            json.put("pagesize", pageSize);
            json.put("minHomeworkID", minHomeworkId);
            json.put("minGroupClassID", minGroupIds);
            homeworkListUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return homeworkListUrl.toString();
    }

    /**
     * 单独查询某个班级的家庭作业列表
     */
    public static String getHomeworkListInGroupUrl(String groupClassId,
                                                   String minHomeworkId) {
        // Uses the same minHomeworkID cursor key as getHomeworkListUrl. groupClassID takes the
        // place of the pagesize and minGroupClassID pair.
        StringBuffer homeworkListUrl = new StringBuffer();
        homeworkListUrl.append(getStudentUrl());
        homeworkListUrl.append("homework.aspx");
        homeworkListUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();

            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "homeworkListInGroup");
            json.put("groupClassID", groupClassId);
            json.put("minHomeworkID", minHomeworkId);
            homeworkListUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return homeworkListUrl.toString();
    }

    /**
     * Ranking for one homework, identified by the homeworkID key.
     */
    public static String getHomeworkRankUrl(String homeworkid) {
        StringBuffer homeworkRankUrl = new StringBuffer();
        homeworkRankUrl.append(getStudentUrl());
        homeworkRankUrl.append("homework.aspx");
        homeworkRankUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "homeworkRank");
            json.put("homeworkID", homeworkid);
            homeworkRankUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return homeworkRankUrl.toString();
    }

    /**
     * Token-only request to homework.aspx with transaction "selectGrade".
     */
    public static String getSelectGradeUrl() {
        StringBuffer selectGradeUrl = new StringBuffer();
        selectGradeUrl.append(getStudentUrl());
        selectGradeUrl.append("homework.aspx");
        selectGradeUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "selectGrade");
            selectGradeUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return selectGradeUrl.toString();
    }

    /**
     * grade and type are sent as the strings given, under keys of the same names.
     */
    public static String getSectionUrl(String grade, String type) {
        StringBuffer sectionUrl = new StringBuffer();
        sectionUrl.append(getStudentUrl());
        sectionUrl.append("homework.aspx");
        sectionUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "getSection");
            json.put("grade", grade);
            json.put("type", type);
            sectionUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return sectionUrl.toString();
    }

    /**
     * There is no null check on gameEra here. With Android's org.json, a null value passed to put
     * removes the name, so a null gameEra ends up absent just as in getSectionPkUrl.
     */
    public static String getSubSectionUrl(String sectionid, String gameEra) {
        StringBuffer subSectionUrl = new StringBuffer();
        subSectionUrl.append(getStudentUrl());
        subSectionUrl.append("homework.aspx");
        subSectionUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();

            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "getSubSection");
            json.put("sectionID", sectionid);
            json.put("gameEra", gameEra);

            subSectionUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return subSectionUrl.toString();
    }

    /**
     * The transaction string is sent exactly as spelled and must match the server. The counter
     * advances when the put runs, even if encoding fails afterwards, so a later call sends a
     * number one higher.
     */
    public static String getPasswordCodeUrl(String mobileNumber) {
        StringBuffer forgotPasswordUrl = new StringBuffer();
        forgotPasswordUrl.append(getStudentUrl());
        forgotPasswordUrl.append("user.aspx");
        forgotPasswordUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "getPassworkCode");
            json.put("mobile", mobileNumber);
            json.put("sendCnt", mSendCnt++);
            forgotPasswordUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return forgotPasswordUrl.toString();
    }

    /**
     * Sent without a session token. It uses the same mobile and passwordCode key names as
     * getForgotPasswordUrl.
     */
    public static String getValidatePasswordCodeUrl(String mobile, String passwordCode) {
        StringBuffer forgotPasswordUrl = new StringBuffer();
        forgotPasswordUrl.append(getStudentUrl());
        forgotPasswordUrl.append("user.aspx");
        forgotPasswordUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "validatePasswordCode");
            json.put("mobile", mobile);
            json.put("passwordCode", passwordCode);
            forgotPasswordUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return forgotPasswordUrl.toString();
    }

    /**
     * The token comes from the userId argument, not from SessionUtils. A single field is updated
     * only when both key and value are non-empty. Otherwise the payload holds just the common
     * params, transaction and token. For example, ("nickname", "Tom", id) adds "nickname":"Tom".
     */
    public static String getModifyInfoUrl(String key, String value, String userId) {
        StringBuffer modifyInfoUrl = new StringBuffer();
        modifyInfoUrl.append(getStudentUrl());
        modifyInfoUrl.append("student.aspx");
        modifyInfoUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "modifyInfo");
            json.put("token", userId);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
            modifyInfoUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return modifyInfoUrl.toString();
    }

    /**
     * 得到上传个人信息的头像字段的接口url
     */
    public static String getModifyHeadPhotoUrl(String userId) {
        // Sends "headPhoto" with an empty string value. This URL carries no image data, only the
        // common params, transaction and the token from userId.
        StringBuffer modifyInfoUrl = new StringBuffer();
        modifyInfoUrl.append(getStudentUrl());
        modifyInfoUrl.append("student.aspx");
        modifyInfoUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "modifyInfo");
            json.put("token", userId);
            json.put("headPhoto", "");
            modifyInfoUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return modifyInfoUrl.toString();
    }

    /**
     * Each pair's name becomes a JSON key and its value a string. A null array throws inside the
     * try, the exception is swallowed, and the URL ends at "?data=". An empty array gives the same
     * payload as getModifyInfoUrl with an empty key.
     */
    public static String getModifyInfoPairsUrl(BasicNameValuePair valuePairs[], String userId) {
        StringBuffer modifyInfoUrl = new StringBuffer();
        modifyInfoUrl.append(getStudentUrl());
        modifyInfoUrl.append("student.aspx");
        modifyInfoUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "modifyInfo");
            json.put("token", userId);
            // Pairs are applied in array order, so when two pairs share a name the later value
            // wins.
            for (BasicNameValuePair aValuePair : valuePairs) {
                json.put(aValuePair.getName(), aValuePair.getValue());
                json.put(aValuePair.getName(), aValuePair.getValue());
            }
            modifyInfoUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return modifyInfoUrl.toString();
    }

    /**
     * The city identifier is sent as "cityID" with the session token.
     */
    public static String getSearchSchoolUrl(String cityId) {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("student.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "searchSchool");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("cityID", cityId);
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * Token-only request with transaction "updateManual".
     */
    public static String getUpdateManualUrl() {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("student.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "updateManual");
            json.put("token", SessionUtils.getCurrentUserToken());
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * Sends a section and gameEra pair with the session token, the same inputs as
     * getSectionRankUrl.
     */
    public static String getMyLoserUrl(String sectionId, String gameEra) {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("homework.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "getMyLoser");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("sectionID", sectionId);
            json.put("gameEra", gameEra);
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    public static String getSectionPkUrl(String sectionId, String gameEra) {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("homework.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "sectionPk");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("sectionID", sectionId);
            // The explicit check keeps a null gameEra out of the payload, so callers may pass null
            // when no era applies.
            if (gameEra != null) {
                json.put("gameEra", gameEra);
            }
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * Same keys as getSectionPkUrl, but the put runs unconditionally.
     */
    public static String getSectionRankUrl(String sectionId, String gameEra) {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("homework.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "sectionRank");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("sectionID", sectionId);
            json.put("gameEra", gameEra);
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * Needs only sectionID besides the token; no gameEra is sent.
     */
    public static String getThroughUrl(String sectionId) {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("homework.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "through");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("sectionID", sectionId);
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * count goes in as a JSON number under "addIntegral". answerJson is put as a string, so its
     * text arrives quoted and escaped rather than as nested JSON. For example, "[1,2]" becomes
     * "pkRank":"[1,2]".
     */
    public static String getPkUrl(String sectionId, String studentId, int count, String answerJson, String gameEra) {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("homework.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "pk");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("sectionID", sectionId);
            json.put("studentID", studentId);
            json.put("addIntegral", count);
            json.put("pkRank", answerJson);
            json.put("gameEra", gameEra);
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * Fetches one homework by homeworkID with the current session token.
     */
    public static String getHomeworkUrl(String homeworkid) {
        StringBuffer homeworkUrl = new StringBuffer();
        homeworkUrl.append(getStudentUrl());
        homeworkUrl.append("homework.aspx");
        homeworkUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "getHomework");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("homeworkID", homeworkid);
            homeworkUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return homeworkUrl.toString();
    }

    /**
     * Returns only the endpoint path, with no "?data=" and nothing from buildCommonParams or the
     * session. Whoever uses it has to supply the request data.
     */
    public static String getHomeworkEndpointUrl() {
        StringBuffer homeworkUrl = new StringBuffer();
        homeworkUrl.append(getStudentUrl());
        homeworkUrl.append("homework.aspx");
        return homeworkUrl.toString();
    }

    // 通过接口退出班级
    public static String getExitClassUrl(String classId) {
        // The class is identified under "classID", a different spelling from the "classId" used by
        // the classpk.aspx builders.
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("student.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "exitClass");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("classID", classId);
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * Uses the same endpoint as getTransferNoticeUrl, with noticeID naming the entry to delete.
     */
    public static String getDeleteTransferNoticeUrl(String noticeId) {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("student.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "deleteTransferNotice");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("noticeID", noticeId);
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * Token-only request with transaction "useOnePowerCard".
     */
    public static String getUseOnePowerCardUrl() {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("student.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "useOnePowerCard");
            json.put("token", SessionUtils.getCurrentUserToken());
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * The parameters come in the order user id, then channel id. Because the keys are named, their
     * order inside the JSON does not matter, but swapped arguments at a call site would not be
     * detected.
     */
    public static String getAddDeviceUrl(String bPushUserId, String bPushChannelId) {
        StringBuffer addDeviceUrl = new StringBuffer();
        addDeviceUrl.append(getStudentUrl());
        addDeviceUrl.append("student.aspx");
        addDeviceUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "addDevice");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("bPushChannelID", bPushChannelId);
            json.put("bPushUserID", bPushUserId);
            addDeviceUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return addDeviceUrl.toString();
    }

    /**
     * Uses the same two push keys as getAddDeviceUrl, with the same argument order, under
     * transaction "logOut".
     */
    public static String getLogOutUrl(String bPushUserId, String bPushChannelId) {
        StringBuffer getLogOutUrl = new StringBuffer();
        getLogOutUrl.append(getStudentUrl());
        getLogOutUrl.append("student.aspx");
        getLogOutUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "logOut");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("bPushChannelID", bPushChannelId);
            json.put("bPushUserID", bPushUserId);
            getLogOutUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return getLogOutUrl.toString();
    }

    /**
     * Sent without a session token; only the mobile number is added.
     */
    public static String getCheckMobileUrl(String mobile) {
        StringBuffer phonenumberUrl = new StringBuffer();
        phonenumberUrl.append(getStudentUrl());
        phonenumberUrl.append("user.aspx");
        phonenumberUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "checkMobile");
            json.put("mobile", mobile);
            phonenumberUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return phonenumberUrl.toString();
    }

    /**
     * Shares mSendCnt with getPasswordCodeUrl, so the value sent here counts requests from both
     * builders.
     */
    public static String getRegisterCodeUrl(String mobile) {
        StringBuffer forgotPasswordUrl = new StringBuffer();
        forgotPasswordUrl.append(getStudentUrl());
        forgotPasswordUrl.append("user.aspx");
        forgotPasswordUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "getRegisterCode");
            json.put("mobile", mobile);

            json.put("sendCnt", mSendCnt++);
            forgotPasswordUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return forgotPasswordUrl.toString();
    }

    /**
     * The ints are turned into strings by concatenation, and the keys differ from the homework
     * list ones. For example, (id, 0, 10) gives "pageCount":"10" and "pkId":"0".
     */
    public static String getClassPkListUrl(String classId, int maxPkId, int pageSize) {
        StringBuffer uri = new StringBuffer();
        uri.append(getStudentUrl());
        uri.append("classpk.aspx");
        uri.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "classPkList");
            json.put("classId", classId);
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("pageCount", "" + pageSize);
            json.put("pkId", "" + maxPkId);
            uri.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return uri.toString();
    }

    /**
     * Concatenating with "" turns a null pkClassId into the four-character text "null" instead of
     * dropping the key. pkId is likewise sent as a string.
     */
    public static String getClassPkDetailUrl(int pkId, String pkClassId) {
        StringBuffer uri = new StringBuffer();
        uri.append(getStudentUrl());
        uri.append("classpk.aspx");
        uri.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "classPkDetail");
            json.put("classId", "" + pkClassId);
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("pkId", "" + pkId);
            uri.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return uri.toString();
    }

    /**
     * Because of the "" concatenation, a null homeworkId is sent as the text "null" rather than
     * omitted.
     */
    public static String getClassPkUrl(String homeworkId) {
        StringBuffer uri = new StringBuffer();
        uri.append(getStudentUrl());
        uri.append("classpk.aspx");
        uri.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "classPk");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("homeworkId", "" + homeworkId);
            uri.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return uri.toString();
    }

    /**
     * Static page under the base URL, with no query and no session data.
     */
    public static String getWhatClassCodeUrl() {
        StringBuffer uri = new StringBuffer();
        uri.append(getBaseUrl()).append("page/WhatClassCode.html");
        return uri.toString();
    }

    /**
     * "month" is included only when the argument is non-null and non-empty. Without it, the
     * payload has only token, transaction and classId.
     */
    public static String getStudentListUrl(String classId, String previosLastMonth) {
        StringBuffer uri = new StringBuffer();
        uri.append(getStudentUrl()).append("classpk.aspx").append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "studentList");
            json.put("classId", classId);
            if (!TextUtils.isEmpty(previosLastMonth)) {
                json.put("month", previosLastMonth);
            }
            uri.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return uri.toString();
    }

    /**
     * The flag is sent as the string "0" or "1", not as a JSON boolean.
     */
    public static String getClassPkSwitcherUrl(String classId, boolean open) {
        StringBuffer uri = new StringBuffer();
        uri.append(getStudentUrl()).append("classpk.aspx").append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "classPkSwitcher");
            json.put("classId", classId);
            json.put("openClassPk", open ? "0" : "1");//报名 为0 ，退赛为1
            uri.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return uri.toString();
    }

    /**
     * Match request for one class, keyed by classId.
     */
    public static String getMatchClassUrl(String classId) {
        StringBuffer uri = new StringBuffer();
        uri.append(getStudentUrl()).append("classpk.aspx").append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "matchClass");
            json.put("classId", classId);
            uri.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return uri.toString();
    }

    /**
     * pkId is passed through as the caller's string, unlike the int-based classpk builders.
     */
    public static String getSelectMatesUrl(String classId, String pkId) {
        StringBuffer uri = new StringBuffer();
        uri.append(getStudentUrl()).append("classpk.aspx").append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "selectMates");
            json.put("classId", classId);
            json.put("pkId", pkId);
            uri.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return uri.toString();
    }

    /**
     * studentIds is sent as a single string under "students"; this builder neither builds nor
     * checks its format.
     */
    public static String getAttackUrl(String classId, String pkClassId, String studentIds) {
        StringBuffer uri = new StringBuffer();
        uri.append(getStudentUrl()).append("classpk.aspx").append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "attack");
            json.put("classId", classId);
            json.put("students", studentIds);
            json.put("pkClassId", pkClassId);
            uri.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return uri.toString();
    }

    /**
     * A single student id also goes under the plural "students" key. The int pkId is sent as a
     * string, for example 7 becomes "7".
     */
    public static String getAgainstUrl(String classId, int pkId, String studentId) {
        StringBuffer uri = new StringBuffer();
        uri.append(getStudentUrl()).append("classpk.aspx").append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "against");
            json.put("classId", classId);
            json.put("students", studentId);
            json.put("pkId", "" + pkId);
            uri.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return uri.toString();
    }

    /**
     * Endpoint path only, like getHomeworkEndpointUrl: no query and no common params.
     */
    public static String getClassPkEndpointUrl() {
        StringBuffer homeworkUrl = new StringBuffer();
        homeworkUrl.append(getStudentUrl());
        homeworkUrl.append("classpk.aspx");
        return homeworkUrl.toString();
    }

    /**
     * Status query for one class, keyed by classId.
     */
    public static String getClassPkStatusUrl(String classId) {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl()).append("classpk.aspx").append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("transaction", "classPkStatus");
            json.put("classId", classId);
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * isClassPk becomes the string "1" or "0". The opponent id goes under "pkStudentID", not
     * "studentID".
     */
    public static String getExitPkUrl(String homeworkId, String studentId, String sectionId, boolean isClassPk) {
        StringBuffer exitPkUrl = new StringBuffer();
        exitPkUrl.append(getStudentUrl());
        exitPkUrl.append("homework.aspx");
        exitPkUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "exitPk");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("homeworkID", homeworkId);
            json.put("pkStudentID", studentId);
            json.put("sectionID", sectionId);
            json.put("isClassPk", isClassPk ? "1" : "0");
            exitPkUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return exitPkUrl.toString();
    }

    /**
     * Token-only request to cartoon.aspx.
     */
    public static String getCartoonListUrl() {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("cartoon.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "cartoonList");
            json.put("token", SessionUtils.getCurrentUserToken());
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * Delegates directly, so buying and exchanging produce identical URLs.
     */
    public static String getBuyCartoonUrl(String cartoonId) {
        return getExchangeCartoonUrl(cartoonId);
    }

    /**
     * Sends cartoonId with the session token under transaction "exchangeCartoon".
     */
    public static String getExchangeCartoonUrl(String cartoonId) {
        StringBuffer myClassUrl = new StringBuffer();
        myClassUrl.append(getStudentUrl());
        myClassUrl.append("cartoon.aspx");
        myClassUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "exchangeCartoon");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("cartoonId", cartoonId);
            myClassUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return myClassUrl.toString();
    }

    /**
     * Result of one homework, keyed by homeworkID.
     */
    public static String getHomeworkResultUrl(String homeworkid) {
        StringBuffer url = new StringBuffer();
        url.append(getStudentUrl());
        url.append("homework.aspx");
        url.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "getHomeworkResult");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("homeworkID", homeworkid);
            url.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return url.toString();
    }

    /**
     * Same key set as getHomeworkResultUrl, with transaction "homeworkDetailForRevise".
     */
    public static String getHomeworkDetailForReviseUrl(String homeworkId) {
        StringBuffer url = new StringBuffer();
        url.append(getStudentUrl());
        url.append("homework.aspx");
        url.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "homeworkDetailForRevise");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("homeworkID", homeworkId);
            url.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return url.toString();
    }

    /**
     * Same key set again, with transaction "doNotRevise".
     */
    public static String getDoNotReviseUrl(String homeworkId) {
        StringBuffer url = new StringBuffer();
        url.append(getStudentUrl());
        url.append("homework.aspx");
        url.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "doNotRevise");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("homeworkID", homeworkId);
            url.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return url.toString();
    }

    /**
     * The argument is sent as the "minHomeworkID" cursor. The "" concatenation turns null into the
     * text "null".
     */
    public static String getWipeHistoryUrl(String homeworkId) {
        StringBuffer url = new StringBuffer();
        url.append(getStudentUrl());
        url.append("homework.aspx");
        url.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "getWipeHistory");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("minHomeworkID", "" + homeworkId);
            url.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return url.toString();
    }

    /**
     * Static page under the base URL, with no parameters.
     */
    public static String getBattleUrl() {
        StringBuffer url = new StringBuffer();
        url.append(getBaseUrl()).append("page/classpk/battle.html");
        return url.toString();
    }

    /**
     * 获取商品详情页url
     */
    public static String getProductDetailUrl() {
        // Passes no extra pairs, so the query holds only the fixed session and app fields.
        return getAuthenticatedUrl("page/coinsmall/ProductDetail.aspx");
    }

    /**
     * Returns exactly the product detail URL.
     */
    public static String getCardShopUrl() {
        return getProductDetailUrl();
    }

    /**
     * Authenticated page with no extra parameters.
     */
    public static String getInviteUrl() {
        return getAuthenticatedUrl("page/MyInvite.aspx");
    }

    /**
     * 获取指定xpager地址
     */
    public static String getAuthenticatedUrl(String xpager,
                                             NameValuePair... params) {
        // Query values are appended without URL encoding, including the token, channel, version
        // and every extra pair. A value containing "&", "=" or a space must be encoded by the
        // caller. For example, a single pair a=1 yields the base URL plus
        // "page/x?token=...&source=androidRCStudent&channel=...&version=...&productId=6&a=1".
        StringBuffer url = new StringBuffer();
        url.append(getBaseUrl());
        url.append(xpager);
        url.append("?token=" + SessionUtils.getCurrentUserToken());
        url.append("&source=androidRCStudent");
        url.append("&channel=" + SessionUtils.getAppKey());
        url.append("&version=" + VersionUtils.getVersionName(App.getAppContext()));
        url.append("&productId=" + 6);
        // A varargs call with no extra arguments passes an empty array. The null check covers an
        // explicit null argument.
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                url.append("&" + params[i].getName() + "="
                        + params[i].getValue());
            }
        }
        return url.toString();
    }

    public static String getHomeworkResultPageUrl(String homeworkId) {
        StringBuffer url = new StringBuffer();
        // Passes true only in environment 3. Since getServerHost uses https only there anyway,
        // environment 3 always gets https here regardless of App.strictMode, unlike getBaseUrl.
        if (nEnviroment == 3) {
            url.append(getServerHost(true));
        } else {
            url.append(getServerHost(false));
        }
        // The query is built by plain concatenation, without encoding. getCurrentUser() is
        // dereferenced directly and outside any try, so a null current user throws
        // NullPointerException to the caller.
        url.append("page/HomeworkResult230.aspx?" +
                "homeworkID=" + homeworkId +
                "&studentID=" + SessionUtils.getCurrentUser().userId +
                "&token=" + SessionUtils.getCurrentUserToken() +
                "&channel=" + SessionUtils.getAppKey() +
                "&version=" + VersionUtils.getVersionName(App.getAppContext()));
        return url.toString();
    }

    /**
     * Static page under the base URL, with no parameters.
     */
    public static String getFaqUrl() {
        StringBuffer url = new StringBuffer();
        url.append(getBaseUrl()).append("page/FAQ_student.html");
        return url.toString();
    }

    /**
     * Token-only request to homework.aspx with transaction "getWrongQuestionsNum".
     */
    public static String getWrongQuestionsNumUrl() {
        StringBuffer wrongQuestionsUrl = new StringBuffer();
        wrongQuestionsUrl.append(getStudentUrl());
        wrongQuestionsUrl.append("homework.aspx");
        wrongQuestionsUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "getWrongQuestionsNum");
            json.put("token", SessionUtils.getCurrentUserToken());
            wrongQuestionsUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return wrongQuestionsUrl.toString();
    }

    /**
     * Token-only request with transaction "getCtbQuestionList".
     */
    public static String getCtbQuestionListUrl() {
        StringBuffer wrongQuestionsUrl = new StringBuffer();
        wrongQuestionsUrl.append(getStudentUrl());
        wrongQuestionsUrl.append("homework.aspx");
        wrongQuestionsUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "getCtbQuestionList");
            json.put("token", SessionUtils.getCurrentUserToken());
            wrongQuestionsUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return wrongQuestionsUrl.toString();
    }

    /**
     * Status query keyed by homeworkID.
     */
    public static String getMatchStatusUrl(String homeworkId) {
        StringBuffer wrongQuestionsUrl = new StringBuffer();
        wrongQuestionsUrl.append(getStudentUrl());
        wrongQuestionsUrl.append("homework.aspx");
        wrongQuestionsUrl.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "getMatchStatus");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("homeworkID", homeworkId);
            wrongQuestionsUrl.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return wrongQuestionsUrl.toString();
    }

    /**
     * Same payload as getHomeworkResultUrl except for the transaction name
     * "getHomeworkResult4Jcxl".
     */
    public static String getHomeworkResultJcxlUrl(String homeworkid) {
        StringBuffer url = new StringBuffer();
        url.append(getStudentUrl());
        url.append("homework.aspx");
        url.append("?data=");
        try {
            JSONObject json = buildCommonParams();
            json.put("transaction", "getHomeworkResult4Jcxl");
            json.put("token", SessionUtils.getCurrentUserToken());
            json.put("homeworkID", homeworkid);
            url.append(URLEncoder.encode(json.toString(), "UTF-8"));
        } catch (Exception e) {
        }
        return url.toString();
    }
}
