/*
 * Pairs a list of CityInfo entries with a list of PosterInfo entries in one serializable object,
 * and both lists stay null until their setters are called.
 */
package com.sysaro.xianmai.bean;

import java.io.Serializable;

/**
 * 海报切换数据
 */
public class PosterChangeData implements Serializable {
    private java.util.List<CityInfo> cities;
    private java.util.List<PosterInfo> posters;

    public java.util.List<CityInfo> getCities() {
        return cities;
    }

    public void setCities(java.util.List<CityInfo> cities) {
        this.cities = cities;
    }

    public java.util.List<PosterInfo> getPosters() {
        return posters;
    }

    public void setPosters(java.util.List<PosterInfo> posters) {
        this.posters = posters;
    }
}
