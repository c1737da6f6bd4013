/*
 * Shows one banner advertisement as a RecyclerView row. The constructor inflates the row layout
 * and looks up its image view once. onBind collapses the row when the bean or its route is
 * missing. Otherwise it loads the bean's image through Glide into that view and installs a click
 * handler. The Glide target is kept in a field so each rebind of a recycled holder first cancels
 * the previous request. The click handler passes the route as JSON to the shared navigator, then
 * reports the click.
 */
package com.sina.lcs.aquote.viewholder;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.FloatAdvBean;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.imageloader.GlideApp;
import com.sina.licaishi.commonuilib.view.AutoScaleRoundImageView;

public class AdvertisementVH extends RecyclerView.ViewHolder {

    private AutoScaleRoundImageView autoScaleRoundImageView;
    /**
     * Target of the latest Glide load, kept so the next onBind can cancel it; otherwise a slow
     * earlier image could arrive after a rebind and overwrite the newer banner.
     */
    private SimpleTarget<Drawable> imageTarget;

    public AdvertisementVH (ViewGroup ViewGroup) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params are generated for it.
        this(LayoutInflater.from(ViewGroup.getContext()).inflate(R.layout.item_quotation_advertisement_banner,ViewGroup,false));
    }

    public AdvertisementVH(@NonNull View itemView) {
        super(itemView);
        autoScaleRoundImageView = (AutoScaleRoundImageView)itemView.findViewById(R.id.iv_banner);
    }

    // Collapses the item to zero size when hidden so it takes no space in the list
    private  void  setItemViewVisible(boolean visible) {
        // Returns without change when the row has no layout params yet, leaving only the
        // visibility set by onBind in effect.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)itemView.getLayoutParams();
        if (layoutParams == null)
            return;
        if (visible) {
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        } else {
            // Zero width and height are set in addition to GONE in onBind, so the hidden row is
            // given no size in the list.
            layoutParams.width = 0;
            layoutParams.height = 0;
        }
        // The params are assigned back so the view requests a new layout with the changed size.
        itemView.setLayoutParams(layoutParams);
    }

    public  void  onBind (FloatAdvBean floatAdvBean) {
        // Runs before the null check so that a row being hidden also stops any load still pending
        // from its previous bean.
        if (imageTarget != null) GlideApp.with(itemView.getContext()).clear(imageTarget);
        // A bean without a route is hidden as well, because the click handler below serializes the
        // route and would fail on null.
        if (floatAdvBean == null|| floatAdvBean.getRoute() == null) {
            itemView.setVisibility(View.GONE);
            setItemViewVisible(false);
            return;
        }

        itemView.setVisibility(View.VISIBLE);
        setItemViewVisible(true);
        // The drawable is applied only in onResourceReady, so until the load completes the view
        // keeps whatever drawable it already showed.
        imageTarget = GlideApp.with(itemView.getContext())
                .load(floatAdvBean.getImg()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                autoScaleRoundImageView.setImageDrawable(resource);
            }
        });
        // The listener is replaced on every bind, so it always captures the bean currently shown.
        autoScaleRoundImageView.setOnClickListener(v -> {
            try{
                // Navigation and event reporting share one try block; an exception in navigation
                // is logged and also skips the click event.
                QuotationHelper.getInstance().getNavigator().setBannerClickListener(itemView.getContext(), autoScaleRoundImageView, floatAdvBean.getRoute().toJSONString());
                EventReporter.send(new ClickEvent()
                        .setEventName("广告位点击")
                        .setTitle(floatAdvBean.getTitle())
                        .setChannel("syl_banner_priceAshare")
                        .setPageName("行情沪深banner"));
            }catch (Exception e){ Log.e("AdvertisementVH", "banner click failed", e); }
            // Outside the try block, so the Sensors click tracking runs even when navigation or
            // reporting failed.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
