/*
 * Checks the installed APK against digests it carries inside itself. It opens the archive at the
 * app's sourceDir, hashes the manifest and signature-file entries with StringHelper.getMd5, and
 * passes only if both hashes appear in a third index entry. Each outcome is reported as an
 * analytics event with a valid flag and, on failure, a reason. The text before the first '=' in
 * the index entry becomes the tag, which getTag obtains by running the check while no tag is set
 * yet.
 */
package com.cyvorio.rc.base.services.validation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.solsabex.framework.log.Logger;
import com.solsabex.framework.security.StringHelper;
import com.solsabex.framework.utils.BaseApp;
import com.solsabex.framework.utils.FileUtils;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class JarSignatureValidator implements ApkValidator {

    /**
     * Empty until verify reads the index entry, and stays empty if the check stops before that
     * point.
     */
    private String tag = "";

    @Override
    public boolean isValid() {
        // Uses the application context, not a caller's, and runs the full check on every call.
        boolean res = verify(BaseApp.getAppContext());
        Logger.info("devuser", "isValid: " + res);
        return res;
    }

    @Override
    public String getTag(Context context) {
        // The check runs only while tag is empty, so a check that never reached the index entry is
        // repeated on each call. Its boolean result is ignored here.
        if (TextUtils.isEmpty(tag)) {
            verify(context);
        }
        return tag;
    }

    // compares the digests of MANIFEST.MF and CERT.SF with those recorded in chs.dis
    private boolean verify(Context context) {
        boolean res = false;
        String apkPath = getApkPath(context);
        // Without a path, the check fails at once with reason "path not found".
        if (TextUtils.isEmpty(apkPath)) {
            Map<String, String> params = new HashMap<>();
            params.put("valid", "false");
            params.put("reason", "path not found");
            AnalyticsHelper.trackEventWithParams("event_valid", params);
            return res;
        }
        InputStream in = null;
        try {
            // The APK is opened as a jar archive, so its META-INF entries can be read by name.
            JarFile jarFile = new JarFile(apkPath);
            JarEntry certFile = jarFile.getJarEntry("META-INF/MANIFEST.MF");
            in = jarFile.getInputStream(certFile);
            byte[] manifestBytes = FileUtils.readStream(in);
            // The bytes are decoded as UTF-8 text before hashing, because getMd5 takes a string.
            String manifestMd5 = StringHelper.getMd5(new String(manifestBytes, "UTF-8"));
            // The stream is closed after each entry because the variable in is reused; the finally
            // block closes only the last stream.
            if (in != null) {
                in.close();
            }
            certFile = jarFile.getJarEntry("META-INF/CERT.SF");
            in = jarFile.getInputStream(certFile);
            byte[] certBytes = FileUtils.readStream(in);
            String certMd5 = StringHelper.getMd5(new String(certBytes, "UTF-8"));
            if (in != null) {
                in.close();
            }
            Logger.info("devuser", "manifestMd5 :" + manifestMd5 + ", certMd5: " + certMd5);

            certFile = jarFile.getJarEntry("META-INF/chs.dis");
            // A missing index entry fails with "chs not found" before tag is set.
            if (certFile == null) {
                Map<String, String> params = new HashMap<>();
                params.put("valid", "false");
                params.put("reason", "chs not found");
                AnalyticsHelper.trackEventWithParams("event_valid", params);
                return false;
            }
            in = jarFile.getInputStream(certFile);
            byte[] certDisBytes = FileUtils.readStream(in);
            String certIndex = new String(certDisBytes, "UTF-8");
            if (in != null) {
                in.close();
            }

            // The tag is the text before the first '=', or the whole text if there is none; for
            // example, "abc=123" gives "abc".
            String[] strs = certIndex.split("=");
            tag = strs[0];
            Logger.info("devuser", "chs :" + certIndex);

            // Both hashes only need to appear somewhere in the index text. Success returns here
            // and skips the default-fail event below.
            if (certIndex.contains(manifestMd5) && certIndex.contains(certMd5)) {
                Map<String, String> params = new HashMap<>();
                params.put("valid", "true");
                AnalyticsHelper.trackEventWithParams("event_valid", params);
                return true;
            }
            // A mismatch records "check fail" and then falls through, so a "default fail" event is
            // also sent.
            Map<String, String> params = new HashMap<>();
            params.put("valid", "false");
            params.put("reason", "check fail");
            AnalyticsHelper.trackEventWithParams("event_valid", params);
        } catch (Exception ex) {
            // Any exception while reading entries is reported as "error" and also falls through to
            // the default failure event.
            ex.printStackTrace();
            Map<String, String> params = new HashMap<>();
            params.put("valid", "false");
            params.put("reason", "error");
            AnalyticsHelper.trackEventWithParams("event_valid", params);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                }
            }
        }
        // Reached after a mismatch or an exception; the early returns for success, missing path
        // and missing index skip it.
        Map<String, String> params = new HashMap<>();
        params.put("valid", "false");
        params.put("reason", "default fail");
        AnalyticsHelper.trackEventWithParams("event_valid", params);
        return false;
    }

    /**
     * Returns the empty string when context is null or the package lookup fails, which verify
     * reports as "path not found".
     */
    private String getApkPath(Context context) {
        String path = "";
        if (context == null) {
            return path;
        }
        try {
            String pkgName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            if (appInfo != null) {
                // sourceDir is the path of the installed base APK file.
                path = appInfo.sourceDir;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return path;
    }

}
