/*
 * Shows a plan's courses as rows with a title, a validity line and an action hint or live icon,
 * and wires each row's click to a destination chosen by the course's jump_type. A course with a
 * non-null end time gets its hint, icon and click target from jump_type; for circle and live link
 * courses these also depend on ext status. A course with no end time gets the no-permission text,
 * a version badge, and a click that opens a planner link built from userId. Navigation goes
 * through LcsCourseHelper's course service, except for course_play, which starts
 * PlayerCourseActivity directly.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelrezo.framework.util.TimeUtils;

import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.model.Lcs_MyCoursePkg;
import sina.com.cn.courseplugin.ui.activity.PlayerCourseActivity;

public class Lcs_LineAdapter extends RecyclerView.Adapter<Lcs_LineAdapter.LineViewHolder> {

    private Context context;
    private List<Lcs_MyCoursePkg.PkgCourse> items;
    /**
     * Holds the last course bound. Click handlers do not read it; they look up items.get(i) when
     * the click happens.
     */
    private Lcs_MyCoursePkg.PkgCourse currentItem;
    private boolean showLcsTab;
    /**
     * Appended as the puid query value of the link opened from a no-permission row.
     */
    private String userId;

    /** userId is the planner of the plan; showLcsTab makes a circle course open the planner's tab 0. */
    public Lcs_LineAdapter(Context context, String userId, boolean showLcsTab) {
        this.context = context;
        this.userId = userId;
        this.showLcsTab = showLcsTab;
    }

    /** Shows the courses of a plan, replacing those shown before. */
    public void refreshData(List<Lcs_MyCoursePkg.PkgCourse> items) {
        // The list is kept by reference, so later changes the caller makes to it appear after the
        // next notify.
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(LineViewHolder lineViewHolder, final int i) {
        // The tag holds the adapter position at bind time.
        lineViewHolder.itemView.setTag(i);
        currentItem = items.get(i);
        // A null entry binds nothing, so a recycled row keeps the previous course's texts, icons
        // and click listener.
        if (currentItem != null) {
            lineViewHolder.tv_title.setText(items.get(i).getTitle());
            // A non-null end time takes the access path below. A null end time falls to the else
            // branch, which shows 暂无权限 ("no permission yet").
            if (items.get(i).getEnd_time() != null) {
                // Prefixes "有效期至" ("valid until") to the date from TimeUtils.formatEndDate.
                lineViewHolder.tv_time.setText("有效期至" + TimeUtils.formatEndDate(currentItem.getEnd_time()));
                // Each case sets the hint and live icon visibility and replaces the click
                // listener, because recycled rows carry state from earlier binds. An unmatched
                // jump_type leaves all three as the previous bind set them.
                switch (items.get(i).jump_type) {
                    case "course_play":
                        lineViewHolder.tv_go_look.setVisibility(View.VISIBLE);
                        lineViewHolder.iv_live_icon.setVisibility(View.GONE);
                        lineViewHolder.tv_go_look.setText(items.get(i).summary);
                        // The handler captures position i and reads items at click time, so it
                        // opens whatever course occupies that index when clicked.
                        lineViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // The enter and exit calls bracket the handler for NBS action
                                // instrumentation, and trackViewOnClick reports the click to the
                                // Sensors Data SDK once the navigation call has run; the other
                                // handlers follow the same pattern.
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                Intent intent = new Intent();
                                // PlayerCourseActivity receives the course id as course_id and the
                                // course's bz value as type.
                                intent.putExtra("course_id", items.get(i).getId());
                                intent.putExtra("type", items.get(i).getBz());
                                intent.setClass(context, PlayerCourseActivity.class);
                                context.startActivity(intent);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case "circle":
                        // A circle course with ext status "1" shows the live icon in place of a
                        // hint. Any other status, or a missing ext, shows 点击进入 ("click to enter").
                        if (currentItem.getExt() != null) {
                            if (currentItem.getExt().getStatus().equals("1")) {
                                // liveIcon is the drawable the layout placed in iv_live_icon when
                                // the holder was created. It is restored here because a
                                // no-permission bind may have replaced the image with a version
                                // badge.
                                lineViewHolder.iv_live_icon.setImageDrawable(lineViewHolder.liveIcon);
                                lineViewHolder.iv_live_icon.setVisibility(View.VISIBLE);
                                lineViewHolder.tv_go_look.setVisibility(View.GONE);
                            } else {
                                lineViewHolder.tv_go_look.setVisibility(View.VISIBLE);
                                lineViewHolder.tv_go_look.setText("点击进入");
                                lineViewHolder.iv_live_icon.setVisibility(View.GONE);
                            }
                        } else {
                            lineViewHolder.tv_go_look.setVisibility(View.VISIBLE);
                            lineViewHolder.iv_live_icon.setVisibility(View.GONE);
                            lineViewHolder.tv_go_look.setText("点击进入");
                        }
                        lineViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // With showLcsTab true, every circle row calls toLcsTab with index
                                // 0 and ignores the course id; otherwise the circle is opened by
                                // id.
                                if (showLcsTab) {
                                    LcsCourseHelper.getInstance().getCourseService().toLcsTab(context, 0);
                                } else {
                                    LcsCourseHelper.getInstance().getCourseService().turnToCircleActivity(context, items.get(i).getId());
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case "package":
                        lineViewHolder.tv_go_look.setVisibility(View.VISIBLE);
                        lineViewHolder.iv_live_icon.setVisibility(View.GONE);
                        lineViewHolder.tv_go_look.setText(items.get(i).summary);
                        lineViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // Opens the package detail screen by the course id read at click
                                // time.
                                LcsCourseHelper.getInstance().getCourseService().turnToPkgDetailActivity(context, items.get(i).getId());
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case "link":
                        //直播用iv,其他直接给出提示文案
                        //直播类型为1时是直播课，否则是网络课
                        if ("1".equals(items.get(i).getType())) {
                            // A live link course without ext changes neither view, so visibility
                            // and hint stay as the recycled row last had them.
                            if (currentItem.getExt() != null) {
                                if (currentItem.getExt().getStatus().equals("1")) {
                                    lineViewHolder.iv_live_icon.setImageDrawable(lineViewHolder.liveIcon);
                                    lineViewHolder.iv_live_icon.setVisibility(View.VISIBLE);
                                    lineViewHolder.tv_go_look.setVisibility(View.GONE);
                                }
                                else {
                                    lineViewHolder.iv_live_icon.setVisibility(View.GONE);
                                    lineViewHolder.tv_go_look.setVisibility(View.VISIBLE);
                                    lineViewHolder.tv_go_look.setText(items.get(i).summary);
                                }
                            }
                        } else {
                            lineViewHolder.iv_live_icon.setVisibility(View.GONE);
                            lineViewHolder.tv_go_look.setVisibility(View.VISIBLE);
                            lineViewHolder.tv_go_look.setText(items.get(i).summary);
                        }
                        lineViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                String url = items.get(i).url;
                                // A null or empty url makes the click do nothing beyond the
                                // instrumentation calls.
                                if (!TextUtils.isEmpty(url))
                                    LcsCourseHelper.getInstance().getCourseService().turnToLinkDetailActivity(context, url, false, false);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    case "audio_detail":
                        lineViewHolder.tv_go_look.setVisibility(View.VISIBLE);
                        lineViewHolder.iv_live_icon.setVisibility(View.GONE);
                        lineViewHolder.tv_go_look.setText(items.get(i).summary);
                        lineViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // The audio detail screen receives both the id and the title of
                                // the course at position i.
                                LcsCourseHelper.getInstance().getCourseService().turnToAudioDetailActivity(context, items.get(i).getId(), items.get(i).getTitle());
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else {
                // The row always shows the icon view and hides the hint, so the badge chosen below
                // takes the hint's place.
                lineViewHolder.tv_time.setText("暂无权限");
                String ver = currentItem.getVer();
                lineViewHolder.iv_live_icon.setVisibility(View.VISIBLE);
                lineViewHolder.tv_go_look.setVisibility(View.GONE);
                // ver "1" to "4" each pick a badge. Any other ver leaves whatever image the
                // recycled icon view had, which may be liveIcon.
                if ("1".equals(ver)) {
                    lineViewHolder.iv_live_icon.setImageResource(R.drawable.lcs_course_icon_normal);
                } else if ("2".equals(ver)) {
                    lineViewHolder.iv_live_icon.setImageResource(R.drawable.lcs_course_icon_jingying);
                } else if ("3".equals(ver)) {
                    lineViewHolder.iv_live_icon.setImageResource(R.drawable.lcs_course_icon_zhizun);
                } else if ("4".equals(ver)) {
                    lineViewHolder.iv_live_icon.setImageResource(R.drawable.lcs_course_icon_dranger);
                }
                lineViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // For example, userId 123 ends the link with ?puid=123.
                        String url = "http://planner.example/wap/weixinPlannerAd" + "?puid=" + userId;
                        LcsCourseHelper.getInstance().getCourseService().turnToLinkDetailActivity(context, url, false, false);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // The divider is hidden only on the last row, e.g. with 5 items position 4 has no
            // bottom line.
            if (i == items.size() - 1) {
                lineViewHolder.bottom_line.setVisibility(View.GONE);
            } else {
                lineViewHolder.bottom_line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public LineViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.lcs_course_lcs_line_item, viewGroup, false);
        LineViewHolder holder = new LineViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    /**
     * Finds the row's views once per created holder.
     */
    class LineViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_go_look;
        private ImageView iv_live_icon;
        private Drawable liveIcon;
        private View bottom_line;


        public LineViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_go_look = (TextView) itemView.findViewById(R.id.tv_go_look);
            iv_live_icon = (ImageView) itemView.findViewById(R.id.iv_live_icon);
            // Captured before any bind changes the image, so it remains the layout's original
            // drawable for this holder.
            liveIcon = iv_live_icon.getDrawable();
            bottom_line = itemView.findViewById(R.id.bottom_line);
        }
    }

}
