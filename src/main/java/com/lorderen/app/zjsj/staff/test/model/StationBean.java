/*
 * Serializable holder for a list of stations, each carrying a name and a number as strings.
 */
package com.lorderen.app.zjsj.staff.test.model;

import java.io.Serializable;
import java.util.List;

/**
 * 站的数据
 */
public class StationBean implements Serializable {

    public List<StationListBean> stationList;

    public static class StationListBean implements Serializable {

        public String stationName;
        public String stationNo;

    }

}
