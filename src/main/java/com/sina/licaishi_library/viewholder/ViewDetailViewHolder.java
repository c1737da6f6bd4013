/*
 * Binds a ViewDetailModel post into a feed row: optional large image, author avatar and name, VIP
 * badge, time, title with a topic prefix, summary, first tag, praise icon and count, and a video
 * marker. getFrom() decides whether the VIP badge, tag, praise count and author block appear. The
 * bind only reads the model and never changes its values.
 */
package com.sina.licaishi_library.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.HotTopicModel;
import com.sina.licaishi_library.model.ViewDetailModel;
import com.sina.licaishilibrary.util.ImageUrlUtil;

public class ViewDetailViewHolder extends LcsHomeBaseViewHolder<ViewDetailModel> {

    private TextView lcs_userName;
    private TextView view_title;
    private TextView view_content;
    private TextView view_label;
    private TextView view_time;
    private ImageView lcs_usergoto;
    private ImageView image;
    private View user_layout;
    public TextView view_link_txt;
    private ImageView video_img;
    private ImageView img_vip;

    public ViewDetailViewHolder(View itemView) {
        super(itemView);

        lcs_userName = (TextView) findViewById(R.id.lcs_userName);
        view_title = (TextView) findViewById(R.id.view_title);
        view_content = (TextView) findViewById(R.id.view_content);
        view_label = (TextView) findViewById(R.id.view_label);
        view_time = (TextView) findViewById(R.id.view_time);
        view_link_txt = (TextView) findViewById(R.id.view_link_txt);
        lcs_usergoto = (ImageView) findViewById(R.id.lcs_usergoto);
        image = (ImageView) findViewById(R.id.image);
        user_layout = findViewById(R.id.user_layout);
        video_img = (ImageView) findViewById(R.id.video_img);
        img_vip = (ImageView) findViewById(R.id.img_vip);
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {

        return new ViewDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_view_item, parent, false));
    }

    @Override
    public void setViewData(ViewDetailModel model) {

        if (model == null) {
            return;
        }

        // The image shows only when model.image is non-empty, and it is loaded through
        // ImageUrlUtil with "720/" as the prefix argument.
        if (!TextUtils.isEmpty(model.image)) {
            image.setVisibility(View.VISIBLE);
            setImage(image, ImageUrlUtil.getImageUrl("720/", model.image));
        } else {
            image.setVisibility(View.GONE);
        }
        //头像
        if (model.planner_info != null) {
            lcs_userName.setText(model.planner_info.getName());
            setImage(lcs_usergoto, lcs_userName, model.planner_info.getImage(), model.planner_tab, model.planner_info.getP_uid());
        }

        // The VIP badge is considered only for getFrom() 4 or 5 and is hidden otherwise.
        if (getFrom() == 4 || getFrom() == 5) {
            img_vip.setVisibility(model.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
        } else {
            img_vip.setVisibility(View.GONE);
        }

        setDateText(view_time, model.getShowTime());
        String title = model.title;
        // With topics, the first topic title wrapped in # goes before the title, so topic "A" and
        // title "B" give "#A#B". That topic's id is stored as a string tag on view_title.
        if (model.topic != null && model.topic.size() > 0) {
            HotTopicModel topicModel = model.topic.get(0);
            title = "#" + topicModel.title + "#" + title;
            view_title.setTag("" + topicModel.id);
        }
        setLinkText(view_title, title);

        setLinkText(view_content, model.summary);
        // The label shows the first tag unless getFrom() is 1, 2, 7 or 8.
        if (model.tag != null && model.tag.size() > 0 && getFrom() != 2 && getFrom() != 1 && getFrom() != 7 && getFrom() != 8) {
            view_label.setText(model.tag.get(0));
            view_label.setVisibility(View.VISIBLE);
        } else {
            view_label.setVisibility(View.GONE);
        }

        // A praised post gets the lit icon and red text; otherwise the plain icon and grey text.
        if (model.is_praise == 1) {
            Drawable drawable;
            drawable = getContext().getResources().getDrawable(R.drawable.lcs_discover_zan_light);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view_link_txt.setTextColor(Color.parseColor("#ff484a"));
            view_link_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable;
            drawable = getContext().getResources().getDrawable(R.drawable.lcs_discover_zan_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view_link_txt.setTextColor(Color.parseColor("#7F7F7F"));
            view_link_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        //点赞数大于99展示99+
        int praiseNum = model.praise_num;

        // Count label: 0 or less gives "", 1 to 99 gives the number, and above 99 gives "99+", so
        // 150 shows "99+".
        String char_num = "";
        if (praiseNum > 99) {
            char_num = "99+";
        } else if (praiseNum > 0) {
            char_num = String.valueOf(praiseNum);
        }
        view_link_txt.setText(char_num);

        // The praise text and author block are hidden for getFrom() 2; the author block is also
        // hidden for 4.
        view_link_txt.setVisibility(getFrom() == 2 ? View.GONE : View.VISIBLE);

        user_layout.setVisibility(getFrom() == 2 ? View.GONE : View.VISIBLE);
        if (getFrom() == 4) {
            user_layout.setVisibility(View.GONE);
        }

        // The video marker shows when either media_url or video_id is non-empty.
        video_img.setVisibility((TextUtils.isEmpty(model.media_url) && TextUtils.isEmpty(model.video_id)) ? View.GONE : View.VISIBLE);
    }
}
