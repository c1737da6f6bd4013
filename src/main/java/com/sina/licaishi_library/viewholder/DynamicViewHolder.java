/*
 * Binds one DynamicDetailModel feed entry into a RecyclerView row: avatar and name, text with an
 * optional #topic# prefix, an image grid, source and tag labels, time, praise count, up to two
 * stock quotes and an optional voice clip. The owner calls setAdapter and setNowTime and then
 * setViewData(data, position), which runs the plain bind before the voice setup. Playback goes
 * through the shared MusicPlayer singleton: taps start or pause it, and playStatusListener
 * switches the icon and GIF. Finished or failed clips, and rows that lose the player, are
 * refreshed through adapter.notifyItemChanged with payload "1". Stock quotes load asynchronously
 * through QueryApi and are dropped if the holder was rebound in the meantime.
 */
package com.sina.licaishi_library.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.bean.MAccountData;
import com.sina.lcs.aquote.utils.QueryApi;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.commonuilib.ninegridview.NineGridView;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.media.MusicPlayer;
import com.sina.licaishi_library.model.DynamicDetailModel;
import com.sina.licaishi_library.model.SymbolsModel;
import com.sina.licaishi_library.utils.StockUtils;
import com.sina.licaishilibrary.model.PlannerInfoModel;
import com.pelrezo.framework.ui.widget.GiftView;
import com.pelrezo.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicViewHolder extends LcsHomeBaseViewHolder<DynamicDetailModel> {
    public final int MAX_LINES = 3;
    public final int STATE_UNKOWN = 0;
    public final int STATE_FOLD = 1;
    public final int STATE_EXPAND = 2;

    /**
     * Reference time passed to TimeUtils.formatTime together with the entry's time; set it with
     * setNowTime before binding.
     */
    private String nowTime;
    private ImageView user_photo;
    private TextView user_name;
    private TextView view_content;
    private TextView view_label;
    private TextView view_top;
    private TextView view_time;
    public TextView view_agree_number;
    private GiftView gifView;
    private LinearLayout gif_all,voice_layout;
    public LinearLayout view_zan_layout;
    public ImageView view_agree_img;
    private NineGridView nineGridView;
    private TextView voice_time,tv_label;
    private ImageView voice_play;
    /**
     * Position given to this holder's latest playUrl call; onComplete and onError refresh the row
     * at this position.
     */
    private int playStatusPosition;
    /**
     * Must be set through setAdapter before any voice tap or player callback, because both call
     * notifyItemChanged on it.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Set on each tap of the row already held by the player: true when the tap starts playback,
     * false when it pauses; while false, onPlaying does not switch to the playing look.
     */
    private boolean playClick = true;
    /**
     * Model from the latest bind; the quote callback compares against it so that responses
     * arriving after the holder was reused for another entry are ignored.
     */
    private DynamicDetailModel boundData;
    private TextView left_stock,right_stock;
    public LinearLayout ll_stock;
    private ImageView img_vip;

    public DynamicViewHolder(View itemView) {
        super(itemView);
        this.user_photo = (ImageView) itemView.findViewById(R.id.lcs_usergoto);
        this.user_name = (TextView) itemView.findViewById(R.id.lcs_userName);
        this.view_content = (TextView) itemView.findViewById(R.id.view_content);
        this.view_label = (TextView) itemView.findViewById(R.id.view_label);
        this.view_top = (TextView) itemView.findViewById(R.id.view_top);
        this.view_time = (TextView) itemView.findViewById(R.id.view_time);
        this.view_agree_number = (TextView) itemView.findViewById(R.id.view_agree_number);
        this.gifView = (GiftView) itemView.findViewById(R.id.gif_view);
        this.nineGridView = (NineGridView) itemView.findViewById(R.id.gird_image_view);
        this.voice_time = (TextView) itemView.findViewById(R.id.voice_time);
        this.voice_play = (ImageView) itemView.findViewById(R.id.voice_play);
        this.gif_all = (LinearLayout) itemView.findViewById(R.id.gif_all);
        this.view_zan_layout = (LinearLayout) itemView.findViewById(R.id.view_link_layout);
        this.voice_layout = (LinearLayout) itemView.findViewById(R.id.voice_gif_layout);
        this.view_agree_img = (ImageView) itemView.findViewById(R.id.view_agree_img);
        this.img_vip = itemView.findViewById(R.id.img_vip);
        this.left_stock = (TextView) findViewById(R.id.tv_view_left_stock);
        this.right_stock = (TextView) findViewById(R.id.tv_view_right_stock);
        this.ll_stock = (LinearLayout) findViewById(R.id.ll_stock);
        this.tv_label = (TextView) findViewById(R.id.tv_label);
    }

    /**
     * Chooses the GIF by clip length in seconds: 0 to 5 uses voice_gif_5, 6 to 60 uses
     * voice_gif_60 and above 60 uses voice_gif_120, so 45 picks voice_gif_60. A negative length
     * leaves the current movie unchanged.
     */
    private void playGifView(int time) {
        if (time >= 0 && time <= 5) {
            gifView.setMovieResource(R.drawable.voice_gif_5);
        } else if (time > 5 && time <= 60) {
            gifView.setMovieResource(R.drawable.voice_gif_60);
        } else if (time > 60) {
            gifView.setMovieResource(R.drawable.voice_gif_120);
        }
    }

    /**
     * Receives MusicPlayer callbacks for the clip this holder started. Completion and error do not
     * touch this holder's views; they ask the adapter to rebind row playStatusPosition with
     * payload "1", so the refresh reaches whichever holder shows that position.
     */
    private MusicPlayer.PlayStatusListener playStatusListener = new MusicPlayer.PlayStatusListener() {
        @Override
        public void pause() {
            gifView.setPaused(true);
            voice_play.setImageResource(R.drawable.lcs_dy_play);
        }

        @Override
        public void onPlaying() {
            if (playClick) {
                gifView.setPaused(false);
                voice_play.setImageResource(R.drawable.lcs_dy_pause);
            }
        }

        @Override
        public void onComplete() {
            adapter.notifyItemChanged(playStatusPosition, "1");
        }

        @Override
        public void onError() {
            adapter.notifyItemChanged(playStatusPosition, "1");
        }
    };

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        return new DynamicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_recommend_dynamic_item, parent, false));
    }


    public String getNowTime() {
        return nowTime;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * Puts the topic title wrapped in # before the content: topic "A" with content "hello" gives
     * "#A#hello". A missing topic gives only the content, and a null model or null content
     * contributes an empty string.
     */
    private String getRealContent(DynamicDetailModel model) {
        if (null == model) {
            return "" + "";
        }
        String tag = "";
        String content = "";
        if (model.getContent() != null) {
            content = model.getContent();
        }

        if (model.getTopics() != null && !TextUtils.isEmpty(model.getTopics().getTitle())) {
            tag = "#" + model.getTopics().getTitle() + "#";
        }
        return "" + tag + content;
    }

    /**
     * Maps each ImgurlBean to its URL, keeping the order; a null list returns null and an empty
     * list returns an empty list.
     */
    private List<String> getRealImageList(List<DynamicDetailModel.ImgurlBean> imgurl) {
        if (imgurl == null) {
            return null;
        }
        List<String> images = new ArrayList<>();
        for (int i = 0; i < imgurl.size(); i++) {
            images.add(imgurl.get(i).getUrl());
        }
        return images;
    }

    /**
     * Hides the number view when the count is 0 or null. Counts above 99 display as "99+": "150"
     * gives "99+" and "42" gives "42". A non-numeric string makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String getRealIntPraisenum(DynamicDetailModel model, String praisenum) {
        int num = 0;
        if (praisenum == null) {
            num = 0;
        } else {
            num = Integer.parseInt(praisenum);
        }
        view_agree_number.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
        if (num > 99) {
            return "99+";
        } else {
            return "" + num;
        }
    }

    // Formats a length in seconds as e.g. 45" or 2'05", capped at 5'
    private String getRealVoiceTime(String radio_length) {
        StringBuilder time = new StringBuilder();
        if (null == radio_length) {
            return "" + time.toString();
        }
        // A non-numeric length throws NumberFormatException here.
        int length = Integer.parseInt(radio_length);
        // Lengths below one second, including negative ones, show 1+".
        if (length < 1) {
            time.append("1+\"");
        }
        // From 300 seconds up only 5' is shown, because every later branch requires a length under
        // 300.
        if (length >= 300) {
            time.append("5'");
        }
        if (length >= 1 && length < 60) {
            time.append(length);
            time.append("\"");
        }
        if (length >= 60 && length < 300) {
            time.append(length / 60);
            time.append("'");
            // Seconds are padded to two digits: 60 gives 1'00", 130 gives 2'10" and 249 gives
            // 4'09".
            int second = length % 60;
            if (second == 0) {
                time.append("00\"");
            } else if (second < 10) {
                time.append("0");
                time.append(second);
                time.append("\"");
            } else {
                time.append(second);
                time.append("\"");
            }
        }
        return time.toString();
    }

    /**
     * Runs the plain bind first and then the voice block, which needs the position to compare with
     * the player's last position.
     */
    @Override
    public void setViewData(DynamicDetailModel data, int position) {
        setViewData(data);
        setGifView(data, position);
    }

    @Override
    public void setViewData(DynamicDetailModel data) {
        boundData = data;
        // Avatar loading also receives the name view, planner_tab and p_uid. With no planner the
        // avatar keeps its earlier image, while the name is cleared a few steps below.
        if (data.getPlanner() != null) {
            setImage(user_photo,user_name, data.getPlanner().getImage(),data.getPlanner_tab(), data.getPlanner().getP_uid());
        }

        // Only when getFrom() is 4 do is_top and is_vip control the top badge and VIP icon; for
        // any other value both are hidden.
        if (getFrom()==4){
            view_top.setVisibility(data.getIs_top() == 1 ? View.VISIBLE : View.GONE);
            view_top.setText(data.getIs_top_text());
            img_vip.setVisibility(data.getIs_vip() == 1 ? View.VISIBLE: View.GONE);
        }else {
            img_vip.setVisibility(View.GONE);
            view_top.setVisibility(View.GONE);
        }
        user_name.setText(data.getPlanner() == null ? "" : data.getPlanner().getName());
        if (data.getImgurl() != null) {
            nineGridView.setVisibility(View.VISIBLE);
            List<String> strings = getRealImageList(data.getImgurl());
            DynamicDetailModel.ImgurlBean imgurlBean = null;
            if (data.getImgurl().size() > 0) {
                imgurlBean = (DynamicDetailModel.ImgurlBean) data.getImgurl().get(0);
            }
            // For exactly one image with both A and B present, A and B are parsed as the image's
            // width and height to size the single-image layout; a non-numeric value throws
            // NumberFormatException.
            if (strings.size() == 1 && imgurlBean != null && imgurlBean.getA() != null && imgurlBean.getB() != null) {
                int bw = Integer.parseInt(imgurlBean.getA());
                int bh = Integer.parseInt(imgurlBean.getB());
                DisplayMetrics metric = nineGridView.getContext().getResources().getDisplayMetrics();
                // For example, on a 1080 by 1920 screen the bounds are 540 wide and 640 high. An
                // 800 by 400 image gives 800/540 ≈ 1.48 against 400/640 = 0.625, so the size is
                // 540 and the ratio 2.0.
                int height = metric.heightPixels / 3;
                int width = metric.widthPixels / 2;
                // A single image is sized by whichever bound (half the width or a third of the height) limits it
                int singleImageSize = bw * 1.0F / width > bh * 1.0F / height ? width : height;
                nineGridView.setSingleImageRatio(bw * 1.0F / bh);
                nineGridView.setSingleImageSize(singleImageSize);
            }
            setNineGridViewData(nineGridView, strings);
        } else {
            nineGridView.setVisibility(View.GONE);
        }
        // The source label shows only for a non-empty source; the check further down can hide it
        // again.
        tv_label.setText(TextUtils.isEmpty(data.source)?"":data.source);
        tv_label.setVisibility(TextUtils.isEmpty(data.source)?View.GONE:View.VISIBLE);
        setTextShow(data);
        setLabel(data);
        // showTime is preferred and c_time is used when showTime is null; an empty result leaves
        // the time text unchanged.
        setTimeText(view_time, data.getShowTime() == null ? data.getC_time() : data.getShowTime());
        setAgree(data);
        // When getFrom() is 4, the avatar and name are hidden after being filled above.
        user_photo.setVisibility(getFrom()== 4?View.GONE:View.VISIBLE);
        user_name.setVisibility(getFrom()== 4?View.GONE:View.VISIBLE);
        // With a non-empty source, getFrom() values 7 and 8 hide the label, overriding the
        // visibility set earlier.
        if (!TextUtils.isEmpty(data.source)){
            tv_label.setVisibility(getFrom()==7||getFrom()==8?View.GONE:View.VISIBLE);
        }
        List<String> list = new ArrayList<>();
        // Only the first two symbols are queried, so three symbols query codes 0 and 1 only; a
        // single symbol hides the right stock view.
        if (data.symbols != null && data.symbols.size() != 0) {
            ll_stock.setVisibility(View.VISIBLE);
            list.clear();
            if (data.symbols.size() >= 2) {
                list.add(data.symbols.get(0).code);
                list.add(data.symbols.get(1).code);
                right_stock.setVisibility(View.VISIBLE);
            } else {
                list.add(data.symbols.get(0).code);
                right_stock.setVisibility(View.GONE);
            }

            // Results are matched to symbols by index: the first result goes to left_stock and the
            // second to right_stock.
            QueryApi.queryQuotes(itemView.getContext(), list, new QueryApi.DataListener<List<MAccountData.HoldInfoBean>>() {
                @Override
                public void onSuccess(List<MAccountData.HoldInfoBean> holdInfoBeans) {
                    // If the holder was rebound to another entry before the response arrived,
                    // writing now would show this entry's quotes in another row.
                    if (boundData != data) {
                        return;
                    }
                    if (holdInfoBeans == null || holdInfoBeans.size() == 0) {

                        return;
                    }
                    double riseRate = holdInfoBeans.get(0).getRiseRate();
                    StockUtils.setStockTextView(left_stock, data.symbols.get(0).name, riseRate);
                    // Fewer than two results hide the right view, even when two symbols were
                    // requested.
                    if (holdInfoBeans.size() >= 2) {
                        double riseRate1 = holdInfoBeans.get(1).getRiseRate();
                        StockUtils.setStockTextView(right_stock, data.symbols.get(1).name, riseRate1);
                    } else {
                        right_stock.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                }
            });
        } else {
            list.clear();
            ll_stock.setVisibility(View.GONE);
        }

        // Both listeners read data.symbols when clicked and open the stock detail page for the
        // first or second symbol's code.
        left_stock.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                StockDetailNavHelper.startStockDetailActivity(v.getContext(), data.symbols.get(0).code);
            }
        });

        right_stock.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                StockDetailNavHelper.startStockDetailActivity(v.getContext(), data.symbols.get(1).code);
            }
        });
    }

    private void setAgree(DynamicDetailModel model) {
        // An is_praise of 0 shows the plain icon with grey text; any other value shows the lit
        // icon with lcs_red text.
        if (model.getIs_praise() == 0) {
            view_agree_img.setImageResource(R.drawable.lcs_discover_zan_icon);
            view_agree_number.setTextColor(Color.parseColor("#7F7F7F"));
        } else {
            view_agree_img.setImageResource(R.drawable.lcs_discover_zan_light);
            view_agree_number.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
        }
        view_agree_number.setText(getRealIntPraisenum(model, model.getPraisenums()));
    }


    private void setGifView(DynamicDetailModel data, final int position) {
        // The voice block shows only when both the URL and the length are non-empty; otherwise it
        // is hidden and no new click listener is set.
        if (TextUtils.isEmpty(data.getRadio_url()) || TextUtils.isEmpty(data.getRadio_length())) {
            gif_all.setVisibility(View.GONE);
        } else {
            gif_all.setVisibility(View.VISIBLE);
            voice_time.setText(getRealVoiceTime(data.getRadio_length()));
            // parseInt throws NumberFormatException for a non-numeric length; the value chooses
            // the GIF and the starting paused or playing look.
            int time = Integer.parseInt(data.getRadio_length() == null ? "0" : data.getRadio_length() + "");
            showGifViewImage(time, position);
            voice_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    int lastPosition = MusicPlayer.getInstance().getLastPosition();
                    if (lastPosition == position) {
                        // Same item: toggle between pause and play
                        if (MusicPlayer.getInstance().isPlaying()) {
                            playClick = false;
                            MusicPlayer.getInstance().pause();
                            gifView.setPaused(true);
                            voice_play.setImageResource(R.drawable.lcs_dy_play);
                        } else {
                            playClick = true;
                            gifView.setPaused(false);
                            voice_play.setImageResource(R.drawable.lcs_dy_pause);
                            // playStatusPosition is updated before playUrl, so completion or error
                            // refreshes this row.
                            playStatusPosition = position;
                            MusicPlayer.getInstance().playUrl(data.getRadio_url(), position, playStatusListener);
                        }
                    } else {
                        // Another row holds the player: pause it, rebind that row with payload
                        // "1", then start this clip.
                        playClick = true;
                        MusicPlayer.getInstance().pause();
                        adapter.notifyItemChanged(lastPosition, "1");
                        gifView.setPaused(false);
                        voice_play.setImageResource(R.drawable.lcs_dy_pause);
                        playStatusPosition = position;
                        MusicPlayer.getInstance().playUrl(data.getRadio_url(), position, playStatusListener);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Shows only the first tag, and only when getFrom() is not 1; a null or empty tag array hides
     * the label.
     */
    private void setLabel(DynamicDetailModel data) {
        String[] tag = data.tag;
        if (tag!=null&&tag.length>0&&getFrom()!=1){
            view_label.setText(data.tag[0]);
            view_label.setVisibility(View.VISIBLE);
        }else {
            view_label.setVisibility(View.GONE);
        }
    }

    private void setTextShow(DynamicDetailModel data) {
        setLinkText(view_content, getRealContent(data));
    }

    private void setTimeText(TextView textView, String data) {
        // A null view or an empty time leaves the text as it was.
        if (textView != null && !TextUtils.isEmpty(data)) {
            textView.setText(TimeUtils.formatTime(data, nowTime));
        }
    }

    /**
     * Restores the look after a rebind: the row shows as playing only when MusicPlayer's last
     * position equals this position and it is still playing. Any other row shows as paused, which
     * is what an onComplete refresh ends with.
     */
    private void showGifViewImage(int time, int position) {
        playGifView(time);
        if (MusicPlayer.getInstance().getLastPosition() == position && MusicPlayer.getInstance().isPlaying()) {
            gifView.setPaused(false);
            voice_play.setImageResource(R.drawable.lcs_dy_pause);
        } else {
            gifView.setPaused(true);
            voice_play.setImageResource(R.drawable.lcs_dy_play);
        }
    }
}
