/*
 * Binds a ViewDetailModel into a home-feed card showing the author's name and avatar, a title that
 * may carry a topic prefix, and a media image with an overlay chosen by media type. It also fills
 * in the source label, the time, the first comment, a like counter and up to two related stocks.
 * The static getViewHolder inflates the card layout, the constructor looks up every child view
 * once, and setViewData fills them on each bind. Stock quotes arrive asynchronously through
 * QueryApi, and boundModel lets a late reply for a recycled holder be dropped. getFrom() values 2
 * and 4 hide parts of the card.
 */
package com.sina.licaishi_library.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.lcs.aquote.bean.MAccountData;
import com.sina.lcs.aquote.utils.QueryApi;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.model.HotTopicModel;
import com.sina.licaishi_library.model.SymbolsModel;
import com.sina.licaishi_library.model.ViewDetailModel;
import com.sina.licaishi_library.utils.StockUtils;
import com.sina.licaishilibrary.model.PlannerInfoModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.ImageUrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewViewDetailViewHolder extends LcsHomeBaseViewHolder<ViewDetailModel> {

    private TextView lcs_userName;
    private TextView view_title;
    private TextView view_time;
    public TextView view_link_txt;
    private ImageView image;
    private ImageView video_img;
    private ImageView lcs_usergoto;
    private View user_layout;
    private TextView left_stock, right_stock;
    private TextView tv_content;
    private LinearLayout ll_content;
    private ImageView img_status;
    private RelativeLayout rv_img;
    private TextView tv_label;
    private FrameLayout flStockLeft;
    private FrameLayout flStockRight;
    private LinearLayout llStock;
    /**
     * Model passed to the latest setViewData call. Quote callbacks compare the model they captured
     * against it by reference and return early when the holder has since been rebound, so one
     * item's rise rates never land on another item's views.
     */
    private ViewDetailModel boundModel;

    public NewViewDetailViewHolder(View itemView) {
        super(itemView);

        lcs_userName = (TextView) findViewById(R.id.lcs_userName);
        view_title = (TextView) findViewById(R.id.view_title);
        view_time = (TextView) findViewById(R.id.view_time);
        view_link_txt = (TextView) findViewById(R.id.view_link_txt);
        lcs_usergoto = (ImageView) findViewById(R.id.lcs_usergoto);
        image = (ImageView) findViewById(R.id.image);
        user_layout = findViewById(R.id.user_layout);
        left_stock = (TextView) findViewById(R.id.tv_view_left_stock);
        right_stock = (TextView) findViewById(R.id.tv_view_right_stock);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        img_status = (ImageView) findViewById(R.id.img_status);
        rv_img = (RelativeLayout) findViewById(R.id.rv_img);
        tv_label = (TextView) findViewById(R.id.tv_label);
        flStockLeft = (FrameLayout) findViewById(R.id.fl_stock_left);
        flStockRight = (FrameLayout) findViewById(R.id.fl_stock_right);
        llStock = (LinearLayout) findViewById(R.id.ll_stock);

    }
    /**
     * Turns the praise count string into the like label. Null counts as zero, and zero gives an
     * empty string so only the icon shows. Values above 99 are capped, so "150" gives "99+" while
     * "7" gives "7". The model argument is not read.
     */
    private String getRealIntPraisenum(ViewDetailModel viewDetailModel, String praisenum) {
        int temp;
        if (praisenum == null) {
            temp = 0;
        } else {
            temp = Integer.parseInt(praisenum);
        }

        if (temp > 99) {
            return "99+";
        } else if (temp == 0) {
            return "";
        }
        return temp + "";
    }
    /**
     * Inflates the card without attaching it to parent, since the RecyclerView attaches it later,
     * then wraps it so the constructor's lookups find the card's children.
     */
    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_new_recommend_view_item,parent,false);
        return new NewViewDetailViewHolder(rootView);
    }


    /**
     * Chooses between two icon and text-color pairs: is_praise == 0 gets the unliked icon in grey,
     * and any other value gets the highlighted icon. It then sets the count label, and the whole
     * label is hidden when getFrom() returns 2.
     */
    private void setAgree(final ViewDetailModel viewDetailModel) {
        if(viewDetailModel.is_praise == 0){//未点赞
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.lcs_discover_zan_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view_link_txt.setTextColor(Color.parseColor("#7F7F7F"));
            view_link_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else{//点赞
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.lcs_discover_zan_light);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view_link_txt.setTextColor(Color.parseColor("#ff484a"));
            view_link_txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // Concatenating with "" turns praise_num into the String that getRealIntPraisenum parses,
        // whatever its numeric type.
        view_link_txt.setText(getRealIntPraisenum(viewDetailModel, viewDetailModel.praise_num + ""));
        view_link_txt.setVisibility(getFrom() == 2 ? View.GONE : View.VISIBLE);
    }


    @Override
    public void setViewData(final ViewDetailModel model) {
        // Stored before the null check so that even a null bind invalidates callbacks still
        // pending for the previous model.
        boundModel = model;
        if (model != null) {
            PlannerInfoModel planInfoModel = model.planner_info;
            if (planInfoModel != null) {
                lcs_userName.setText(planInfoModel.getName());
                setImage(lcs_usergoto, lcs_userName, model.planner_info.getImage(),model.planner_tab,model.planner_info.getP_uid());
            }
            String title = model.title;
            List<HotTopicModel> topic = model.topic;
            // Only the first topic is used. Topic title "A" with title "B" displays "#A#B", and
            // the topic id is stored as a String tag on view_title.
            if(topic!=null&&topic.size()>0){
                HotTopicModel topicModel = model.topic.get(0);
                title = "#"+topicModel.title+"#" + title;
                view_title.setTag(topicModel.id+"");
            }
            setLinkText(view_title, title);

            // Media type 2 overlays the audio logo, and type 3 overlays the video play icon and
            // falls back to cover_images when image is empty. In both, the image area stays
            // visible with a default drawable when no url exists. Any other type hides the overlay
            // and hides the whole image area when image is empty.
            if (model.view_media_type == 2) {
                image.setVisibility(View.VISIBLE);
                rv_img.setVisibility(View.VISIBLE);
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.drawable.audio_view_logo);
                if (!TextUtils.isEmpty(model.image)) {
                    rv_img.setVisibility(View.VISIBLE);
                    image.setVisibility(View.VISIBLE);
                    // Every branch builds the url through ImageUrlUtil.getImageUrl with the same
                    // "720/" argument before loading it.
                    String url = ImageUrlUtil.getImageUrl("720/", model.image);
                    setImage(image, url);
                }else{
                    image.setImageResource(com.sina.licaishi_library.R.drawable.news_the_default);
                }
            } else if (model.view_media_type == 3) {
                image.setVisibility(View.VISIBLE);
                rv_img.setVisibility(View.VISIBLE);
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.drawable.icon_video_play);
                if (!TextUtils.isEmpty(model.image)) {
                    String url = ImageUrlUtil.getImageUrl("720/", model.image);
                    setImage(image, url);
                } else {
                    if (!TextUtils.isEmpty(model.cover_images)) {
                        image.setVisibility(View.VISIBLE);
                        String url = ImageUrlUtil.getImageUrl("720/", model.cover_images);
                        setImage(image, url);
                    }else{
                        image.setImageResource(com.sina.licaishi_library.R.drawable.news_the_default);
                    }
                }
            } else {
                // Visibilities are set in both directions because holders are recycled, and a
                // previous bind may have left the overlay or image area visible.
                img_status.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(model.image)) {
                    rv_img.setVisibility(View.VISIBLE);
                    image.setVisibility(View.VISIBLE);
                    String url = ImageUrlUtil.getImageUrl("720/", model.image);
                    setImage(image, url);
                } else {
                    image.setVisibility(View.GONE);
                    rv_img.setVisibility(View.GONE);
                }
            }
            // An empty or null source gives both empty text and a hidden label, so a recycled
            // label never keeps old text.
            tv_label.setText(TextUtils.isEmpty(model.source) ? "" : model.source);
            if (TextUtils.isEmpty(model.source)) {
                tv_label.setVisibility(View.GONE);
            } else {
                tv_label.setVisibility(View.VISIBLE);
            }
            setDateText(view_time, model.getShowTime());
            if (model.comments != null && !model.comments.isEmpty()) {
                ll_content.setVisibility(View.VISIBLE);
                // Only the first comment is shown, as "nickname: content". The span covers indices
                // 0 up to nickname length + 1, exclusive, which is the nickname plus the colon.
                // For nickname "Li", the text "Li: hi" colors "Li:" (indices 0 to 2).
                SpannableString spannableString = new SpannableString(model.comments.get(0).nickname + ": " + model.comments.get(0).content);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#417FB3")), 0, model.comments.get(0).nickname.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_content.setText(spannableString);
            } else {
                ll_content.setVisibility(View.GONE);
            }
            setAgree(model);
            // The author row is hidden when getFrom() is 2 or 4 and shown otherwise.
            user_layout.setVisibility(getFrom() == 2 || getFrom() == 4 ?
                    View.GONE : View.VISIBLE);
            // Collects the codes to quote: the first two symbols when there are at least two,
            // otherwise only the first, so at most two quotes are requested.
            final List<String> symbolStr = new ArrayList<>();
            List<SymbolsModel> symbolsModels = model.symbols;
            if (symbolsModels == null || symbolsModels.size() == 0) {
                symbolStr.clear();
                llStock.setVisibility(View.GONE);
            } else {
                llStock.setVisibility(View.VISIBLE);
                symbolStr.clear();
                // Any exception while reading the codes is printed and swallowed, and the quote
                // request below still runs with whatever codes were collected.
                try {
                    if (model.symbols.size() >= 2) {
                        symbolStr.add(model.symbols.get(0).code);
                        symbolStr.add(model.symbols.get(1).code);
                    } else {
                        // With a single symbol the right slot is hidden up front. onSuccess shows
                        // it again only if two quotes come back.
                        flStockRight.setVisibility(View.GONE);
                        symbolStr.add(model.symbols.get(0).code);
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
                QueryApi.queryQuotes(itemView.getContext(), symbolStr, new QueryApi.DataListener<List<MAccountData.HoldInfoBean>>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSuccess(List<MAccountData.HoldInfoBean> datas) {
                        // Drops the reply if this holder was rebound to another model while the
                        // request was in flight.
                        if (boundModel != model) {
                            return;
                        }
                        if (datas == null || datas.size() == 0) {
                            return;
                        }
                        // Quotes are matched to symbols by position: the first reply goes with
                        // symbols[0]'s name in the left view, the second with symbols[1]'s name in
                        // the right view.
                        double num1 = datas.get(0).getRiseRate();
                        StockUtils.setStockTextView(left_stock, model.symbols.get(0).name, num1);
                        if (datas.size() >= 2) {
                            double num2 = datas.get(1).getRiseRate();
                            flStockRight.setVisibility(View.VISIBLE);
                            StockUtils.setStockTextView(right_stock, model.symbols.get(1).name, num2);
                        } else {
                            flStockRight.setVisibility(View.GONE);
                        }
                    }

                    // Failures are ignored, so the stock text views keep whatever they last
                    // showed.
                    @Override
                    public void onFailure(int i, String s) {
                    }
                });
            }
        }

        // Listeners are reattached on every bind and capture this bind's model, so a tap opens the
        // stock detail for the first (left) or second (right) symbol code of the item now shown.
        flStockLeft.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                StockDetailNavHelper.startStockDetailActivity(v.getContext(), model.symbols.get(0).code);

            }
        });

        flStockRight.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                StockDetailNavHelper.startStockDetailActivity(v.getContext(), model.symbols.get(1).code);

            }
        });

        // Tapping the comment area opens the view detail page through the app's agreement
        // protocol, passing the view id, the title and is_anchor "1".
        ll_content.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Map<String, String> map = new HashMap<>();
                if (null==model) {
                    return;
                }
                map.put("v_id", model.id + "");
                map.put("title", model.title);
                map.put("is_anchor", "1");
                ModuleProtocolUtils.getBaseApp(getContext()).agreementData.turn2Activity(getContext(), CircleEnum.VIEW_DETAIL, map);

            }
        });

    }
}
