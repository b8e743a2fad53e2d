/*
 * Loads images into this ImageView through Glide from a string address, a File or a resource id,
 * in plain, circular, avatar and rounded-corner styles. Every loader first returns without doing
 * anything when the view's context is a destroyed Activity. It then builds a RequestOptions, adds
 * any shape transformation and hands the request to Glide with this view as the target. A later
 * call on the same view replaces the earlier request, because Glide clears the previous load bound
 * to a target.
 */
package com.hjq.widget.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.widget.R;

import java.io.File;

/**
 *    desc   : 多功能 ImageView
 */
public class HiImageView extends AppCompatImageView {

    /**
     * Shown as the placeholder and error image by every loader except two: asyncLoadImage(String)
     * sets none, and asyncCircleAvatar(String) uses the avatar drawable.
     */
    private static final int empty_Img = R.drawable.empty_icon;
    private static final int errorImg = R.drawable.img_error;
    public HiImageView(Context context) {
        super(context);
    }

    public HiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 异步加载图片
     *
     * @param uri               图片地址，或者图片路径
     */
    public void asyncLoadImage(String uri) {
        // Glide.with throws for an Activity that is already destroyed, so a load started after the
        // screen has closed is dropped here instead. A context that is not an Activity skips this
        // check.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed()) {
                return;
            }
        }
        // ALL keeps both the original source and the transformed result on disk, so the same uri
        // can be transformed again at another size without fetching it again.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                //加载图片居中显示，超出部分需要剪切
                .centerCrop();
        // thumbnail(0.1f) also loads the same source at a tenth of the target size and shows it
        // until the full image arrives; for example, a 200x200 view first gets a 20x20 version.
        Glide.with(getContext())
                .load(uri)
                //显示缩略图原图的几分之一大小
                .thumbnail(0.1f) // 设置缩略图支持
                .apply(options).into(HiImageView.this);
    }

    public void asyncLoadCircleImage(final String url) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed()) {
                return;
            }
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(empty_Img)
                .placeholder(empty_Img);
        // transforms changes options in place, so its return value need not be kept. CircleCrop
        // cuts the largest centred circle from the image.
        options.transforms(new CircleCrop());

        Glide.with(getContext())
                .load(url)
                .thumbnail(0.1f)
                .apply(options)
                .into(HiImageView.this);
    }
    /**
     * 头像加载
     * @param url
     */
    public void asyncCircleAvatar(String url) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed()) {
                return;
            }
        }
        // Unlike the File overload, this loader falls back to the avatar drawable while loading
        // and on error.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.avatar_placeholder_ic)
                .placeholder(R.drawable.avatar_placeholder_ic);

        options.transforms(new CircleCrop());

        Glide.with(getContext())
                .load(url)
                .thumbnail(0.1f)
                .apply(options)
                .into(HiImageView.this);
    }
    /**
     * 头像加载
     * @param file
     */
    public void asyncCircleAvatar(File file) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed()) {
                return;
            }
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(empty_Img)
                .placeholder(empty_Img);
        options.transforms(new CircleCrop());
        Glide.with(getContext())
                .load(file)
                .thumbnail(0.1f)
                .apply(options)
                .into(HiImageView.this);
    }

    public void asyncLoadCircleImage(final File file) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed()) {
                return;
            }
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(empty_Img)
                .placeholder(empty_Img);
        options.transforms(new CircleCrop());

        Glide.with(getContext())
                .load(file)
                .thumbnail(0.1f)
                .apply(options)
                .into(HiImageView.this);
    }

    public void asyncLoadCircleImage(int resId) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed()) {
                return;
            }
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(empty_Img)
                .placeholder(empty_Img);
        options.transforms(new CircleCrop());
        // Both resource-id loaders skip the thumbnail request and load only the full image.
        Glide.with(getContext())
                .load(resId)
                .apply(options)
                .into(HiImageView.this);
    }

    public void asyncLoadImage(int resId) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed()) {
                return;
            }
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(empty_Img)
                .placeholder(empty_Img);

        Glide.with(getContext())
                .load(resId)
                .apply(options)
                .into(HiImageView.this);
    }

    public void asyncLoadRoundImage(String uri, int radius) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed()) {
                return;
            }
        }

        try {
            // getDimension turns a dimension resource into pixels; for example, a 4dp resource at
            // density 2.0 gives 8.0, which is truncated to 8. A value that is not such an id
            // throws, and radius stays as given, so 8 passes through as 8 pixels.
            radius = (int) getContext().getResources().getDimension(radius);
        } catch (Exception e) {
            // 不是尺寸资源 id 时，直接按像素值使用
        }

        // No diskCacheStrategy is set here, so this request uses Glide's default caching rather
        // than ALL.
        RequestOptions options = new RequestOptions()
                .error(empty_Img)
                .placeholder(empty_Img);
        //设置圆角
        options.transforms(new RoundedCorners(radius));
        Glide.with(getContext())
                .load(uri)
                .apply(options)
                .into(HiImageView.this);
    }
}
