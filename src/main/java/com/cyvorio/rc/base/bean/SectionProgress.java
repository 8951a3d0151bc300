/*
 * Progress through one grade's sections, filled field by field by StaminaInfo.parse.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;

public class SectionProgress implements Serializable {

    public String grade;
    public String gradeName;
    public String gameEra;
    public int passSectionNum;
    public int totalSectionNum;

}
