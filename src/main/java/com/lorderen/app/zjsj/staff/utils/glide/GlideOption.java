/*
 * Shared Glide request options for circle, white-bordered circle and rounded-corner images, plus a
 * listener that resizes an ImageView's height to match a loaded image's aspect ratio at the view's
 * current width.
 */
package com.lorderen.app.zjsj.staff.utils.glide;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideOption {

    public static RequestOptions opCircleCrop = new RequestOptions().circleCrop();

    /**
     * Pixel sizes are computed from dp once, when the class loads: a 2 dp white ring here, and 10
     * dp corners with no margin below.
     */
    public static RequestOptions opCircleCropBorderWhite = RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(SizeUtils.dp2px(2),Color.WHITE));

    public static RequestOptions opRoundedCorners = RequestOptions.bitmapTransform(new RoundedCornersTransformation(SizeUtils.dp2px(10),0, RoundedCornersTransformation.CornerType.ALL));


    public static RequestListener getFitWidthRequestListener(final ImageView imageView){
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its own error handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource,
                                           Object model,
                                           Target<Drawable> target,
                                           DataSource dataSource,
                                           boolean isFirstResource) {
                if(imageView == null){
                    return false;
                }
                if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // The laid-out content width is used, so the view must already have a width; a
                // width of 0 collapses the height to the vertical padding alone.
                int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                float scale = (float) vw / resource.getIntrinsicWidth();
                // Example: a content width of 1080 and a 540x300 image give scale 2.0 and a height
                // of 600 plus top and bottom padding.
                int vh = Math.round(resource.getIntrinsicHeight() * scale) +  imageView.getPaddingTop() + imageView.getPaddingBottom();
                params.height = vh;
                imageView.setLayoutParams(params);
                // False lets Glide still set the drawable on the target, and FIT_XY then fills the
                // resized box without cropping.
                return false;
            }
        };
    }

}
