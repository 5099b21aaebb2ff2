/*
 * Runs the API test screen's three demo calls through HttpWrapper and RxHttp and reports results
 * with dialogs and the view. testRpc makes one call and uses BaseObserver's loading.
 * testFlatMapRpc chains three calls one after another and manages loading itself. testDownLoad
 * streams a file to external storage while a progress dialog updates. The download's Disposable is
 * kept so detachView can stop it, while the other two calls are tied to the activity through
 * RxLife.
 */
package com.lorderen.app.zjsj.staff.test;

import android.os.Environment;
import android.util.Log;

import com.lorderen.app.zjsj.staff.base.presenter.BasePresenter;
import com.lorderen.app.zjsj.staff.rxhttp.HttpWrapper;
import com.lorderen.app.zjsj.staff.rxhttp.observer.BaseObserver;
import com.lorderen.app.zjsj.staff.test.model.StationBean;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import rxhttp.wrapper.param.RxHttp;

/**
 * @desc 测试接口
 */
public class TestAPIPresenter extends BasePresenter<TestAPIContract.View> implements TestAPIContract.Presenter {

    private static final String TAG = "TestAPIPresenter";

    /** The running download, disposed when the view is detached. */
    private Disposable downloadDisposable;

    @Override
    public void detachView() {
        // Disposing here stops the download callbacks, which touch mView, from running after
        // detach.
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }
        super.detachView();
    }

    @Override
    public void testRpc() {
        HttpWrapper.getInstance().getApi_test().getSHMetroLine(1).to(RxLife.toMain(mView.getBaseActivity())).subscribe(new BaseObserver<StationBean>(mView) {
            @Override
            public void httpSuccess(StationBean result) {
                // Reads the first station, so stationList must hold at least one entry.
                MessageDialog.show("success", result.stationList.get(0).stationName, "ok");
            }

            @Override
            public void httpFail(Throwable e) {
                // Also runs when offline and for non-403 server errors, which BaseObserver has
                // already shown as a toast.
                MessageDialog.show("fail", e.getMessage(), "ok");
            }
        });
    }

    @Override
    public void testDownLoad() {
        // The file goes to the external storage root and is named by the current time in
        // milliseconds, so each call writes a new file.
        String destPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/"+System.currentTimeMillis() + ".apk";
        // The staff.downloadUrl system property can replace the source address; progress callbacks
        // run on the Android main thread.
        downloadDisposable = RxHttp.get(System.getProperty("staff.downloadUrl", "https://5de3f4d5e647c5f3b4981c62efd1b7f4.rdt.tfogc.com:49156/imtt.dd.qq.com/sjy.20002/sjy.00004/16891/apk/B3ECE400F69022DAB5BD166E1522941C.apk?mkey=63070e1d8fc66b9a3964abfccd484a41&arrive_key=23503396161&fsname=com.app.shanghai.metro_2.5.01_122501.apk&hsr=4d5s&cip=203.0.113.98&proto=https"))
                .asDownload(destPath, AndroidSchedulers.mainThread(), progress -> {
                    int currentProgress = progress.getProgress();    //当前进度 0-100
                    long currentSize = progress.getCurrentSize();    //当前已下载的字节大小
                    long totalSize = progress.getTotalSize();  //要下载的总字节大小    http网络响应头里返回的contentLength
                    // getProgress runs from 0 to 100 and is divided by 100f for the dialog's 0 to
                    // 1 scale, so 45 shows "45%" at 0.45. The dialog cannot be cancelled, so it
                    // stays until the success or error callback dismisses it.
                    WaitDialog.show( "文件下载中\n"+currentProgress+"%",currentProgress / 100f).setCancelable(false);
                }).subscribe(s -> {
                    WaitDialog.dismiss();
                    mView.showAlert("已成功下载至手机根目录下，请打印后进行后续操作");
                }, throwable -> {
                    WaitDialog.dismiss();
                    mView.showFailToast("文件下载失败");
                });
    }

    @Override
    public void testFlatMapRpc() {
        // Each flatMap starts the next call only after the previous one emits, so the three
        // requests run in turn and an error in any of them goes straight to onError.
        HttpWrapper.getInstance().getApi_test().getSHMetroLine(1)
                .flatMap(new Function<StationBean, ObservableSource<StationBean>>() {
                    @Override
                    public ObservableSource<StationBean> apply(StationBean s) throws Throwable {
                        Log.e(TAG, "第1个请求完成");
                        // The sleeps add one second and then three seconds between calls, blocking
                        // whichever thread delivers the previous result.
                        Thread.sleep(1000);
                        return HttpWrapper.getInstance().getApi_test().getSHMetroLine(1);
                    }
                }).flatMap(new Function<StationBean, ObservableSource<StationBean>>() {
                    @Override
                    public ObservableSource<StationBean> apply(StationBean s) throws Throwable {
                        Log.e(TAG, "第2个请求完成");
                        Thread.sleep(3000);
                        return HttpWrapper.getInstance().getApi_test().getSHMetroLine(1);
                    }
                }).to(RxLife.toMain(mView.getBaseActivity())).subscribe(new BaseObserver<StationBean>(mView,false) {

                    @Override
                    public void httpBegin() {
                        super.httpBegin();
                        Log.e(TAG, "请求开始 开始显示loading");
                        mView.showLoading();
                    }

                    @Override
                    public void httpSuccess(StationBean result) {
                        super.httpSuccess(result);
                        Log.e(TAG, "第3个请求完成");
                        // Reads the fourth station, at index 3, of the last response.
                        MessageDialog.show("success", result.stationList.get(3).stationName, "ok");
                    }

                    @Override
                    public void httpFail(Throwable e) {
                        super.httpFail(e);
                        Log.e(TAG, "请求失败 关闭loading");
                        // On an error, BaseObserver.onError has already dismissed loading and
                        // calls httpFinish right after, so the dismiss runs more than once. It
                        // also runs when offline, where no loading was shown.
                        mView.dissmissLoading();
                    }

                    @Override
                    public void httpFinish() {
                        super.httpFinish();
                        Log.e(TAG, "请求完成 关闭loading");
                        mView.dissmissLoading();
                    }
                });
    }
}
