/*
 * Issues a single GET for station data and maps the reply straight to StationBean with asClass,
 * skipping the base-response parsing the other API classes use.
 */
package com.lorderen.app.zjsj.staff.rxhttp.api;

import com.lorderen.app.zjsj.staff.test.model.StationBean;

import io.reactivex.rxjava3.core.Observable;

import rxhttp.wrapper.param.RxHttp;

public class API_Test {
    /**
     * 获取上海地铁站点信息
     * @return Observable<StationBean>
     */
    public Observable<StationBean> getSHMetroLine(int id){
        // setDomainToBaseUrlTestIfAbsent points the path at the test base address only when no
        // domain was set. The fixed headers below are sent alongside the global ones, and id
        // travels as a query parameter.
        return RxHttp.get("/")
                //未指定域名时使用测试域名
                .setDomainToBaseUrlTestIfAbsent()
                .addHeader("Content-Type","application/json")
                .addHeader("AppId","YOUR_APP_ID")
                .addHeader("UniformGateway","https://cn-hangzhou-mgs-gw.cloud.alipay.com/mgw.htm")
                .addHeader("WorkspaceId","newTest")
                .addHeader("appVersion","1.0")
                .addHeader("operation-type","com.lorderen.metro.travel.station.getStationVersion")
                .add("id",id)
                .asClass(StationBean.class);
    }
}
