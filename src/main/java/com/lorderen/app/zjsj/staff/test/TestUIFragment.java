/*
 * Shows a vertical list of test buttons and, when one is tapped, runs a demo picked by the integer
 * code stored with that button. initData fills testListData through addItem and hands it to the
 * adapter built in initAdapter, so initAdapter must have run first or adapter would still be null
 * at setList. A tap opens another screen, switches the inherited multi-state container to a chosen
 * state, asks for runtime permissions or launches the picture picker. Scan results do not come
 * back through a callback: they arrive in onEvent, which reacts only to scan messages whose
 * scanType matches the 1 put on the scan intent.
 */
package com.lorderen.app.zjsj.staff.test;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.fragment.BaseMVCFragment;
import com.lorderen.app.zjsj.staff.databinding.FragmentAppTestBinding;
import com.lorderen.app.zjsj.staff.event.EventMessage;
import com.lorderen.app.zjsj.staff.utils.pictureselector.PictureSelectorCompressFileEngine;
import com.lorderen.app.zjsj.staff.utils.pictureselector.PictureSelectorCropFileEngine;
import com.lorderen.app.zjsj.staff.utils.pictureselector.PictureSelectorGlideEngine;
import com.lorderen.app.zjsj.staff.widget.multistateview.MultiStateEmpty;
import com.lorderen.app.zjsj.staff.widget.multistateview.MultiStateLoading;
import com.lorderen.app.zjsj.staff.widget.multistateview.MultiStateNoNetWork;
import com.lorderen.app.zjsj.staff.widget.scanqrcode.ScanQrCodeActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zy.multistatepage.OnNotifyListener;
import com.zy.multistatepage.state.SuccessState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestUIFragment extends BaseMVCFragment {

    /**
     * Set in getViewBinding and read by initAdapter for rvTest, so the binding must exist before
     * initView runs.
     */
    private FragmentAppTestBinding layout;
    /**
     * Rows are raw HashMaps holding a String under "name" and an Integer under "code".
     */
    private BaseQuickAdapter<HashMap, BaseViewHolder> adapter;

    /**
     * The same list is passed to the adapter's constructor and again to setList in initData.
     */
    private List<HashMap> testListData = new ArrayList<>();

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns the field and returns the binding in one expression so the base class gets the
        // same instance the fragment keeps.
        return layout = FragmentAppTestBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        initAdapter();
    }

    @Override
    protected void initData() {
        // Codes fall into groups: 1 opens a screen, 1000 to 1003 switch the page state, and 2000
        // to 2002 use device features; a code with no matching case in the click switch makes its
        // button do nothing.
        addItem("下拉刷新、上拉加载", 1);
        addItem("缺省页【无网络】", 1000);
        addItem("缺省页【空数据】", 1001);
        addItem("缺省页【加载中】", 1002);
        addItem("缺省页【成功页】", 1003);
        addItem("动态权限测试", 2000);
        addItem("选取图片", 2001);
        addItem("扫一扫", 2002);
        adapter.setList(testListData);
    }

    /**
     * The int code is boxed to an Integer here and unboxed by the (int) cast in the click handler;
     * a row without "code" would throw a NullPointerException there.
     */
    private void addItem(String name, int code) {
        HashMap item = new HashMap();
        item.put("name", name);
        item.put("code", code);
        testListData.add(item);
    }

    private void initAdapter() {
        adapter = new BaseQuickAdapter<HashMap, BaseViewHolder>(R.layout.item_app_test, testListData) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, HashMap item) {
                // The listener is set again on every bind, replacing the previous one on a
                // recycled view, so the lambda always captures the row now shown.
                Button btn = holder.getView(R.id.btnTestItem);
                btn.setText((String) item.get("name"));
                btn.setOnClickListener(v -> {
                    int code = (int) item.get("code");
                    switch (code) {
                        case 1:
                            ActivityUtils.startActivity(TestRefreshActivity.class);
                            break;
                        case 1000:
                            // The notify listener runs with the new no-network state, which lets a
                            // retry handler be attached to that state's retry action.
                            multiStateContainer.show(new MultiStateNoNetWork(), true, new OnNotifyListener<MultiStateNoNetWork>() {
                                @Override
                                public void onNotify(MultiStateNoNetWork state) {
                                    state.retry(new MultiStateNoNetWork.OnRetryClickListener() {
                                        @Override
                                        public void retry() {
                                            showToast("重试");
                                        }
                                    });
                                }
                            });
                            break;
                        case 1001:
                            multiStateContainer.show(new MultiStateEmpty());
                            break;
                        case 1002:
                            multiStateContainer.show(new MultiStateLoading());
                            break;
                        case 1003:
                            multiStateContainer.show(new SuccessState());
                            break;
                        case 2000:
                            // RxLife.toMain binds the subscription to the activity's lifecycle and
                            // observes the result on the main thread, so the toast or dialog is
                            // shown from the UI thread.
                            new RxPermissions(activity)
                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .to(RxLife.toMain(activity))
                                    .subscribe(granted -> {
                                        if (granted) {
                                            showToast("权限同意");
                                        } else {
                                            // A denied request leads to a dialog that asks the
                                            // user to open the permission, not to a second
                                            // request.
                                            showPermissionsOpenDialog("该操作需要拥有xxx权限，是否去打开权限");
                                        }
                                    });
                            break;
                        case 2001:
                            // Menu indexes follow the array order: 0 is take photo and 1 is album.
                            BottomMenu.show(new String[]{getString(R.string.take_photo), getString(R.string.album)})
                                    .setCancelable(true)
                                    .setCancelButton(getString(R.string.cancel))
                                    .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                                        @Override
                                        public boolean onClick(BottomMenu dialog, CharSequence text, int index) {
                                            // Taking a photo needs only the camera permission,
                                            // while the album branch below asks for storage
                                            // permissions instead.
                                            if (index == 0) {
                                                new RxPermissions(activity)
                                                        .request(Manifest.permission.CAMERA)
                                                        .to(RxLife.toMain(activity))
                                                        .subscribe(granted -> {
                                                            if (granted) {
                                                                // The camera path sets compress and crop engines but
                                                                // no image engine, unlike the gallery path, which
                                                                // also sets a Glide image engine for previews.
                                                                PictureSelector.create(activity)
                                                                        .openCamera(SelectMimeType.ofImage())
                                                                        .setCompressEngine(PictureSelectorCompressFileEngine.createEngine())
                                                                        .setCropEngine(PictureSelectorCropFileEngine.createEngine())
                                                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                                            @Override
                                                                            public void onResult(ArrayList<LocalMedia> result) {
                                                                                // Shows the path of the first result's cropped file.
                                                                                showToast(result.get(0).getCutPath());
                                                                            }

                                                                            @Override
                                                                            public void onCancel() {

                                                                            }
                                                                        });
                                                            } else {
                                                                showPermissionsOpenDialog(getString(R.string.permission_open_camera));
                                                            }
                                                        });
                                            }
                                            // With several permissions passed to request,
                                            // RxPermissions emits true only when every one of them
                                            // is granted.
                                            if (index == 1) {
                                                new RxPermissions(activity)
                                                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                        .to(RxLife.toMain(activity))
                                                        .subscribe(granted -> {
                                                            if (granted) {
                                                                PictureSelector.create(activity)
                                                                        .openGallery(SelectMimeType.ofImage())
                                                                        .setImageEngine(PictureSelectorGlideEngine.createEngine())
                                                                        .setCompressEngine(PictureSelectorCompressFileEngine.createEngine())
                                                                        .setCropEngine(PictureSelectorCropFileEngine.createEngine())
                                                                        .setSelectionMode(SelectModeConfig.SINGLE)
                                                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                                            @Override
                                                                            public void onResult(ArrayList<LocalMedia> result) {
                                                                                showToast(result.get(0).getCutPath());
                                                                            }

                                                                            @Override
                                                                            public void onCancel() {

                                                                            }
                                                                        });
                                                            } else {
                                                                showPermissionsOpenDialog(getString(R.string.permission_open_external_storage));
                                                            }
                                                        });
                                            }
                                            return false;
                                        }
                                    });
                            break;
                        case 2002:
                            Intent intent = new Intent(activity, ScanQrCodeActivity.class);
                            // scanType 1 tags this request so onEvent can tell this test's scan
                            // results from those of other screens.
                            intent.putExtra("scanType", 1);
                            ActivityUtils.startActivity(intent);
                            break;
                    }
                });
            }
        };

        // Vertical and not reversed, so the buttons appear top to bottom in the order addItem
        // added them.
        layout.rvTest.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        layout.rvTest.setAdapter(adapter);
    }

    /**
     * Registered as a main-thread subscriber, so the toast shown here runs on the UI thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // Events of any other type are ignored.
        if (event instanceof EventMessage.scanQrCode) {
            EventMessage.scanQrCode scanQrCodeMessage = (EventMessage.scanQrCode) event;
            // 扫一扫-测试
            if (scanQrCodeMessage.scanType == 1) {
                showToast(scanQrCodeMessage.qrCodeContent);
            }
        }
    }
}
