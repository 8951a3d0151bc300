/*
 * Fills a verification code field from incoming text messages. onReceive handles the SMS_RECEIVED
 * broadcast, and parseMessages decodes the intent's PDUs into SmsMessage objects. For each body
 * containing a fixed marker string, extractDigits takes the first run of digits and writes it into
 * the EditText given by setCodeEditText. Any exception during this is printed and swallowed.
 */
package com.cyvorio.rc.modules.login.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReceiver extends BroadcastReceiver {
    private EditText codeEditText;

    public void setCodeEditText(EditText codeEditText) {
        this.codeEditText = codeEditText;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // 匹配
            if (intent.getAction().equals(
                    "android.provider.Telephony.SMS_RECEIVED")) {
                try {
                    SmsMessage[] messages = parseMessages(intent);
                    for (SmsMessage msg : messages) {
                        if (msg != null) {
                            String from = msg.getDisplayMessageBody();
                            // Bodies without the marker string are ignored.
                            if (!TextUtils.isEmpty(from) && from.contains("晨星课堂")) {
                                String code = extractDigits(from);
                                // extractDigits returns an empty string rather than null, so a
                                // matching body with no digits sets the field to empty text.
                                if(codeEditText != null && code != null) {
                                    // When one broadcast holds several matching messages, each
                                    // overwrites the field, so the code from the last one remains.
                                    codeEditText.setText(code+"");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }

    }

    private SmsMessage[] parseMessages(Intent intent) {
        // The pdus extra is an Object array of byte arrays, and each element becomes one
        // SmsMessage. If the extra is missing, an exception is thrown here and caught in
        // onReceive.
        Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
        byte[][] pduArray = new byte[pdus.length][];
        for (int i = 0; i < pdus.length; i++) {
            pduArray[i] = (byte[]) pdus[i];
        }
        byte[][] pduArray2 = new byte[pduArray.length][];
        SmsMessage[] msgs = new SmsMessage[pduArray2.length];
        for (int i = 0; i < msgs.length; i++) {
            pduArray2[i] = (byte[]) pduArray[i];
            msgs[i] = SmsMessage.createFromPdu(pduArray2[i]);
        }
        return msgs;
    }

    /**
     * Returns the first run of consecutive digits, or an empty string if there is none. For
     * example, "code 4821, valid 5 min" gives 4821. Any digits that come before the code in the
     * body would win instead.
     */
    private String extractDigits(String value) {
        String patternStr = "\\d+";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(value);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }
}
