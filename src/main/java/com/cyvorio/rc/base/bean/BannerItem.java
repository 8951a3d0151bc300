/*
 * Plain serializable holder for one picture entry: image, link, title and type.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;

public class BannerItem implements Serializable {

    public String pic;
    public String url;
    public String title;

    public int type = 0;

}
