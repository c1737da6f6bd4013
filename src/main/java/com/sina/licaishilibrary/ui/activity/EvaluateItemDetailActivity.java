/*
 * Shows the detail of one evaluation: the reviewer's avatar and name, an overall star rating,
 * three per-question scores, the review text and the planner's reply, with a reply button for one
 * user type. onCreate binds the views, reads the intent extras and then calls the subclass's
 * loadData. The subclass fetches the model and passes it to setEvaluateData, which fills every
 * view. Replying and the final question titles are left to the subclass through replyOnClicke and
 * setStarText.
 */
package com.sina.licaishilibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.model.EvaluateItemDetailDataModel;
import com.sina.licaishilibrary.ui.view.ExpandableTextView;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.AppConstants;

public abstract class EvaluateItemDetailActivity extends CommonActionBarActivity {

    private ImageView user_icon;
    private TextView u_name;
    private TextView time;
    private TextView comment;
    private TextView quality;
    private TextView attitude;
    private TextView timely;
    private RatingBar rb_star;
    private LinearLayout comment_layout;
    private RatingBar star_bar_one;//问题1星级
    private RatingBar star_bar_two;//问题2星级
    private RatingBar star_bar_three;//问题3星级
    private TextView star_text_one;//问题1标题
    private TextView star_text_two;//问题2标题
    private TextView star_text_three;//问题3标题
    private TextView evaluate_txt_one;//问题文字形式星级1
    private TextView evaluate_txt_two;//问题文字形式星级2
    private TextView evaluate_txt_three;//问题文字形式星级3
    public ExpandableTextView mTalkContentTextView;
    private SparseBooleanArray mCollapsedStatus;
    private ImageLoader imageLoader;
    public ScrollView bg_scrollView;
    private TextView reply_tv;
    /**
     * Parsed from the "u_type" extra; only the value 2 makes setEvaluateData show the reply
     * button.
     */
    public int u_type; //用户信息
    /**
     * p_uid is set only when the model carries planner info and otherwise stays null. gradeCmn_id
     * comes from the intent, while the reply click passes the model's own id.
     */
    public String p_uid, gradeCmn_id;
    /**
     * Kept as the raw extra string and compared with "1"; it is separate from the model's int
     * relation_type that goes to setStarText.
     */
    String relation_type;

    /**
     * Builds "理财师" + name + " 回复:" + reply and colours only the name. The span starts after the
     * three-character prefix and ends at prefix plus name, so a name "Li" is coloured over indices
     * 3 to 5. An empty name gives a zero-length span.
     */
    private SpannableString getCommentStyle(String name, String replay) {
        SpannableString ss = new SpannableString("理财师" + name + " 回复:" + replay);
        ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_586c95));
        ss.setSpan(mForegroundColorSpan, 3, ("理财师" + name).length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Must run before setEvaluateData, which reads relation_type and u_type. "u_type" must be a
     * numeric string, or Integer.valueOf throws and onCreate fails.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        gradeCmn_id = intent.getStringExtra("gradeCmn_id");
        u_type = Integer.valueOf(intent.getStringExtra("u_type"));
        relation_type = intent.getStringExtra("relation_type");
    }

    /**
     * Binds all views by id, so it must run before any method that writes to them.
     */
    private void initView() {
        user_icon = (ImageView) findViewById(R.id.img_avatar);
        u_name = (TextView) findViewById(R.id.tv_name);
        time = (TextView) findViewById(R.id.tv_time);
        time.setVisibility(View.VISIBLE);
        comment = (TextView) findViewById(R.id.tv_comment);
        quality = (TextView) findViewById(R.id.tv_quality);
        attitude = (TextView) findViewById(R.id.tv_attitude);
        timely = (TextView) findViewById(R.id.tv_timely);
        rb_star = (RatingBar) findViewById(R.id.star_bar);
        comment_layout = (LinearLayout) findViewById(R.id.ll_comment_one);
        star_bar_one = (RatingBar) findViewById(R.id.star_bar_one);
        star_bar_two = (RatingBar) findViewById(R.id.star_bar_two);
        star_bar_three = (RatingBar) findViewById(R.id.star_bar_three);
        star_text_one = (TextView) findViewById(R.id.star_text_one);
        star_text_two = (TextView) findViewById(R.id.star_text_two);
        star_text_three = (TextView) findViewById(R.id.star_text_three);
        evaluate_txt_one = (TextView) findViewById(R.id.evaluate_txt_one);
        evaluate_txt_two = (TextView) findViewById(R.id.evaluate_txt_two);
        evaluate_txt_three = (TextView) findViewById(R.id.evaluate_txt_three);
        mTalkContentTextView = (ExpandableTextView) findViewById(R.id.tv_talk_content);
        reply_tv = (TextView) findViewById(R.id.reply_tv);
        bg_scrollView = (ScrollView) findViewById(R.id.bg_scrollView);
        // Marks the three per-question bars as indicators, so they show the scores and take no
        // touch input.
        star_bar_one.setIsIndicator(true);
        star_bar_two.setIsIndicator(true);
        star_bar_three.setIsIndicator(true);
        // Sets a collapse threshold of 1000 lines on the review text view.
        mTalkContentTextView.setMaxCollapsedLines(1000);
    }

    /**
     * The order matters: views are bound and extras read before loadData, so data delivered from
     * loadData finds both in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_item_detail_layout);
        mCollapsedStatus = new SparseBooleanArray();
        setTitle(R.string.evaluate_detail);
        imageLoader = ImageLoader.getInstance();
        initView();
        getIntentData();
        loadData();
    }

    /**
     * The subclass fetches the evaluation here and hands the model to setEvaluateData.
     */
    protected abstract void loadData();

    /**
     * Fills every view from one model; null planner or user info skips those parts instead of
     * failing.
     */
    public void setEvaluateData(final EvaluateItemDetailDataModel evaluateData) {
        if (evaluateData.getPlanner_info() != null) {
            p_uid = evaluateData.getPlanner_info().getP_uid();
        }
        if (evaluateData.getUser_info() != null) {
            if (evaluateData.getUser_info().getImage() != null) {
                imageLoader.displayImage(evaluateData.getUser_info().getImage(), user_icon, AppConstants.radiu_90_options);
            }
            u_name.setText(evaluateData.getUser_info().getName());
        }
        // The three titles and labelled score texts differ by relation type: "1" uses earn,
        // attitude and help labels, and any other value uses quality, attitude and timeliness.
        if ("1".equals(relation_type)) {
            star_text_one.setText("您是否赚到钱了");
            star_text_two.setText("理财师服务态度");
            star_text_three.setText("对您是否有帮助");
            quality.setText("赚钱：" + evaluateData.getScore_1() + "分");
            attitude.setText("态度：" + evaluateData.getScore_2() + "分");
            timely.setText("帮助：" + evaluateData.getScore_3() + "分");
        } else {
            star_text_one.setText("理财师观点质量");
            star_text_two.setText("理财师服务态度");
            star_text_three.setText("观点发布及时性");
            quality.setText("质量：" + evaluateData.getScore_1() + "分");
            attitude.setText("态度：" + evaluateData.getScore_2() + "分");
            timely.setText("及时：" + evaluateData.getScore_3() + "分");
        }
        time.setText(SinaLcsUtil.formatTimeline(evaluateData.getC_time()));
        // Expand state is tracked in mCollapsedStatus under key 0, since this screen shows a
        // single item.
        mTalkContentTextView.setText(evaluateData.getContent(), mCollapsedStatus, 0);
        rb_star.setRating(evaluateData.getStar_num());
        // With no reply the block is hidden. With a reply it is made visible only when planner
        // info exists; otherwise its visibility is left as it was.
        if (TextUtils.isEmpty(evaluateData.getReply())) {
            comment_layout.setVisibility(View.GONE);
        } else {
            if (evaluateData.getPlanner_info() != null) {
                comment_layout.setVisibility(View.VISIBLE);
            }
            // The reply text is set even without planner info, using an empty name.
            comment.setText(getCommentStyle(evaluateData.getPlanner_info() != null ? evaluateData.getPlanner_info().getName() : "", evaluateData.getReply()));
        }
        // For other user types reply_tv is left untouched. For type 2, is_reply 0 gives a red
        // clickable button and any other value a grey disabled one.
        if (u_type == 2) {
            reply_tv.setVisibility(View.VISIBLE);
            if (evaluateData.getIs_reply() == 0) {
                reply_tv.setText("回复财友的评价");
                reply_tv.setBackgroundResource(R.drawable.red_boder_shape_10dp);
                reply_tv.setTextColor(getResources().getColor(R.color.color_lcs_red));
                reply_tv.setClickable(true);
                reply_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Passes the model's gradeCmn_id rather than the one read from the intent.
                        replyOnClicke(evaluateData.getGradeCmn_id());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                reply_tv.setText("已回复财友评价");
                reply_tv.setBackgroundResource(R.drawable.grey_boder_shape_10dp);
                reply_tv.setTextColor(getResources().getColor(R.color.grey));
                reply_tv.setClickable(false);
            }
        }
        // Each score is shown as bar stars here and as plain numbers below, along with the
        // labelled texts set earlier.
        star_bar_one.setRating(evaluateData.getScore_1());
        star_bar_two.setRating(evaluateData.getScore_2());
        star_bar_three.setRating(evaluateData.getScore_3());
        evaluate_txt_one.setText("" + evaluateData.getScore_1());
        evaluate_txt_two.setText("" + evaluateData.getScore_2());
        evaluate_txt_three.setText("" + evaluateData.getScore_3());
        // Called last so the subclass's titles replace the ones set from relation_type above.
        setStarText(evaluateData.getRelation_type(), star_text_one, star_text_two, star_text_three);
    }

    /**
     * Subclass hook for the reply button; receives the evaluation id.
     */
    protected abstract void replyOnClicke(String gradeCmn_id);

    /**
     * Subclass hook that may rewrite the three question titles from the model's int relation type.
     */
    protected abstract void setStarText(int relation_type, TextView star_text_one, TextView star_text_two, TextView star_text_three);
}
