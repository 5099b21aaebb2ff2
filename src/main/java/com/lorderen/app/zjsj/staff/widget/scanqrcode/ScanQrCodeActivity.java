/*
 * Runs a camera QR-code scanner screen that can also decode a code from one picked gallery image,
 * and hands the decoded text back to its caller. The activity registers itself as the scan view's
 * delegate, so scan results, camera errors and brightness changes all come back through its
 * callback methods. Camera preview starts in onStart only once camera permission is granted, stops
 * in onStop, and the view is released in onDestroy. The launching intent's scanType decides
 * whether the result goes out on the event bus or as JSON through a shared result interface, and
 * the screen then closes.
 */
package com.lorderen.app.zjsj.staff.widget.scanqrcode;

import android.Manifest;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.fastjson.JSONObject;
import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.activity.BaseMVCActivity;
import com.lorderen.app.zjsj.staff.databinding.ActivityScanQrcodeBinding;
import com.lorderen.app.zjsj.staff.event.EventMessage;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.ActivityResultUtil;
import com.lorderen.app.zjsj.staff.h5.jsapi.utils.ResultJson;
import com.lorderen.app.zjsj.staff.utils.pictureselector.PictureSelectorCompressFileEngine;
import com.lorderen.app.zjsj.staff.utils.pictureselector.PictureSelectorGlideEngine;
import com.blankj.utilcode.util.PermissionUtils;
import com.hjq.bar.TitleBar;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions3.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ScanQrCodeActivity extends BaseMVCActivity implements QRCodeView.Delegate {
    /**
     * Intent extra key read in initView. A value above zero sends results to the event bus;
     * anything else, including a missing extra (read as -1), goes to the JSON result interface.
     */
    public static final String INTENT_KEY_SCAN_TYPE = "scanType";

    private int  scanType;
    private ActivityScanQrcodeBinding layout;
    ZXingView mZXingView;
    /**
     * Tracks torch state so one button can toggle it. It starts false, so the first tap turns the
     * light on.
     */
    private boolean isOpenFlashlight;


    @Override
    protected ViewBinding getViewBinding() {
        layout = ActivityScanQrcodeBinding.inflate(getLayoutInflater());
        return layout;
    }

    @Override
    protected void initData() {
    }

    private void getPermissions() {
        new RxPermissions(activity)
                .request(Manifest.permission.CAMERA)
                .to(RxLife.toMain(activity))//感知生命周期并在主线程响应
                .subscribe(granted -> {
                    if (granted) {
                        // Re-runs the onStart logic, which now passes its permission check, so
                        // preview and recognition begin right after the grant.
                        onStart();
                    } else {
                        // On denial, both dialog choices close the scanner. The positive one also
                        // opens this app's system settings page so the user can grant the camera
                        // there.
                        showMessageDialog(getString(R.string.tip),
                                getString(R.string.permission_open_camera),
                                getString(R.string.open), new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        finish();
                                        PermissionUtils.launchAppDetailsSettings();
                                        return false;
                                    }
                                }, getString(R.string.cancel),
                                new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        finish();
                                        return false;
                                    }
                                });
                    }
                });
    }

    @Override
    protected void initView() {
        scanType=getIntent().getIntExtra(INTENT_KEY_SCAN_TYPE,-1);
        setTitleBarTitle("扫一扫");
        layout.openLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the torch and swaps the icon to match: white while lit, black while off.
                if (!isOpenFlashlight){
                    mZXingView.openFlashlight();
                    isOpenFlashlight=true;
                    layout.openLight.setImageResource(R.drawable.ic_baseline_highlight_white_24);
                }else {
                    mZXingView.closeFlashlight();
                    isOpenFlashlight=false;
                    layout.openLight.setImageResource(R.drawable.ic_baseline_highlight_black_24);
                }
            }
        });
        layout.chooseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking from the gallery first needs storage read and write permission. On
                // denial, a dialog explains this and no picker opens.
                new RxPermissions(activity)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .to(RxLife.toMain(activity))//感知生命周期并在主线程响应
                        .subscribe(granted -> {
                            if (granted) {
                                // Opens the image picker in single-selection mode with
                                // compression, so the decoder receives the compressed copy's file
                                // path.
                                PictureSelector.create(activity)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(PictureSelectorGlideEngine.createEngine())//加载图片的方式
                                        .setCompressEngine(PictureSelectorCompressFileEngine.createEngine())

                                        .setSelectionMode(SelectModeConfig.SINGLE)
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                // Turns recognition back on before decoding the
                                                // file. The decoded text arrives through the same
                                                // onScanQRCodeSuccess callback as a camera scan.
                                                mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
                                                mZXingView.decodeQRCode(result.get(0).getCompressPath());
                                            }
                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }else {
                                showPermissionsOpenDialog(getString(R.string.permission_open_external_storage));
                            }
                        });
            }
        });

        mZXingView = findViewById(R.id.zxingview);
        // Registers this activity for scan callbacks before permission is requested, so a scan
        // started after the grant already reports here.
        mZXingView.setDelegate(this);
        getPermissions();
    }

    @Override
    protected TitleBar getTitleBar() {
        return layout.includeTitleBar.titleBar;
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Skips devices without a vibrator; otherwise buzzes for 200 milliseconds as feedback for
        // a successful scan.
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(200);
        }
    }
    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // For example, scanType 2 posts an event carrying 2 and the text. With scanType -1 and
        // text abc, the code builds {"result":"abc"}, wraps it in a success ResultJson with an
        // empty message, and passes its JSON to the registered scan result interface.
        if (scanType>0){
            EventBus.getDefault().post(new EventMessage.scanQrCode(scanType,result));
        }else {
            JSONObject jsonObject=new JSONObject();
            // A null or empty result becomes an empty string, so the JSON always holds a string.
            jsonObject.put("result",TextUtils.isEmpty(result)?"":result);
            ResultJson resultJson=new ResultJson(ResultJson.SUCCESS_CODE,"",jsonObject.toString());
            ActivityResultUtil.getInstance().getScanResultInterface().scanResult(resultJson.getJsonObj());
        }
        // Every successful scan ends the screen, so each launch delivers one result.
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态
        String tipText = mZXingView.getScanBoxView().getTipText();
        // Suffix appended to the scan box tip while the scene is dark. Its leading newline puts it
        // on its own line, and the contains checks keep repeated dark callbacks from adding it
        // twice.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts the tip back to the text before the hint, so "Align code" plus the hint
                // becomes "Align code" again.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showFailToast("打开相机出错");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without camera permission nothing starts here; the grant path in getPermissions calls
        // this method again.
        if(PermissionUtils.isGranted(Manifest.permission.CAMERA)){
            mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
            mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
        }

    }

    @Override
    protected void onStop() {
        // Mirrors the check in onStart, so the camera is stopped only when it could have been
        // started.
        if(PermissionUtils.isGranted(Manifest.permission.CAMERA)){
            mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scan view before the base class tears the activity down.
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }
}
