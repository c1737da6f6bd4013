/*
 * Base class for the home-page list holders, generic over a Serializable model. It keeps the item
 * view's context and offers shared helpers. These cover number formatting, avatar binding that
 * opens an adviser page, link text, dates, a grid of at most three images, image loading and a
 * login check. The helpers go through the common module protocol or the image loader. Subclasses
 * must implement setViewData and may also override the positional form.
 */
package com.sina.licaishi_library.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.adapter.ONineGridViewAdapter;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.commonuilib.ninegridview.ImageInfo;
import com.sina.licaishi.commonuilib.ninegridview.NineGridView;
import com.sina.licaishi_library.R;
import com.sina.licaishilibrary.model.PlannerInfoModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.util.TimeUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class LcsHomeBaseViewHolder<T extends Serializable> extends RecyclerView.ViewHolder {
    /**
     * Only stored and returned through setFrom and getFrom; nothing in this class reads it.
     */
    private int from;
    private Context mContext;

    public LcsHomeBaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    /**
     * Multiplies the parsed number by p, treating a p of 0 as 1, then formats it with two
     * decimals. For example, "0.1234" with p 100 gives "12.34". Text that does not parse,
     * including null, returns the fixed fallback string.
     */
    public String doubleFormat(String num, int p) {
        double res = 0;
        try {
            res = Double.parseDouble(num);
            if (p == 0) {
                p = 1;
            }
            res = res * p;
        } catch (Exception e) {
            e.printStackTrace();
            return "0.00%";
        }
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        String filesize = df.format(res);
        return filesize;
    }

    /**
     * Each subclass fills its views from the model here.
     */
    public abstract void setViewData(T data);

    /**
     * Does nothing by default. Holders that need the row position, such as HomeHeaderViewHolder,
     * override it.
     */
    public void setViewData(T data, final int position) {

    }

    public void setImage(ImageView header, TextView author, String url, PlannerInfoModel plannerInfoModel, final String p_uid) {
        // A null or empty url falls back to the default user drawable.
        if (!TextUtils.isEmpty(url)) {
            LcsImageLoader.loadUserCircleImage(header, url);
        } else {
            header.setImageResource(R.drawable.lcs_user_default);
        }
        // Tapping either the avatar or the name opens the same adviser home page for p_uid.
        header.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToLcsHomePageActivity(getContext(), p_uid);
            }
        });
        author.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).turnToLcsHomePageActivity(getContext(), p_uid);
            }
        });

    }

    public void setLinkText(TextView view, String content) {
        view.setText(content);
        ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).setURLClickEvent(view, itemView);
    }

    public void setDateText(TextView view, String createTime) {
        // A null view or an empty time leaves the text unchanged.
        if (view != null && !TextUtils.isEmpty(createTime)) {
            view.setText(TimeUtils.formatDate(createTime));
        }
    }

    /**
     * The caller chooses the return type. If it does not match the real view class, a
     * ClassCastException is thrown at the assignment.
     */
    public <T extends View> T findViewById(int id) {
        return (T) itemView.findViewById(id);
    }

    public void setNineGridViewData(NineGridView ninelayout, List<String> urls) {
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        // At most three images are shown, so 5 urls give 3 entries and 2 urls give 2. Each url
        // serves as both thumbnail and full image. Null or empty urls leave the grid's adapter
        // unchanged.
        int length = 3;
        if (urls != null && urls.size() > 0) {
            if (urls.size() <= 3) {
                length = urls.size();
            }
            for (int k = 0; k < length; k++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(urls.get(k));
                info.setBigImageUrl(urls.get(k));
                imageInfos.add(info);
            }
            ninelayout.setAdapter(new ONineGridViewAdapter(getContext(), imageInfos));
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public void setImage(ImageView imageView, String mimgUrl) {
        LcsImageLoader.loadImage(imageView, mimgUrl);
    }

    public boolean isLogin() {
        return ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance()).isLogin(getContext());
    }
}
