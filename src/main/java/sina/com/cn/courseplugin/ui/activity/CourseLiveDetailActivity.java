package sina.com.cn.courseplugin.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.licaishi.commonuilib.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.CourseLiveAdapter;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel;
import sina.com.cn.courseplugin.ui.fragment.CourseVideoListFragment;
import sina.com.cn.courseplugin.ui.view.ViewIndicator;

/**
 * The live hall (route /course/live): the lives on air at the top, then the advance notices and the
 * replays in two tabs, each list grouped under a header per day. Opened from a notice with
 * "init_pre_id" it scrolls the notices to that circle; with "locate_to_top" it shows the notices
 * tab once the hall has loaded.
 */
public class CourseLiveDetailActivity extends AppCompatActivity {

    private final List<Fragment> fragments = new ArrayList<>();
    private CourseLiveAdapter liveAdapter;
    private ViewPager pager;
    private boolean loaded;
    private String preId;
    private boolean runDeferred;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_course_activity_course_live_detail);
        preId = getIntent().getStringExtra("init_pre_id");
        runDeferred = getIntent().getBooleanExtra("locate_to_top", false);

        RecyclerView liveList = findViewById(R.id.rv_live);
        liveList.setLayoutManager(new LinearLayoutManager(this));
        liveAdapter = new CourseLiveAdapter(this, true, false);
        liveList.setAdapter(liveAdapter);

        fragments.add(CourseVideoListFragment.Factory.get(1));
        fragments.add(CourseVideoListFragment.Factory.get(0));
        pager = findViewById(R.id.live_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        List<ViewIndicator.TitleInfo> titles = new ArrayList<>();
        titles.add(new ViewIndicator.TitleInfo("预告"));
        titles.add(new ViewIndicator.TitleInfo("回放"));
        ((ViewIndicator) findViewById(R.id.live_indicator)).init(0, titles, pager);

        ((SmartRefreshLayout) findViewById(R.id.refresh_layout)).setOnRefreshListener(new CourseLiveRefreshListener(this));
        ((ProgressLayout) findViewById(R.id.progress_layout)).setOnRefreshListener(new CourseLiveProgressListener(this));
        ((ProgressLayout) findViewById(R.id.progress_layout)).showProgress();
        loadData();
    }

    public void loadData() {
        CourseApi.loadLiveHall(this, new CourseLiveDataCallback(this));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /** Shows the lives on air; the list hides when there is none. */
    public void setLive(List<RespCourseLiveItemModel> live) {
        List<RespCourseLiveItemModel> items = live == null ? new ArrayList<RespCourseLiveItemModel>() : live;
        liveAdapter.refresh(items);
        findViewById(R.id.rv_live).setVisibility(items.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public String getPreId() {
        return preId;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public boolean shouldRunDeferred() {
        return runDeferred;
    }

    public void setShouldRunDeferred(boolean runDeferred) {
        this.runDeferred = runDeferred;
    }

    /** After the first load from a notice: the notices tab. */
    public void runDeferred() {
        pager.setCurrentItem(0);
    }

    /**
     * The list as the video lists show it: before each day's first item a header item (no id) that
     * carries that item's start time, for the day label.
     */
    public List<RespCourseLiveItemModel> listExtra(List<RespCourseLiveItemModel> list) {
        List<RespCourseLiveItemModel> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        String lastDay = null;
        for (RespCourseLiveItemModel item : list) {
            String day = dayOf(item.getStart_time());
            if (day == null || !day.equals(lastDay)) {
                RespCourseLiveItemModel header = new RespCourseLiveItemModel();
                header.setStart_time(item.getStart_time());
                result.add(header);
                lastDay = day;
            }
            result.add(item);
        }
        return result;
    }

    private static String dayOf(String time) {
        if (time == null || time.length() < 10) {
            return time;
        }
        return time.substring(0, 10);
    }
}
