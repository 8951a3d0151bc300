/*
 * Keeps restore records in memory, backed by .restore files in the restore directory. loadRecords
 * rebuilds the list from disk, and findRecord matches a record only when both its transaction and
 * its homework id match. createRecord builds a record and adds it to the list only when save is
 * true. deleteRecord removes the record from both the list and the disk. Files are written by
 * RestoreRecord.save, not by this store, so a created record lives only in memory until it is
 * saved.
 */
package com.cyvorio.rc.base.services.restore;

import com.solsabex.framework.security.StringHelper;
import com.cyvorio.rc.base.bean.HomeworkInfo2;
import com.cyvorio.rc.base.utils.StorageDirs;

import java.io.File;
import java.util.Vector;

public class FileRestoreStore implements RestoreStore {

    /**
     * Raw Vector of RestoreRecord objects, cast back on each lookup.
     */
    private Vector records;

    public FileRestoreStore()
    {
        records = new Vector();
    }

    @Override
    public void loadRecords() {
        // 重新读取时先清空，避免同一记录重复加入
        records.clear();
        // The list was cleared above, so the list ends up holding exactly the records parsed from
        // the current files.
        File restoreDir = StorageDirs.getRestoreDir();
        RestoreRecord record;
        if (restoreDir != null && restoreDir.exists()) {
            File[] restoreFiles = restoreDir.listFiles();
            for (int i = 0; i < restoreFiles.length; i ++) {
                // Only names ending in .restore are parsed; a file that fails to parse still adds
                // a record holding whatever fields were read before the error.
                if (restoreFiles[i].exists() && restoreFiles[i].getName().endsWith(".restore")) {
                    record = new RestoreRecord(restoreFiles[i]);
                    records.add(record);
                }
            }
        }
    }

    @Override
    public RestoreRecord findRecord(String transaction, String homeworkId) {
        RestoreRecord res = null;
        if (records != null) {
            for (int i = 0; i < records.size(); i ++) {
                res = (RestoreRecord)records.get(i);
                // The arguments are dereferenced, so both must be non-null; a stored record with
                // null fields simply does not match.
                if (homeworkId.equals(res.homeworkId) && transaction.equals(res.transaction)) {
                    return res;
                }
            }
        }
        return null;
    }

    @Override
    public RestoreRecord createRecord(String transaction, HomeworkInfo2 homeworkInfo, boolean save) {
        RestoreRecord record = new RestoreRecord(transaction, homeworkInfo);
        if (save) {
            records.add(record);
        }
        return record;
    }

    @Override
    public void deleteRecord(String transaction, String homeworkId) {
        RestoreRecord record = findRecord(transaction, homeworkId);
        if (record != null) {
            records.remove(record);
        }
        File restoreDir = StorageDirs.getRestoreDir();
        // The name is the MD5 of transaction followed by homeworkId, the same name
        // RestoreRecord.save writes, so the file is removed even when no in-memory record was
        // found.
        File file = new File(restoreDir, StringHelper.getMd5(transaction + homeworkId) + ".restore");
        if (file.exists()) {
            file.delete();
        }
    }

}
