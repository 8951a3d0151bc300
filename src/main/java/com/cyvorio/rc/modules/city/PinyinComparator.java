/*
 * Orders PinyinIndexModel items by their pinyin text, ignoring case, for sorting the index list.
 */
package com.cyvorio.rc.modules.city;

import com.cyvorio.rc.base.bean.PinyinIndexModel;

import java.util.Comparator;

class PinyinComparator implements Comparator {

    final PinyinLoadTask loadTask;

    PinyinComparator(PinyinLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public int compare(Object o1, Object o2) {
        PinyinIndexModel pim1 = ((PinyinIndexModel) o1);
        PinyinIndexModel pim2 = ((PinyinIndexModel) o2);

        return compareByPinyin(pim1, pim2);
    }

    public int compareByPinyin(PinyinIndexModel pim1, PinyinIndexModel pim2) {
        // compareToIgnoreCase puts a before B. A null pinyin on either side throws
        // NullPointerException.
        return pim1.getPinyin().compareToIgnoreCase(pim2.getPinyin());
    }
}
