/*
 * Handles taps from fortune circle dynamic items on LcsFortuneCircleDetailActivity: opening a
 * planner's home page, opening a dynamic's detail, previewing its images, liking it and starting a
 * subscription order. Navigation goes through the course service from CourseInitHelper, except
 * image preview, which starts ImagePreviewActivity directly. Most handlers first send an analytics
 * ReportEvent built from the activity's detail. When detail is null they skip the report but still
 * carry out the action.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.sina.licaishi.commonuilib.ninegridview.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;
import sina.com.cn.courseplugin.tools.FortuneOrderHelper;

class FortuneCircleDetailCallback2 implements FortuneCircleDetailListener {

    final LcsFortuneCircleDetailActivity owner;

    FortuneCircleDetailCallback2(LcsFortuneCircleDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClickAvator(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo bean) {
        // A null bean or an empty p_uid leaves no planner to open, so the tap is ignored.
        if (bean == null || TextUtils.isEmpty(bean.p_uid)) return;

        CourseInitHelper.getInstance().getCourseService().turnToLcsPersonalHomePageActivity(owner, bean.p_uid);
    }

    /**
     * Item taps are accepted but cause no action here.
     */
    public void onItemClick(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo bean) {

    }

    @Override
    public void onClickDynamicHead(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo bean) {
        if(bean == null) return;

        // The report needs the circle detail; when detail is null the event is skipped, but the
        // navigation below still runs.
        if(owner.detail!=null) {
            //财富圈 动态
            ReportEvent defaultReportEvent = new DefaultReportEvent();
            defaultReportEvent.setEventName("财富圈_动态");
            defaultReportEvent.setContentName(owner.detail.title);
            defaultReportEvent.setPlannerName(owner.detail.planner_name);
            defaultReportEvent.setPlannerUid(owner.detail.p_uid);
            defaultReportEvent.report();
        }

        CourseInitHelper.getInstance().getCourseService().turnToFortuneCircleDynamicDetail(owner, bean.id);
    }

    @Override
    public void onClickDynamicPic(int position, List<FurtuneCirlceDetailModel.ImageInfo> images) {
        ArrayList<ImageInfo> imageInfoList = new ArrayList<>();
        // Rejects a position outside the list, for example position 3 with 3 images, so the
        // preview never opens on an item that does not exist.
        if (position < 0 || images == null || position >= images.size()) return;

        {
            // Every image is copied, not just the tapped one, so the preview can page through all
            // of them; only url is carried over, into bigImageUrl.
            for (int i = 0; i < images.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.bigImageUrl = images.get(i).url;
                imageInfoList.add(info);
            }
            Intent intent = new Intent(owner, ImagePreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("IMAGE_INFO", imageInfoList);
            // CURRENT_ITEM picks the starting page, which is the tapped index.
            bundle.putInt("CURRENT_ITEM", position);
            intent.putExtras(bundle);
            owner.startActivity(intent);
            // Passing 0 for both animations opens the preview with no window transition.
            owner.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onClickDynamicComment(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo bean, TextView comment) {
        if(bean == null) return;

        if(owner.detail!=null) {
            //动态 付费 关联财富圈
            ReportEvent defaultReportEvent = new DefaultReportEvent();
            defaultReportEvent.setEventName("动态_付费_关联财富圈");
            // This report uses the circle name as content name, while the dynamic-head report uses
            // the title.
            defaultReportEvent.setContentName(owner.detail.circle_name);
            defaultReportEvent.setPlannerName(owner.detail.planner_name);
            defaultReportEvent.setPlannerUid(owner.detail.p_uid);
            defaultReportEvent.report();
        }

        CourseInitHelper.getInstance().getCourseService().turnToFortuneCircleDynamicDetail(owner, bean.id);
    }

    @Override
    public void onClickDynamicPraise(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo bean, TextView praise) {
        // The praise request needs a dynamic id, so an empty id ends the tap before any report is
        // sent.
        if (bean == null || TextUtils.isEmpty(bean.id)) return;
        if(owner.detail!=null) {
            //动态 付费 动态点赞
            ReportEvent defaultReportEvent = new DefaultReportEvent();
            defaultReportEvent.setEventName("动态_付费_动态点赞");
            defaultReportEvent.setPlannerName(owner.detail.planner_name);
            defaultReportEvent.setPlannerUid(owner.detail.p_uid);
            defaultReportEvent.report();
        }

        // The request result goes to a PraiseToggleCallback that holds this listener, the bean and
        // the praise TextView.
        CourseApi.praiseFurtuneCircleDynamic(owner, bean.id, new PraiseToggleCallback(this, bean, praise));
    }

    @Override
    public void onClickJoinFC(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo bean) {
        if(owner.detail!=null) {
            //动态 付费 服务开通
            ReportEvent defaultReportEvent = new DefaultReportEvent();
            defaultReportEvent.setEventName("动态_付费_服务开通");
            defaultReportEvent.setPlannerName(owner.detail.planner_name);
            defaultReportEvent.setPlannerUid(owner.detail.p_uid);
            defaultReportEvent.report();
        }
        // Passes false as the subscribe button does; the renew button passes true.
        FortuneOrderHelper.startOrder(owner, owner, owner.circleId, false , owner.getSupportFragmentManager());
    }
}
