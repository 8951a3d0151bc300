/*
 * Serializable push-message record with public fields. toString prints only the type, title,
 * content and homework id, leaving out the three extra fields.
 */
package com.cyvorio.rc.base.model;

import java.io.Serializable;

public class PushInfo implements Serializable {

    public int msgType;
    public String title;
    public String content;
    public String homeWorkId;
    public String extraOne;
    public String extraTwo;
    public String extraThree;
    @Override
    public String toString() {
        return "PushInfo [msgType" + msgType + ", title=" + title
                + ", content=" + content + ", homeWorkId=" + homeWorkId + "]";
    }
}
