/*
 * Loads a course's lesson catalog, picks the lesson to play in the host PlayerCourseActivity, and
 * lets the user switch lessons by tapping the list. The host supplies the course id and an
 * optional class id. The fragment writes the chosen position back into the host's public fields
 * (pageIndex, orientationMode, tabIndex, fromUid) and then calls its playVideo. A course with
 * chapters is shown as it comes; a course with only a flat program list is wrapped into one
 * synthetic chapter first. The string "playnow" on a lesson object marks the one playing. On load,
 * and when a tap moves that mark, the lesson and chapter ids are saved under "lastplay" and
 * "lastplaychapterid".
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.ExpandableCourseAdapter;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.tools.SharedPrefsHelper;
import sina.com.cn.courseplugin.ui.activity.PlayerCourseActivity;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;

public class CourseCatalogPlayFragment extends CourseBaseFragment {
    /**
     * Chapters are its groups and lessons its children. It is looked up in initView, which must
     * run before renderCourseData uses it.
     */
    private ExpandableListView catalogList;
    /**
     * Set only by the tap handlers, from the lesson whose mark was just moved.
     */
    private String currentClassId;
    private String currentChapterId;
    /**
     * Starts empty, is set when the catalog is rendered, and is replaced on each tap that moves
     * the "playnow" mark.
     */
    private String lastPlayId = "";
    private String lastPlayChapterId = "";//播放当前课的章节id

    /**
     * Parsed price of the selected or tapped program lesson. -1 means the string could not be
     * parsed, for example null or non-numeric text.
     */
    double subscriptionPrice = -1;//付费价格

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_course_fragment_catalog_course;
    }

    @Override
    public void initData() {

         // The list must exist before loadData, because the response callback fills it. An empty
         // courseId skips loading and leaves the list blank. The cast requires a
         // PlayerCourseActivity host, and a null courseId would throw on equals.
         initView();
        if (!((PlayerCourseActivity)getActivity()).courseId.equals("")){
            loadData(((PlayerCourseActivity)getActivity()).courseId);
        }
    }


    private void initView() {
        catalogList = (ExpandableListView) findViewById(R.id.list_catalog);
        // Passing null removes the default expand arrow from chapter rows.
        catalogList.setGroupIndicator(null);
        // setNestedScrollingEnabled exists only from API 21, so older devices skip it; turning it
        // off keeps the list out of nested scrolling with its parent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            catalogList.setNestedScrollingEnabled(false);
        }

    }


    private void loadData(String courseId) {

        // The reply arrives asynchronously, so both callbacks first check that the fragment still
        // has a context or activity before showing a toast or rendering.
        CourseRequests.loadViewDetailCommentInfinity(getActivity(), courseId, IntroductionNoTimeFragment.class.getSimpleName(), new ResponseCallback<InfinityModel>() {
            @Override
            public void onFailure(int code, String msg) {
                if (getContext() != null) {
                    ToastUtil2.showToast(msg);
                }
            }

            @Override
            public void onSuccess(InfinityModel m) {
                if (getActivity() != null) {
                    renderCourseData(m);
                }
            }
        });
    }

    private void renderCourseData(InfinityModel data) {

        // Chapters take priority. The program list is used only when the chapter list is null or
        // empty, and the empty view appears only when both are missing.
        if (data != null && data.getChapter() != null && data.getChapter().size() > 0 ) {
            ((PlayerCourseActivity) getActivity()).setInfinityModel(data);
            ((PlayerCourseActivity) getActivity()).courseName = data.getType();
            ((PlayerCourseActivity) getActivity()).shareNote = data.getTitle();
            //有classid 就定位到这个节点并播放
            boolean classFound = false;
            // classIdExtra names the lesson to open, if any; when it is null the search is skipped
            // and the fallback below runs.
            if (((PlayerCourseActivity) getActivity()).classIdExtra != null) {
                // The break leaves only the inner loop, so later chapters are still scanned. If
                // the same id appears twice, the last match wins. If nothing matches, playback
                // falls back to the first lesson below.
                for (int i = 0; i < data.getChapter().size(); i++) {
                    // Chapters with a null lesson list are skipped, so size() is never called on
                    // null.
                    if (data.getChapter().get(i).getClassX() == null) continue;
                    for (int j = 0; j < data.getChapter().get(i).getClassX().size(); j++) {
                        // The comparison is called on classIdExtra, so a lesson with a null id
                        // simply never matches.
                        if (((PlayerCourseActivity) getActivity()).classIdExtra
                                .equals(data.getChapter().get(i).getClassX().get(j).getId())) {
                            ((PlayerCourseActivity) getActivity()).pageIndex = j;
                            ((PlayerCourseActivity) getActivity()).orientationMode = i;
                            ((PlayerCourseActivity) getActivity()).tabIndex = data.getChapter().get(i).getClassX().get(j).getIs_buy();
                            ((PlayerCourseActivity) getActivity()).fromUid = data.getChapter().get(i).getClassX().get(j).getAli_video();
                            classFound = true;
                            break;
                        }
                    }
                }
            }
            // On a match, fromUid holds the matched lesson's ali_video, and orientationMode and
            // pageIndex hold its chapter and lesson index, so playVideo gets that lesson's video
            // and id.
            if (classFound) {
                ((PlayerCourseActivity) getActivity()).playVideo(((PlayerCourseActivity) getActivity()).fromUid, data.getChapter().get(((PlayerCourseActivity) getActivity()).orientationMode).getClassX().get(((PlayerCourseActivity) getActivity()).pageIndex).getId());
            } else {
                // Fallback: lesson 0 of the first chapter that has lessons. For example, with
                // chapters holding 0, 3 and 2 lessons, chapter 1, lesson 0 is played.
                for (int i = 0; i < data.getChapter().size(); i++) {
                    if (data.getChapter().get(i).getClassX() == null || data.getChapter().get(i).getClassX().isEmpty()) continue;
                    ((PlayerCourseActivity) getActivity()).pageIndex = 0;
                    ((PlayerCourseActivity) getActivity()).orientationMode = i;
                    ((PlayerCourseActivity) getActivity()).playVideo(data.getChapter().get(i).getClassX().get(0).getAli_video(), data.getChapter().get(i).getClassX().get(0).getId());
                    break;
                }
            }


            // Here groupPosition holds the lesson index (pageIndex) and childPosition the chapter
            // index (orientationMode). That is why get(childPosition) picks the chapter and
            // get(groupPosition) picks the lesson.
            int groupPosition = ((PlayerCourseActivity) getActivity()).pageIndex;
            int childPosition = ((PlayerCourseActivity) getActivity()).orientationMode;
            // Tags the lesson object itself. The adapter below receives the same chapter objects,
            // so the tag shows up in the list.
            data.getChapter().get(childPosition).getClassX().get(groupPosition).setPlaynow("playnow");
            //保存上次播放的章节id
            lastPlayChapterId = data.getChapter().get(childPosition).getId();
            SharedPrefsHelper.putString2(getContext(), "lastplaychapterid", lastPlayChapterId);

            final ExpandableCourseAdapter courseListplayExpandableAdapter = new ExpandableCourseAdapter(
                    getActivity(), new ArrayList<InfinityModel.InfinityCourseGroup>(data.getChapter()));
            catalogList.setAdapter(courseListplayExpandableAdapter);
            // Opens the chapter that contains the selected lesson.
            catalogList.expandGroup(childPosition);
            lastPlayId = data.getChapter().get(childPosition).getClassX().get(groupPosition).getId();

            // The posted runnable reads lastPlayId when it runs, not when it is posted. If a tap
            // replaces the id first, the newer id is the one stored.
            catalogList.post(new Runnable() {
                @Override
                public void run() {
                    SharedPrefsHelper.putString2(getContext(), "lastplay", lastPlayId);
                }
            });

            catalogList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                @SensorsDataInstrumented
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                    // In this handler, groupPosition and childPosition keep ExpandableListView's
                    // meaning: chapter index, then lesson index.
                    int is_buy = data.getChapter().get(groupPosition).getClassX().get(childPosition).getIs_buy();
                    String ali_video = data.getChapter().get(groupPosition).getClassX().get(childPosition).getAli_video();

                    // A lesson with is_buy 0 plays at once, with a null video passed as an empty
                    // string; the "playnow" mark and the saved ids stay unchanged. Otherwise, a
                    // lesson with no video, or the one already marked, does nothing. Any other
                    // lesson goes through the steps below.
                    if (is_buy == 0) {
                        ((PlayerCourseActivity) getActivity()).playVideo(data.getChapter().get(groupPosition).getClassX().get(childPosition).getAli_video() != null ?
                                        data.getChapter().get(groupPosition).getClassX().get(childPosition).getAli_video() : "", data.getChapter().get(groupPosition).getClassX().get(childPosition).getId());
                    } else if (TextUtils.isEmpty(ali_video)
                            || "playnow".equals(data.getChapter().get(groupPosition).getClassX().get(childPosition).getPlaynow())) {
                    } else {
                        // Every mark is cleared first, so after the next step exactly one lesson
                        // carries "playnow".
                        for (int i = 0; i < data.getChapter().size(); i++) {
                            if (data.getChapter().get(i).getClassX() == null) continue;
                            for (int j = 0; j < data.getChapter().get(i).getClassX().size(); j++) {
                                data.getChapter().get(i).getClassX().get(j).setPlaynow("");
                            }
                        }
                        data.getChapter().get(groupPosition).getClassX().get(childPosition).setPlaynow("playnow");
                        currentClassId = data.getChapter().get(groupPosition).getClassX().get(childPosition).getId();

                        // Here the chapter id comes from the chapter object; the program handler
                        // reads it from the lesson instead.
                        currentChapterId = data.getChapter().get(groupPosition).getId();
                        //保存上次播放的章节id
                        SharedPrefsHelper.putString2(getContext(), "lastplaychapterid", currentChapterId);
                        // The adapter receives the previous lesson id, because lastPlayId is
                        // replaced only after the refresh calls.
                        courseListplayExpandableAdapter.setLastPlayId(lastPlayId);
                        courseListplayExpandableAdapter.notifyDataSetChanged();
                        courseListplayExpandableAdapter.notifyDataSetInvalidated();
                        lastPlayId = currentClassId;
                        //记录上次播放的课id
                        SharedPrefsHelper.putString2(getContext(), "lastplay", lastPlayId);

                        if (data.getChapter().get(groupPosition).getClassX().get(childPosition).getAli_video() != null) {
                            ((PlayerCourseActivity) getActivity()).playVideo(data.getChapter().get(groupPosition).getClassX().get(childPosition).getAli_video() != null ?
                                            data.getChapter().get(groupPosition).getClassX().get(childPosition).getAli_video() : "", data.getChapter().get(groupPosition).getClassX().get(childPosition).getId());
                        }
                    }
                    // Every path of the handler reaches this tracking call. Returning true tells
                    // the list the tap was handled.
                    SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                    return true;
                }
            });
        } else if (data != null && data.getProgram() != null && data.getProgram().size() > 0){
            // A program-only course becomes one synthetic chapter titled with the course title.
            // Each program item is copied field by field into a ChapterLesson. groupArray
            // therefore has exactly one group, and the program list is non-empty here, so that
            // group has at least one lesson.
            final List<InfinityModel.Chapter> groupArray = new ArrayList<>();
            InfinityModel.Chapter chapter = new InfinityModel.Chapter();
            chapter.setTitle(data.getTitle());
            List<InfinityModel.Chapter.ChapterLesson> classXES = new ArrayList<>();
            for (int i = 0;i < data.getProgram().size();i++){
                InfinityModel.Chapter.ChapterLesson classX = new InfinityModel.Chapter.ChapterLesson();
                classX.setId(data.getProgram().get(i).getId());
                classX.setCourse_id(data.getProgram().get(i).getCourse_id());
                classX.setChapter_id(data.getProgram().get(i).getChapter_id());
                classX.setType(data.getProgram().get(i).getType());
                classX.setNumber(data.getProgram().get(i).getNumber());
                classX.setP_uid(data.getProgram().get(i).getP_uid());
                classX.setProgram_id(data.getProgram().get(i).getProgram_id());
                classX.setAli_video(data.getProgram().get(i).getAli_video());
                classX.setM3u8_url(data.getProgram().get(i).getM3u8_url());
                classX.setTitle(data.getProgram().get(i).getTitle());
                classX.setContent(data.getProgram().get(i).getContent());
                classX.setPicture(data.getProgram().get(i).getPicture());
                classX.setQrcode_url(data.getProgram().get(i).getQrcode_url());
                classX.setSubscription_price(data.getProgram().get(i).getSubscription_price());
                classX.setLength(data.getProgram().get(i).getLength());
                classX.setClick_num(data.getProgram().get(i).getClick_num());
                classX.setC_time(data.getProgram().get(i).getC_time());
                classX.setU_time(data.getProgram().get(i).getU_time());
                classX.setUpdate(data.getProgram().get(i).getUpdate());
                classX.setIs_buy(data.getProgram().get(i).getIs_buy());
                classXES.add(classX);
            }
            chapter.setClassX(classXES);
            groupArray.add(chapter);

            ((PlayerCourseActivity) getActivity()).setInfinityModel(data);
            ((PlayerCourseActivity) getActivity()).courseName = data.getType();
            ((PlayerCourseActivity) getActivity()).shareNote = data.getTitle();
            //有classid 就定位到这个节点
            boolean programFound = false;
            if (((PlayerCourseActivity) getActivity()).classIdExtra != null) {
                // With a single group the outer loop runs once, so the break ends the search at
                // the first matching lesson.
                for (int i = 0; i < groupArray.size(); i++) {
                    for (int j = 0; j < groupArray.get(i).getClassX().size(); j++) {
                        if (((PlayerCourseActivity) getActivity()).classIdExtra
                                .equals(groupArray.get(i).getClassX().get(j).getId())) {
                            ((PlayerCourseActivity) getActivity()).pageIndex = j;
                            ((PlayerCourseActivity) getActivity()).orientationMode = i;
                            ((PlayerCourseActivity) getActivity()).tabIndex = groupArray.get(i).getClassX().get(j).getIs_buy();
                            ((PlayerCourseActivity) getActivity()).fromUid = groupArray.get(i).getClassX().get(j).getAli_video();
                            programFound = true;
                            break;
                        }
                    }
                }

            }
            // A missing or unmatched class id selects group 0, lesson 0.
            if (!programFound) {
                ((PlayerCourseActivity) getActivity()).pageIndex = 0;
                ((PlayerCourseActivity) getActivity()).orientationMode = 0;
            }
            // As in the chapter branch, groupPosition holds the lesson index and childPosition the
            // group index.
            int groupPosition = ((PlayerCourseActivity) getActivity()).pageIndex;
            int childPosition = ((PlayerCourseActivity) getActivity()).orientationMode;

            try {
                // Double.valueOf throws on null or non-numeric text, and the catch maps any
                // failure to -1. For example, "0" gives 0.0 and "abc" gives -1.
                subscriptionPrice = Double.valueOf(groupArray.get(childPosition).getClassX().get(groupPosition).getSubscription_price());
            } catch (Exception e) {
                subscriptionPrice = -1;
            }
            // Without a class id, or when it matches no lesson, playback starts from the first
            // lesson. It uses the course-level is_buy, not the lesson's own value.
            if (programFound) {
                ((PlayerCourseActivity) getActivity()).playVideo(((PlayerCourseActivity) getActivity()).fromUid, groupArray.get(childPosition).getClassX().get(groupPosition).getId());
            } else {
                ((PlayerCourseActivity) getActivity()).playVideo(groupArray.get(0).getClassX().get(0).getAli_video(), groupArray.get(0).getClassX().get(0).getId());
            }


            // The synthetic lessons are the objects the adapter shows, so this tag marks the
            // playing row.
            groupArray.get(childPosition).getClassX().get(groupPosition).setPlaynow("playnow");
            final ExpandableCourseAdapter courseListplayExpandableAdapter = new ExpandableCourseAdapter(
                    getActivity(), new ArrayList<InfinityModel.InfinityCourseGroup>(groupArray));
            lastPlayChapterId = groupArray.get(childPosition).getId();
            //保存上次播放的章节id
            SharedPrefsHelper.putString2(getContext(), "lastplaychapterid", lastPlayChapterId);

            lastPlayId = groupArray.get(childPosition).getClassX().get(groupPosition).getId();
            catalogList.setAdapter(courseListplayExpandableAdapter);
            catalogList.expandGroup(childPosition);
            // As above, the id is read when the runnable runs, so a tap before then stores the
            // newer lesson.
            catalogList.post(new Runnable() {
                @Override
                public void run() {
                    SharedPrefsHelper.putString2(getContext(), "lastplay", lastPlayId);
                }
            });

            catalogList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                @SensorsDataInstrumented
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    int is_buy = groupArray.get(groupPosition).getClassX().get(childPosition).getIs_buy();
                    String ali_video = groupArray.get(groupPosition).getClassX().get(childPosition).getAli_video();

                    try {
                        // The price is parsed again for the tapped lesson, because the condition
                        // below depends on it.
                        subscriptionPrice = Double.valueOf(groupArray.get(groupPosition).getClassX().get(childPosition).getSubscription_price());
                    } catch (Exception e) {
                        subscriptionPrice = -1;
                    }
                    // A lesson plays at once when it has no video or its is_buy is 0, unless the
                    // course type is "6" and the price is exactly 0. For example, type "6" with
                    // price "0" and is_buy 0 falls to the else-if. A price of -1 from a failed
                    // parse counts as non-zero.
                    if ((TextUtils.isEmpty(ali_video) || is_buy == 0)
                            && (!"6".equals(data.getType()) || subscriptionPrice != 0)) {
                        // A lesson whose update is 0 is not played: the tap is only tracked and
                        // consumed.
                        if (groupArray.get(groupPosition).getClassX().get(childPosition).getUpdate() == 0) {
                            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                            return true;
                        }
                        ((PlayerCourseActivity) getActivity()).playVideo(groupArray.get(groupPosition).getClassX().get(childPosition).getAli_video() != null ?
                                        groupArray.get(groupPosition).getClassX().get(childPosition).getAli_video() : "", groupArray.get(groupPosition).getClassX().get(childPosition).getId());
                    } else if (!"playnow".equals(groupArray.get(groupPosition).getClassX().get(childPosition).getPlaynow())) {
                        // This is reached for an unmarked lesson that has a video and a non-zero
                        // is_buy, or when the type "6" with price 0 rule applies. A tap on the
                        // already-marked lesson only gets tracked.
                        for (int i = 0; i < groupArray.size(); i++) {
                            if (groupArray.get(i).getClassX() == null) continue;
                            for (int j = 0; j < groupArray.get(i).getClassX().size(); j++) {
                                groupArray.get(i).getClassX().get(j).setPlaynow("");
                            }
                        }
                        groupArray.get(groupPosition).getClassX().get(childPosition).setPlaynow("playnow");
                        currentClassId = groupArray.get(groupPosition).getClassX().get(childPosition).getId();

                        // The lesson's own chapter_id is read, because no id is assigned to the
                        // synthetic group in this method.
                        currentChapterId = groupArray.get(groupPosition).getClassX().get(childPosition).getChapter_id();
                        //保存上次播放的章节id
                        SharedPrefsHelper.putString2(getContext(), "lastplaychapterid", currentChapterId);
                        // As in the chapter branch, the adapter gets the previous lesson id,
                        // before lastPlayId is replaced.
                        courseListplayExpandableAdapter.setLastPlayId(lastPlayId);
                        courseListplayExpandableAdapter.notifyDataSetChanged();
                        courseListplayExpandableAdapter.notifyDataSetInvalidated();
                        lastPlayId = currentClassId;
                        //记录上次播放的课id
                        SharedPrefsHelper.putString2(getContext(), "lastplay", lastPlayId);

                        // Through the type "6" rule, ali_video can be null here. In that case the
                        // mark and the saved ids change, but nothing plays.
                        if (groupArray.get(groupPosition).getClassX().get(childPosition).getAli_video() != null) {
                            ((PlayerCourseActivity) getActivity()).playVideo(groupArray.get(groupPosition).getClassX().get(childPosition).getAli_video() != null ?
                                            groupArray.get(groupPosition).getClassX().get(childPosition).getAli_video() : "", groupArray.get(groupPosition).getClassX().get(childPosition).getId());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                    return true;
                }
            });
        } else {
            // This runs when there are neither chapters nor program items, including a null
            // response model. The empty view is shown and the list is hidden.
            findViewById(R.id.lin_no_list).setVisibility(View.VISIBLE);
            catalogList.setVisibility(View.GONE);
        }

    }



    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
