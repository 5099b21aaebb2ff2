/*
 * Displays a banner of four remote images. initView takes the BannerViewPager from the view
 * binding. initData builds the address list and attaches the fragment's lifecycle and an adapter
 * that loads each page's address into its ImageView with Glide. It then creates the banner and
 * supplies the list through refreshData.
 */
package com.lorderen.app.zjsj.staff.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.lorderen.app.zjsj.staff.R;
import com.lorderen.app.zjsj.staff.base.fragment.BaseMVCFragment;
import com.lorderen.app.zjsj.staff.databinding.FragmentTestBannerBinding;
import com.lorderen.app.zjsj.staff.utils.glide.GlideApp;
import com.lorderen.app.zjsj.staff.utils.glide.GlideOption;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * description: banner测试
 */
public class TestBannerFragment extends BaseMVCFragment {

    private FragmentTestBannerBinding layout;
    private BannerViewPager<String> bannerViewPager;
    /**
     * Holds the four image addresses; it is filled in initData.
     */
    private List<String> data;

    @Override
    protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layout = FragmentTestBannerBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        bannerViewPager = layout.bannerView;
    }

    @Override
    protected void initData() {
        // These are remote image URLs (settings staff.bannerImage1..4), and each one is loaded into
        // a banner page.
        data = new ArrayList<>();
        // Each address can be replaced by its own system property; the order of the add calls is
        // the page order.
        data.add(System.getProperty("staff.bannerImage1", "https://img1.baidu.com/it/u=2531422548,356378694&fm=253&fmt=auto&app=138&f=JPEG?w=1208&h=500"));
        data.add(System.getProperty("staff.bannerImage2", "https://img0.baidu.com/it/u=282261652,432364003&fm=253&fmt=auto&app=138&f=JPEG?w=955&h=500"));
        data.add(System.getProperty("staff.bannerImage3", "https://img1.baidu.com/it/u=3542300727,754361024&fm=253&fmt=auto&app=138&f=JPEG?w=906&h=400"));
        data.add(System.getProperty("staff.bannerImage4", "https://img1.baidu.com/it/u=510319742,2767343436&fm=253&fmt=auto&app=138&f=JPEG?w=1280&h=347"));

        // The banner is created empty, and pages appear only once refreshData passes the list.
        bannerViewPager.setLifecycleRegistry(getLifecycle()).setAdapter(new BaseBannerAdapter<String>() {
            @Override
            protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {
                //数据绑定
                ImageView imageView = holder.findViewById(R.id.banner_image);
                //使用  .centerCrop()   会使图片切割
                GlideApp.with(activity).load(data)
                        .centerCrop()
                        .apply(GlideOption.opRoundedCorners)
                        .into(imageView);
            }

            @Override
            public int getLayoutId(int viewType) {
                // Every page uses the same item layout whatever the viewType.
                return R.layout.item_test_banner;
            }
        }).create();

        bannerViewPager.refreshData(data);
    }


}
