/*
 * Shows one home-page banner image loaded through Glide, and turns a tap on itself into a
 * module-item click message for its handler. The owning pager sets the loading listener, the
 * parent module and the handler; onAttachData starts the load. Whether the load succeeds or fails,
 * the listener is told through onLoadingComplete, so the banner container can count finished
 * pages. The scale type records the outcome: a loaded image is cropped to fill, while the error
 * drawable is centred inside.
 */
package com.sysania.haidai.sample.presentation.view.common.bannerview;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sysania.haidai.R;
import com.sysania.haidai.sample.presentation.model.HomePageModule;
import com.sysania.haidai.sample.presentation.model.HomePageModuleItem;
import com.sysania.haidai.sample.presentation.view.adapter.base.ListItem;
import com.sysania.haidai.sample.presentation.view.common.modules.IModuleItemView;
import com.sysania.haidai.sample.presentation.view.common.modules.IModuleView;

public class BannerItemView extends ListItem<HomePageModuleItem> implements IModuleItemView, View.OnClickListener {
    private ImageView mBannerImage;
    private LoadingListener mListener;
    private HomePageModule mModule;

    public BannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        mBannerImage = (ImageView) findViewById(R.id.banner_image);
    }

    @Override
    protected void onAttachData(HomePageModuleItem data) {
        if (data != null) {
            // The same drawable serves as both placeholder and error image. A null item starts no
            // load, so it never reports completion.
            Glide.with(getContext()).load(data.getImageUrl()).placeholder(R.drawable.image_nowifi_big).error(R.drawable.image_nowifi_big)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            mBannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            if (mListener != null)
                                mListener.onLoadingComplete();
                            // Returning false lets Glide go on and set the error drawable into the
                            // view itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            mBannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            if (mListener != null)
                                mListener.onLoadingComplete();
                            // False leaves Glide to set the loaded drawable into the view as
                            // usual.
                            return false;
                        }
                    }).into(mBannerImage);
        }
    }

    @Override
    public void onClick(View v) {
        // The click listener is this view, so v is this item; the message is sent only once data
        // has been attached.
        if (v instanceof IModuleItemView) {
            HomePageModuleItem moduleItem = ((IModuleItemView) v).getData();
            if (moduleItem != null) {
                IModuleView.ModuleItemClickedEvent event = new IModuleView.ModuleItemClickedEvent();
                event.homePageModule = getParentModule();
                event.homePageModuleItem = getData();
                // The event carries the parent module set by the adapter and this item's data
                // under MSG_MODULE_ITEM_CLICKED.
                Message msg = getHandler().obtainMessage(IModuleView.MSG_MODULE_ITEM_CLICKED, event);
                notifyHandler(msg);
            }
        }
    }

    /**
     * Passing null stops later load results from being reported; the adapter does this when it
     * destroys a page.
     */
    public void setListener(LoadingListener listener) {
        mListener = listener;
    }

    @Override
    public void setParentModule(HomePageModule module) {
        mModule = module;
    }

    @Override
    public HomePageModule getParentModule() {
        return mModule;
    }

    public interface LoadingListener {
        void onLoadingComplete();
    }
}
