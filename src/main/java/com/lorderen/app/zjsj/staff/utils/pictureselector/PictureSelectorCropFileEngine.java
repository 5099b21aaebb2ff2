/*
 * Stands in for a cropper. On a background I/O thread it copies each picked image into the
 * selector's sandbox, measures it, and builds the result Intent that the selector's crop handler
 * reads. It then delivers that Intent on the main thread by calling the fragment's
 * onActivityResult directly. The single-pick and multi-pick paths differ only in result shape: one
 * Uri with size extras, or one JSON array with an entry per pick. Both paths use copy, which opens
 * the source through the ContentResolver and decodes only the image bounds.
 */
package com.lorderen.app.zjsj.staff.utils.pictureselector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.utils.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * @Description PictureSelector 裁剪引擎
 * PictureSelector 3.11.1 calls onStartCrop(fragment, source, destination, all picked paths,
 * Crop.REQUEST_CROP) and expects fragment.onActivityResult(REQUEST_CROP, RESULT_OK, data) back:
 * for one pick the output Uri under "output" plus Crop's width/height extras, for several a JSON
 * array under "output" ({outPutPath, imageWidth, imageHeight, ...} per pick, in order). No crop
 * library is served here, so this engine does no cropping: it copies each image unchanged into
 * PictureSelector's sandbox (the destination's folder) and delivers that copy as the crop result
 * itself; a failed copy is reported as Crop.RESULT_CROP_ERROR.
 */
public class PictureSelectorCropFileEngine implements CropFileEngine {

    private static final String TAG = "PictureSelectorCrop";

    public static PictureSelectorCropFileEngine createEngine() {
        return new PictureSelectorCropFileEngine();
    }

    private PictureSelectorCropFileEngine() {
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        // The application context outlives the fragment, so the background copy does not hold on
        // to the activity.
        Context context = fragment.requireContext().getApplicationContext();
        // executeByIo runs doInBackground on an I/O pool, then calls onSuccess or onFail on the
        // main thread.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Intent>() {
            @Override
            public Intent doInBackground() throws Throwable {
                Intent data = new Intent();
                // A null or single-entry list takes the one-image path, which copies srcUri and
                // ignores the list.
                if (dataSource == null || dataSource.size() <= 1) {
                    // getPath is used as a file path here, so destinationUri must be a file Uri.
                    int[] size = copy(context, srcUri, new File(destinationUri.getPath()));
                    data.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
                    data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, size[0]);
                    data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, size[1]);
                    // A zero height gives 0 instead of dividing by zero; a 400x300 image gives
                    // 1.333.
                    data.putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, size[1] == 0 ? 0f : (float) size[0] / size[1]);
                } else {
                    // In the multi-pick path every copy goes beside the destination file, in the
                    // same sandbox folder.
                    File dir = new File(destinationUri.getPath()).getParentFile();
                    JSONArray array = new JSONArray();
                    for (String path : dataSource) {
                        JSONObject item = new JSONObject();
                        // Only images are "cropped": a pick that cannot be read or is not an
                        // image (a video, say) gets an empty path and stays uncut.
                        String outPutPath = "";
                        int[] size = {0, 0};
                        // The array length is this entry's index, so names generated in the same
                        // instant still differ through the _0, _1, _2 suffix.
                        File out = new File(dir, DateUtils.getCreateFileName("CROP_") + "_" + array.length() + ".jpg");
                        try {
                            // Strings with a content scheme are parsed as Uris; anything else is
                            // treated as a file path.
                            Uri uri = PictureMimeType.isContent(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
                            size = copy(context, uri, out);
                            // A zero width means the copied bytes did not decode as an image, such
                            // as a video, so the copy is deleted.
                            if (size[0] > 0) {
                                outPutPath = out.getAbsolutePath();
                            } else {
                                out.delete();
                            }
                        } catch (Exception e) {
                            // Failures count per pick: the entry still goes into the array with an
                            // empty path and a zero size, which keeps positions aligned with
                            // dataSource.
                            Log.w(TAG, "not cropped: " + path, e);
                        }
                        item.put("outPutPath", outPutPath);
                        item.put("imageWidth", size[0]);
                        item.put("imageHeight", size[1]);
                        // The offsets are zero because nothing is cut; the full image is the
                        // result.
                        item.put("offsetX", 0);
                        item.put("offsetY", 0);
                        item.put("aspectRatio", size[1] == 0 ? 0d : (double) size[0] / size[1]);
                        array.put(item);
                    }
                    // The whole array travels as one string, under the same key the single path
                    // uses for its Uri.
                    data.putExtra(MediaStore.EXTRA_OUTPUT, array.toString());
                }
                return data;
            }

            @Override
            public void onSuccess(Intent data) {
                // The fragment may be removed while the copy runs; delivery is then skipped and
                // the selector receives no result.
                if (fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
                }
            }

            @Override
            public void onFail(Throwable t) {
                // The single-image path reaches here on any copy failure. In the multi-image path
                // each pick's copy errors are caught, so only other exceptions arrive here.
                Log.e(TAG, "crop copy failed: " + srcUri, t);
                if (fragment.isAdded()) {
                    Intent data = new Intent();
                    // Throwable is Serializable, so the error itself travels inside the Intent.
                    data.putExtra(Crop.EXTRA_ERROR, t);
                    fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, data);
                }
            }
        });
    }

    /**
     * Copies the image and returns its pixel size {width, height}.
     */
    private static int[] copy(Context context, Uri from, File to) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        try (InputStream inputStream = resolver.openInputStream(from)) {
            // A null stream or a failed write throws here. The single path reports that through
            // onFail; the multi path logs it and moves on to the next pick.
            if (inputStream == null || !FileIOUtils.writeFileFromIS(to, inputStream)) {
                throw new IllegalStateException("Cannot copy " + from + " to " + to);
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the size without allocating pixels. Data that will not decode
        // leaves both sizes at -1, which the next lines clamp to 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(to.getAbsolutePath(), options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
