package com.ralmelor.elves.Bean;

import com.github.promeg.pinyinhelper.Pinyin;

/** A region of assets/city.json; regions sort by the pinyin of their names. */
public class CityBean implements Comparable<CityBean> {

    private String region_id;
    private String region_name;

    public String getRegion_id() {
        return region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    @Override
    public int compareTo(CityBean other) {
        return Pinyin.toPinyin(region_name, "").compareTo(Pinyin.toPinyin(other.region_name, ""));
    }
}
