/*
 * Represents the saved progress of one homework attempt, keyed by a transaction and a homework id,
 * and stores it as a JSON file. One constructor parses a .restore file; the other starts a fresh
 * record from a HomeworkInfo2 with no answers and zero elapsed time. putAnswer replaces an
 * existing answer for the same question id instead of adding a second one. save serialises the
 * whole record and replaces any earlier file named by the MD5 of transaction plus homeworkId.
 */
package com.cyvorio.rc.base.services.restore;

import com.solsabex.framework.security.StringHelper;
import com.solsabex.framework.utils.TextFileUtils;
import com.cyvorio.rc.base.bean.HomeworkInfo2;
import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.cyvorio.rc.base.utils.StorageDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestoreRecord {

    public String transaction;
    public String homeworkId;
    /**
     * Raw lists: answerList holds AnswerRecord and questionList holds HomeworkQuestion, and save
     * and findAnswer cast each element to those types.
     */
    public List answerList;
    public List questionList;

    public boolean match;
    public int totalTime;
    public int costTime;
    public int score;

    /**
     * Any read or parse error is printed and swallowed. Fields not yet read keep their defaults,
     * and both lists stay null if the text was not valid JSON.
     */
    public RestoreRecord(File file) {
        try {
            String jsonStr = TextFileUtils.readText(file, "utf-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject jsonSub;
            transaction = jsonObj.optString("transaction");
            homeworkId = jsonObj.optString("homeworkId");
            // Stored as 1 or 0; any other value, or a missing key, reads as false.
            match = (jsonObj.optInt("isMatch") == 1);
            totalTime = jsonObj.optInt("totalTime");
            costTime = jsonObj.optInt("costTime");
            score = jsonObj.optInt("score");

            JSONArray array = jsonObj.optJSONArray("questionList");
            questionList = new ArrayList<>();
            // A missing array gives an empty list, and elements that are not JSON objects are
            // skipped.
            if (array != null) {
                for (int i = 0; i < array.length(); i ++) {
                    jsonSub = array.optJSONObject(i);
                    if (jsonSub != null) {
                        questionList.add(new HomeworkQuestion(jsonSub));
                    }
                }
            }
            array = jsonObj.optJSONArray("answerList");
            answerList = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i ++) {
                    jsonSub = array.optJSONObject(i);
                    if (jsonSub != null) {
                        answerList.add(new AnswerRecord(jsonSub));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * answerList stays null until putAnswer creates it. questionList is the same list object as
     * the homework's, so changes made through either are seen by both.
     */
    public RestoreRecord(String transaction, HomeworkInfo2 homeworkInfo2) {
        this.transaction = transaction;
        this.homeworkId = homeworkInfo2.homeworkId;
        this.match = homeworkInfo2.isMatch;
        totalTime = homeworkInfo2.matchTime;
        score = homeworkInfo2.integral;
        costTime = 0;
        questionList = homeworkInfo2.questionList;
    }

    /**
     * Writes the same keys the file constructor reads, so a saved record loads back with the same
     * fields. Errors are printed, and the file may then be left unwritten.
     */
    public void save() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("transaction", transaction);
            jsonObj.put("homeworkId", homeworkId);
            jsonObj.put("isMatch", match ? 1 : 0);
            jsonObj.put("totalTime", totalTime);
            jsonObj.put("costTime", costTime);
            jsonObj.put("score", score);

            JSONArray array = new JSONArray();
            JSONObject jsonSub;
            if (questionList != null) {
                for (int i = 0; i < questionList.size(); i ++) {
                    jsonSub = ((HomeworkQuestion)questionList.get(i)).toJsonObject();
                    // Questions whose conversion returns null are left out rather than stored.
                    if (jsonSub != null) {
                        array.put(jsonSub);
                    }
                }
            }
            jsonObj.put("questionList", array);

            array = new JSONArray();
            if (answerList != null) {
                for (int i = 0; i < answerList.size(); i ++) {
                    jsonSub = ((AnswerRecord)answerList.get(i)).toJson();
                    if (jsonSub != null) {
                        array.put(jsonSub);
                    }
                }
            }
            jsonObj.put("answerList", array);

            File restoreDir = StorageDirs.getRestoreDir();
            // The file name must match the one FileRestoreStore.deleteRecord computes, or deletion
            // would miss the file.
            File file = new File(restoreDir, StringHelper.getMd5(transaction + homeworkId) + ".restore");
            // The old file is deleted before writing, so the new JSON replaces it.
            if (file.exists()) {
                file.delete();
            }
            TextFileUtils.writeText(file, jsonObj.toString(), false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Null records are ignored. For example, putting two answers for question q1 leaves one entry
     * in answerList holding the second answer's values, and any holder of that entry sees the
     * update.
     */
    public void putAnswer(AnswerRecord record) {
        if (answerList == null) {
            answerList = new ArrayList();
        }
        if (record != null) {
            AnswerRecord answer = findAnswer(record.questionId);
            if (answer != null) {
                answer.copyFrom(record);
            } else {
                answerList.add(record);
            }
        }
    }

    /**
     * Linear search that returns the first match. questionId must not be null, because equals is
     * called on it.
     */
    public AnswerRecord findAnswer(String questionId) {
        if (answerList != null) {
            for (int i = 0; i < answerList.size(); i ++) {
                if (questionId.equals(((AnswerRecord)answerList.get(i)).questionId)) {
                    return (AnswerRecord)answerList.get(i);
                }
            }
        }
        return null;
    }

}
