// Stand-in for the video, audio and wealth-college server calls: short video lists (videoList,
// livePlayBack, playBackVideoTab, getShortVideoList, tagVideoList, channelList), a video's outline
// and detail, the stock radio (speed/radio), the column authors (speed/columnAuthor, authorInfo),
// the wealth college (fortuneCircleRegionPage, getMoreFortuneCircleGroupList: the course back
// end's groups and fortune circles) and the media of a video or audio at /video.php.
package backend.discover;

import static backend.Backend.map;
import static backend.discover.DiscoverHttp.follows;
import static backend.discover.DiscoverHttp.ok;
import static backend.discover.DiscoverHttp.time;
import backend.Backend;
import backend.Backend.Response;
import backend.course.CourseStore;
import backend.discover.DiscoverHttp.Call;
import backend.discover.DiscoverHttp.Refusal;
import backend.discover.DiscoverStore.Audio;
import backend.discover.DiscoverStore.Dynamic;
import backend.discover.DiscoverStore.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DiscoverVideo {

    /** Groups of the wealth college a page. */
    static final int GROUPS = 2;

    private DiscoverVideo() {
    }

    /** The videos, newest first, of a planner (show_planner_id or p_uid) or channel (group_id) when given. */
    static List<Video> videos(Call c, String planner, String channel) {
        List<Video> list = new ArrayList<>();
        for (Video v : c.s.videos) {
            if ((planner.isEmpty() || planner.equals(v.plannerId)) && (channel.isEmpty() || channel.equals(v.channelId))) {
                list.add(v);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    /** NVideoPageModel of a video. */
    static Map<String, Object> page(Call c, Video v) {
        CourseStore.Planner p = c.s.planner(v.plannerId);
        String tag = c.s.channels.get(v.channelId);
        Map<String, Object> video = map("id", v.id, "title", v.title, "desc", v.title, "video_id", v.id,
                "video_duration", String.valueOf(v.seconds), "video_time", "00:0" + v.seconds, "cover_images", "",
                "time", time(v.time), "p_uid", p.id, "type", "video", "unique_value", v.id,
                "is_praise", c.s.praised(c.u, v.id) ? 1 : 0, "praise_num", c.s.praiseCount(v.id),
                "tags", List.of(map("title", tag, "id", v.channelId)), "width", v.width, "height", v.height,
                "is_playback_video", "0", "symbols", List.of(stock(v)));
        return map("unique_value", v.id, "video", video, "planner_info", map("name", p.name, "image", "",
                "summary", p.summary, "is_attention", follows(c, p.id) ? "1" : "0", "p_uid", p.id));
    }

    /** The stock a video talks about (NStockModel), with its quote and the second it comes up at. */
    static Map<String, Object> stock(Video v) {
        backend.quote.QuoteStore.Instrument in = DiscoverHttp.instrument(v.symbol);
        double last = in == null ? 0 : in.last;
        double pre = in == null ? 0 : in.preClose;
        return map("symbol", v.symbol, "code", v.symbol.substring(2), "name", DiscoverHttp.name(v.symbol),
                "price", DiscoverHome.fmt(last), "chg", DiscoverHome.fmt(last - pre), "rate", DiscoverHome.percent(last, pre),
                "is_add", "0", "video_time", "1", "show_time", "00:01", "selected", 0);
    }

    /**
     * NVideoListModel: num videos from the one of prev_value (when sent, the video opened) or
     * after the one of unique_value (the last one shown).
     */
    static Response videoList(Call c) {
        List<Video> all = videos(c, c.get("show_planner_id", c.get("p_uid", "")), c.get("group_id", ""));
        String start = c.get("prev_value", "");
        String cursor = c.get("unique_value", "");
        List<Video> from = all;
        for (int i = 0; !start.isEmpty() && i < all.size(); i++) {
            if (all.get(i).id.equals(start)) {
                from = all.subList(i, all.size());
                cursor = "";
            }
        }
        List<Object> list = new ArrayList<>();
        String last = "";
        for (Video v : DiscoverHttp.after(from, v -> v.id, cursor, c.number("num", 5))) {
            list.add(page(c, v));
            last = v.id;
        }
        return ok(c, map("last_unique_value", last, "video_list", list));
    }

    /** The news tab's videos (NewsVideoModel): the four most played, then each channel's videos. */
    static Response newsVideos(Call c) {
        List<Video> all = videos(c, "", "");
        List<Video> played = new ArrayList<>(all);
        played.sort((a, b) -> Integer.compare(b.plays, a.plays));
        List<Object> look = new ArrayList<>();
        for (Video v : played.subList(0, Math.min(4, played.size()))) {
            look.add(map("title", v.title, "video_id", v.id, "video_image", "", "video_duration", String.valueOf(v.seconds),
                    "unique_value", v.id, "c_time", time(v.time), "p_uid", v.plannerId, "is_td", 0));
        }
        List<Object> groups = new ArrayList<>();
        c.s.channels.forEach((id, title) -> {
            List<Object> list = new ArrayList<>();
            for (Video v : videos(c, "", id)) {
                list.add(map("id", v.id, "title", v.title, "video_id", v.id, "video_image", "", "unique_value", v.id,
                        "groupName", title, "video_duration", String.valueOf(v.seconds), "is_td", 0));
            }
            groups.add(map("id", id, "title", title, "video_list", list));
        });
        return ok(c, map("everybody_look", map("page", 1, "num", look.size(), "total", String.valueOf(look.size()), "pages", 1,
                "data", look), "group_video", groups));
    }

    /** VideoModel: the short videos after lastIds, five a call. */
    static Response shortVideos(Call c) {
        List<Object> list = new ArrayList<>();
        String last = "";
        for (Video v : DiscoverHttp.after(videos(c, "", ""), v -> v.id, c.get("lastIds", ""), 5)) {
            CourseStore.Planner p = c.s.planner(v.plannerId);
            list.add(map("from", 1, "type", "video", "data", map("id", v.id, "lcs_name", p.name, "lcs_img", "", "p_uid", p.id,
                    "c_time", time(v.time), "is_attention", follows(c, p.id) ? 1 : 0, "video_id", v.id, "video_title", v.title,
                    "video_img", "", "praisenums", c.s.praiseCount(v.id), "publish_time", time(v.time),
                    "video_duration", v.seconds, "playCount", String.valueOf(v.plays), "is_praise", c.s.praised(c.u, v.id) ? 1 : 0,
                    "unique_value", v.id)));
            last = v.id;
        }
        return ok(c, map("lastIds", last, "data", list));
    }

    /** A planner's (tag_id) videos, page `page` of `num`. */
    static Response tagVideos(Call c) {
        List<Object> list = new ArrayList<>();
        for (Video v : DiscoverHttp.page(videos(c, c.get("tag_id", ""), ""), c.number("page", 1), c.number("num", 10))) {
            list.add(page(c, v));
        }
        return ok(c, list);
    }

    /** NChannelModel: the channels as tabs and a channel's (channel_id; all without) videos, page `page` of `num`. */
    static Response channel(Call c) {
        String id = c.get("channel_id", "");
        List<Video> all = videos(c, "", id);
        int num = c.number("num", 10);
        int page = c.number("page", 1);
        List<Object> list = new ArrayList<>();
        for (Video v : DiscoverHttp.page(all, page, num)) {
            list.add(page(c, v));
        }
        List<Object> tabs = new ArrayList<>();
        c.s.channels.forEach((key, title) -> tabs.add(map("id", key, "title", title)));
        return ok(c, map("title", id.isEmpty() ? "推荐" : c.s.channels.get(id), "tab", tabs,
                "video_list", map("page", page, "num", num, "pages", DiscoverHttp.pages(all.size(), num), "total", all.size(),
                        "data", map("last_unique_value", list.isEmpty() ? "" : all.get(Math.min(all.size(), page * num) - 1).id,
                                "video_list", list))));
    }

    static Response outline(Call c) throws Refusal {
        Video v = video(c, c.get("video_id", ""));
        return ok(c, map("live_title", v.title, "node_map", List.of(
                map("id", v.id + "1", "outline_id", v.id, "title", "开场", "content", v.title, "click_time", "0", "status", "1", "play_time", 0),
                map("id", v.id + "2", "outline_id", v.id, "title", "要点", "content", v.title, "click_time", "1", "status", "1", "play_time", 1))));
    }

    private static Video video(Call c, String id) throws Refusal {
        Video v = c.s.video(id);
        if (v == null) {
            throw new Refusal(DiscoverHttp.REFUSED, "视频不存在");
        }
        return v;
    }

    /** InformDynamicDetailModel of a video (news_id); counts a play. */
    static Response detail(Call c) throws Refusal {
        Video v = video(c, c.get("news_id", ""));
        v.plays++;
        Map<String, Object> author = author(c.s.planner(v.plannerId));
        Map<String, Object> data = map("type", "video", "cover_url", "", "url", mediaUrl(c.s, v.id, c.now),
                "c_time", time(v.time), "duration", String.valueOf(v.seconds));
        return ok(c, map("info", map("symbol", v.symbol, "author_id", v.plannerId, "type", "video", "c_time", time(v.time),
                "video_id", v.id, "news_id", v.id, "title", v.title, "content", v.title, "introduction", v.title,
                "duration", String.valueOf(v.seconds), "video_data", data, "hit_count", String.valueOf(v.plays),
                "support_count", String.valueOf(c.s.praiseCount(v.id)), "author", author, "publish_time", time(v.time)),
                "author", author, "video_data", data));
    }

    static Map<String, Object> author(CourseStore.Planner p) {
        return map("author_id", p.id, "author_name", p.name, "real_name", p.name, "introduction", p.summary, "image", "",
                "logo", "", "certification", p.company, "cert_id", p.cert, "type", "planner", "is_column_show", "1");
    }

    /** The media URL of a video: the course back end's local file, with the expiry that the app's cache reads. */
    static String mediaUrl(DiscoverStore s, String id, long now) {
        return s.course.media(id).toUri() + "?Expires=" + (now / 1000 + 3600);
    }

    /** The audios, newest first, published before `before` (all for none), at most num (MultiMediaModel). */
    static List<Object> audios(Call c, String before, int num) {
        List<Audio> all = new ArrayList<>(c.s.audios);
        all.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> list = new ArrayList<>();
        for (Audio a : all) {
            if (list.size() < num && (before == null || before.isEmpty() || time(a.time).compareTo(before) < 0)) {
                CourseStore.Planner p = c.s.planner(a.plannerId);
                list.add(map("id", a.id, "type", "audio", "title", a.title, "author_id", p.id, "news_id", a.id,
                        "hit_count", String.valueOf(a.plays), "has_audio", "1", "image", "", "publish_time", time(a.time),
                        "duration", String.valueOf(CourseStore.MEDIA_SECONDS), "support_count", String.valueOf(c.s.praiseCount(a.id)),
                        "video_data", map("url", c.s.course.media(a.id).toUri().toString(), "cover_url", "",
                                "duration", String.valueOf(CourseStore.MEDIA_SECONDS), "type", "audio"),
                        "author", author(p)));
            }
        }
        return list;
    }

    /** The stock radio: audios before last_value (a publish time), page_size of them (10). */
    static Response radio(Call c) {
        return ok(c, map("audios", audios(c, c.get("last_value", ""), c.number("page_size", 10))));
    }

    static List<Object> authors(Call c) {
        List<Object> list = new ArrayList<>();
        for (CourseStore.Planner p : c.s.course.planners) {
            list.add(author(p));
        }
        return list;
    }

    /** A column author's page: their audios, videos and dynamics before last_value, page_size of each. */
    static Response author(Call c) throws Refusal {
        CourseStore.Planner p = c.s.planner(c.get("author_id", ""));
        if (p == null) {
            throw new Refusal(DiscoverHttp.REFUSED, "作者不存在");
        }
        String before = c.get("last_value", "");
        int num = c.number("page_size", 10);
        List<Object> audios = new ArrayList<>();
        for (Object a : audios(c, before, Integer.MAX_VALUE)) {
            if (p.id.equals(((Map<?, ?>) a).get("author_id")) && audios.size() < num) {
                audios.add(a);
            }
        }
        List<Object> videos = new ArrayList<>();
        for (Video v : videos(c, p.id, "")) {
            if ((before.isEmpty() || time(v.time).compareTo(before) < 0) && videos.size() < num) {
                videos.add(map("id", v.id, "type", "video", "title", v.title, "author_id", p.id, "video_id", v.id,
                        "publish_time", time(v.time), "duration", String.valueOf(v.seconds), "hit_count", String.valueOf(v.plays),
                        "video_data", map("url", mediaUrl(c.s, v.id, c.now), "cover_url", "", "duration", String.valueOf(v.seconds), "type", "video")));
            }
        }
        List<Object> dynamics = new ArrayList<>();
        for (Dynamic d : c.s.dynamics) {
            if (d.plannerId.equals(p.id) && (before.isEmpty() || time(d.time).compareTo(before) < 0) && dynamics.size() < num) {
                dynamics.add(map("id", d.id, "type", "dynamic", "title", d.title, "introduction", d.content, "author_id", p.id,
                        "publish_time", time(d.time), "support_count", String.valueOf(c.s.praiseCount(d.id))));
            }
        }
        return ok(c, map("author", author(p), "audios", audios, "videos", videos, "dynamics", dynamics, "history", List.of()));
    }

    // ---------------------------------------------------------------- wealth college

    /** The college: banners, the user's circles, and the first groups of circles. */
    static Map<String, Object> college(Call c) {
        List<Object> banners = new ArrayList<>();
        for (CourseStore.Banner b : c.s.course.banners) {
            banners.add(map("img", "", "title", b.title, "route", DiscoverHttp.route(b.type, b.relationId, "")));
        }
        List<Object> mine = new ArrayList<>();
        for (CourseStore.Circle circle : c.s.course.circles) {
            if (c.cu != null && c.s.course.member(c.cu, circle, c.now)) {
                Map<String, Object> item = circle(c, circle);
                item.put("title", circle.name);
                item.put("planner_avatar", "");
                mine.add(item);
            }
        }
        return map("banner", banners, "user_circle_list", mine, "group_list", groups(c, "0"));
    }

    /** The groups after the sequence `after`, GROUPS of them, each with its circles. */
    static List<Object> groups(Call c, String after) {
        List<Object> list = new ArrayList<>();
        List<CourseStore.Group> groups = c.s.course.groups;
        int from = 0;
        try {
            from = Integer.parseInt(after);
        } catch (NumberFormatException e) {
            // no cursor: from the first
        }
        for (int i = from; i < groups.size() && list.size() < GROUPS; i++) {
            CourseStore.Group g = groups.get(i);
            List<Object> circles = new ArrayList<>();
            for (CourseStore.Circle circle : c.s.course.circles) {
                if (circle.groupId.equals(g.id)) {
                    circles.add(circle(c, circle));
                }
            }
            list.add(map("id", g.id, "name", g.title, "desc", g.desc, "sequence", String.valueOf(i + 1), "circle_list", circles));
        }
        return list;
    }

    static Map<String, Object> circle(Call c, CourseStore.Circle circle) {
        boolean courses = false;
        for (CourseStore.Course course : c.s.course.courses) {
            courses |= circle.id.equals(course.circleId);
        }
        return map("id", circle.id, "name", circle.name, "p_uid", circle.planner.id, "planner_name", circle.planner.name,
                "company_name", circle.planner.company, "c_time", time(circle.time),
                "show_sale_num", String.valueOf(circle.members.size()), "is_relation_dynamic", !circle.posts.isEmpty(),
                "is_relation_cource", courses, "surface_image", "", "surface_summary", circle.summary);
    }

    // ---------------------------------------------------------------- media

    /**
     * /video.php: a discover video's or audio's media (its local file, with an expiry and the
     * video's size); other ids go to the course back end.
     */
    static Response media(DiscoverStore s, Backend.Request request, Backend.Handler course) throws Exception {
        String id = request.param("videoId", "");
        long now = System.currentTimeMillis();
        synchronized (s) {
            Video v = s.video(id);
            boolean audio = false;
            for (Audio a : s.audios) {
                audio |= a.id.equals(id);
            }
            if (v != null || audio) {
                Call c = new Call(s, request.query, now);
                if (v != null) {
                    v.plays++;
                }
                return ok(c, map("url", mediaUrl(s, id, now), "coverURL", "", "duration", String.valueOf(CourseStore.MEDIA_SECONDS),
                        "width", v == null ? 0 : v.width, "height", v == null ? 0 : v.height));
            }
        }
        return course == null ? Response.status(404, "no video " + id) : course.handle(request);
    }
}
