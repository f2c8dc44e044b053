// Part of the backend stand-in: the live circle. Topics (and featured posts, is_c 1) come from seed.json
// ("circle"); posts, likes, reports, comments and follows from the requests. The profile endpoints
// (USER_INFO, UPDATE_USER_INFO) and the counts (POST_STATS) live here too. The tree names one endpoint
// under several constants (LIKE_URL, likePost, PRAISE ...): each constant the app sends to is served.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps topics, posts and comments as in-memory lists of maps, and follows, likes and reports as
 * "a>b" strings in sets, so each list, count and flag is worked out again by scanning these on
 * every call. The staff must be loaded before the seed posts, because each seed post takes its
 * author from that map. The synchronized methods lock this one instance. Paging reads page (from
 * 1) and limit (default 10) from the request.
 */
public class Circle {

    private final Backend backend;
    private final List<Map<String, Object>> topics = new ArrayList<>();
    private final List<Map<String, Object>> posts = new ArrayList<>();
    private final List<Map<String, Object>> comments = new ArrayList<>();
    /** Follows as "follower>target" (user ids); likes and reports as "userId>postId". */
    private final Set<String> follows = new HashSet<>();
    private final Set<String> likes = new HashSet<>();
    private final Set<String> reports = new HashSet<>();
    /** Authors that are no app account (the administrators of the seed). */
    private final Map<String, Map<String, Object>> staff = new LinkedHashMap<>();
    private int nextPostId = 1;
    private int nextCommentId = 1;

    Circle(Backend b) {
        backend = b;
        JsonObject seed = b.seed.getAsJsonObject("circle");
        for (JsonElement e : seed.getAsJsonArray("staff")) {
            Map<String, Object> u = Backend.GSON.fromJson(e, Map.class);
            staff.put((String) u.get("id"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("id", t.get("id").getAsInt());
            topic.put("name", t.get("name").getAsString());
            topic.put("logo", t.get("logo").getAsString());
            topic.put("user_id", t.get("user_id").getAsInt());
            topics.add(topic);
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            Map<String, Object> post = addPost(staff.get(p.get("user_id").getAsString()), p.get("title").getAsString(),
                    p.get("content").getAsString(), p.get("school_category_id").getAsInt(), "", "");
            post.put("is_c", p.get("is_c").getAsInt());
        }
        b.route("USER_INFO", this::userInfo);
        b.route("UPDATE_USER_INFO", this::updateUserInfo);
        b.route("POST_STATS", this::postStats);
        for (String k : Arrays.asList("POST_LIST_URL", "POST_LIST", "schoolPostList", "CATEGORY_POSTS")) b.route(k, this::postList);
        for (String k : Arrays.asList("TOPIC_LIST", "TOPIC_LIST_URL")) b.route(k, this::topicList);
        b.route("PUBLISH_POST", this::publish);
        for (String k : Arrays.asList("PRAISE_URL", "LIKE_URL", "likePost", "LIKE_POST", "PRAISE", "PRAISE_POST")) b.route(k, this::like);
        for (String k : Arrays.asList("REPORT_URL", "reportPost", "REPORT_POST")) b.route(k, this::report);
        for (String k : Arrays.asList("DELETE_POST_URL", "deletePost", "DELETE_POST")) b.route(k, this::delete);
        for (String k : Arrays.asList("FOLLOW_URL", "followUser", "FOLLOW_USER", "FOLLOW")) b.route(k, this::follow);
        for (String k : Arrays.asList("UNFOLLOW_URL", "unfollowUser", "UNFOLLOW_USER", "UNFOLLOW", "CANCEL_FOLLOW")) b.route(k, this::unfollow);
        b.route("ATTENTION_LIST", c -> followList(c, true));
        b.route("MY_FANS", c -> followList(c, false));
        b.route("COMMENT_LIST", this::commentList);
        b.route("ADD_COMMENT", this::addComment);
    }

    private static String id(Map<String, Object> user) {
        return String.valueOf(user.get("id"));
    }

    private Map<String, Object> person(String id) {
        for (Map<String, Object> u : backend.accounts.usersByMobile.values()) {
            if (id.equals(id(u))) return u;
        }
        return staff.get(id);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A new post by this author; image holds the upload addresses joined by commas. */
    public synchronized Map<String, Object> addPost(Map<String, Object> author, String title, String content, int topicId,
                                                    String image, String schoolId) {
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("id", nextPostId++);
        post.put("user_id", Integer.parseInt(id(author)));
        post.put("school_category_id", topicId);
        post.put("is_c", 2);
        post.put("school_id", schoolId.isEmpty() ? 0 : Integer.parseInt(schoolId));
        post.put("title", title);
        post.put("content", content);
        post.put("image", image.isEmpty() ? new ArrayList<String>() : Arrays.asList(image.split(",")));
        post.put("created_at", now());
        posts.add(post);
        return post;
    }

    private Object userInfo(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = Accounts.view(c.user());
        user.putIfAbsent("introduction", "");
        user.put("subsidies_level", Math.min(9, count(id(user))));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user);
        return data;
    }

    private Object updateUserInfo(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        String param = c.param("param");
        if (!Arrays.asList("headimg", "sex", "nickname", "introduction").contains(param)) {
            throw new Backend.Refused(400, "不能修改该项");
        }
        String info = c.require("info", "请填写内容");
        if (param.equals("sex") && !info.equals("1") && !info.equals("2")) throw new Backend.Refused(400, "性别有误");
        user.put(param, info);
        return null;
    }

    private synchronized int count(String userId) {
        int n = 0;
        for (Map<String, Object> p : posts) if (userId.equals(String.valueOf(p.get("user_id")))) n++;
        return n;
    }

    private synchronized Object postStats(Backend.Call c) throws Backend.Refused {
        String me = id(c.user());
        int following = 0, fans = 0;
        for (String f : follows) {
            if (f.startsWith(me + ">")) following++;
            if (f.endsWith(">" + me)) fans++;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("subsidies_sum", count(me));
        data.put("me_follow_sum", following);
        data.put("follow_me_sum", fans);
        return data;
    }

    /** One page, newest first, of the posts the filters sent (is_c 1, is_my_sub 1, school_id, school_category_id). */
    private synchronized Object postList(Backend.Call c) throws Backend.Refused {
        String me = id(c.user());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Map<String, Object> p = posts.get(i);
            if (c.param("is_c").equals("1") && !p.get("is_c").equals(1)) continue;
            if (c.param("is_my_sub").equals("1") && !me.equals(String.valueOf(p.get("user_id")))) continue;
            if (c.params.containsKey("school_id") && !c.param("school_id").equals(String.valueOf(p.get("school_id")))) continue;
            if (c.params.containsKey("school_category_id") && !c.param("school_category_id").equals(String.valueOf(p.get("school_category_id")))) continue;
            rows.add(p);
        }
        List<Object> page = new ArrayList<>();
        for (Map<String, Object> p : page(c, rows)) page.add(postView(p, me));
        return page;
    }

    private static <T> List<T> page(Backend.Call c, List<T> rows) {
        int limit = Math.max(1, c.intParam("limit", 10));
        int from = (Math.max(1, c.intParam("page", 1)) - 1) * limit;
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + limit));
    }

    private Map<String, Object> postView(Map<String, Object> p, String me) {
        Map<String, Object> v = new LinkedHashMap<>(p);
        String author = String.valueOf(p.get("user_id"));
        Map<String, Object> a = person(author);
        v.put("nickname", a.get("nickname"));
        v.put("headimage", a.get("headimg"));
        v.put("is_follow", follows.contains(me + ">" + author) ? 1 : 2);
        v.put("is_praise", likes.contains(me + ">" + p.get("id")) ? 1 : 2);
        v.put("report", reports.contains(me + ">" + p.get("id")) ? 2 : 1);
        Map<String, Object> topic = topic(String.valueOf(p.get("school_category_id")));
        v.put("category_user", topic != null && me.equals(String.valueOf(topic.get("user_id"))) ? 1 : 2);
        int sum = 0;
        for (String l : likes) if (l.endsWith(">" + p.get("id"))) sum++;
        v.put("praise_sum", sum);
        return v;
    }

    private Map<String, Object> topic(String id) {
        for (Map<String, Object> t : topics) if (id.equals(String.valueOf(t.get("id")))) return t;
        return null;
    }

    private synchronized Object topicList(Backend.Call c) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> t : topics) {
            Map<String, Object> v = new LinkedHashMap<>(t);
            Map<String, Object> admin = person(String.valueOf(t.get("user_id")));
            v.put("nickname", admin == null ? "" : admin.get("nickname"));
            int n = 0;
            for (Map<String, Object> p : posts) if (p.get("school_category_id").equals(t.get("id"))) n++;
            v.put("count_num", n);
            rows.add(v);
        }
        return rows;
    }

    private Object publish(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        String content = c.require("content", "请输入帖子内容");
        String title = c.require("title", "请填写标题");
        if (topic(c.param("school_category_id")) == null) throw new Backend.Refused(400, "请选择话题");
        addPost(user, title, content, c.intParam("school_category_id", 0), c.param("image"), c.param("school_id"));
        return null;
    }

    private synchronized Map<String, Object> post(Backend.Call c) throws Backend.Refused {
        String id = c.param("id");
        for (Map<String, Object> p : posts) if (id.equals(String.valueOf(p.get("id")))) return p;
        throw new Backend.Refused(400, "帖子不存在");
    }

    private synchronized Object like(Backend.Call c) throws Backend.Refused {
        String me = id(c.user());
        if (!likes.add(me + ">" + post(c).get("id"))) throw new Backend.Refused(400, "你已经赞过了");
        return null;
    }

    private synchronized Object report(Backend.Call c) throws Backend.Refused {
        String me = id(c.user());
        if (!reports.add(me + ">" + post(c).get("id"))) throw new Backend.Refused(400, "你已经举报过了");
        return null;
    }

    private synchronized Object delete(Backend.Call c) throws Backend.Refused {
        String me = id(c.user());
        Map<String, Object> p = post(c);
        if (!me.equals(String.valueOf(p.get("user_id")))) throw new Backend.Refused(400, "只能删除自己的帖子");
        posts.remove(p);
        return null;
    }

    private synchronized Object follow(Backend.Call c) throws Backend.Refused {
        String me = id(c.user());
        String target = c.require("me_user_id", "请选择要关注的人");
        if (person(target) == null) throw new Backend.Refused(400, "用户不存在");
        if (target.equals(me)) throw new Backend.Refused(400, "不能关注自己");
        if (!follows.add(me + ">" + target)) throw new Backend.Refused(400, "已经关注了");
        return null;
    }

    /** A follow made elsewhere (on another device). */
    public synchronized void follow(String follower, String target) {
        follows.add(follower + ">" + target);
    }

    public synchronized boolean follows(String follower, String target) {
        return follows.contains(follower + ">" + target);
    }

    public synchronized boolean likes(String userId, Object postId) {
        return likes.contains(userId + ">" + postId);
    }

    private synchronized Object unfollow(Backend.Call c) throws Backend.Refused {
        String me = id(c.user());
        if (!follows.remove(me + ">" + c.param("id"))) throw new Backend.Refused(400, "还没有关注");
        return null;
    }

    /** The people I follow (mine) or my fans; me_user_id is the other one, is_follow 1 when both follow. */
    private synchronized Object followList(Backend.Call c, boolean mine) throws Backend.Refused {
        Map<String, Object> user = c.user();
        String me = id(user);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String f : follows) {
            String[] ab = f.split(">");
            if (!(mine ? ab[0] : ab[1]).equals(me)) continue;
            String other = mine ? ab[1] : ab[0];
            Map<String, Object> o = person(other);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", rows.size() + 1);
            row.put("user_id", Integer.parseInt(me));
            row.put("me_user_id", Integer.parseInt(other));
            row.put("is_follow", follows.contains(mine ? other + ">" + me : me + ">" + other) ? 1 : 2);
            row.put("nickname", (mine ? user : o).get("nickname"));
            row.put("headimage", (mine ? user : o).get("headimg"));
            row.put("follow_nickname", (mine ? o : user).get("nickname"));
            row.put("follow_headimage", (mine ? o : user).get("headimg"));
            rows.add(row);
        }
        return page(c, rows);
    }

    /** Top comments, oldest first, each with every reply below it in children (deep 2 and 3). */
    private synchronized Object commentList(Backend.Call c) throws Backend.Refused {
        c.user();
        String post = c.param("subsidies_id");
        List<Map<String, Object>> top = new ArrayList<>();
        for (Map<String, Object> m : comments) {
            if (post.equals(String.valueOf(m.get("subsidies_id"))) && m.get("pid").equals(0)) top.add(m);
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> m : page(c, top)) {
            Map<String, Object> v = commentView(m);
            List<Object> children = new ArrayList<>();
            for (Map<String, Object> r : comments) {
                if (root(r) == m && r != m) children.add(commentView(r));
            }
            v.put("children", children);
            rows.add(v);
        }
        return rows;
    }

    private Map<String, Object> byId(Object id) {
        for (Map<String, Object> m : comments) if (m.get("id").equals(id)) return m;
        return null;
    }

    private Map<String, Object> root(Map<String, Object> m) {
        while (!m.get("pid").equals(0)) m = byId(m.get("pid"));
        return m;
    }

    private Map<String, Object> commentView(Map<String, Object> m) {
        Map<String, Object> v = new LinkedHashMap<>(m);
        Map<String, Object> a = person(String.valueOf(m.get("user_id")));
        v.put("nickname", a.get("nickname"));
        v.put("headimage", a.get("headimg"));
        Map<String, Object> parent = byId(m.get("pid"));
        Map<String, Object> post = post(m);
        Map<String, Object> back = person(String.valueOf((parent != null ? parent : post != null ? post : m).get("user_id")));
        v.put("back_id", Integer.parseInt(id(back)));
        v.put("back_name", back.get("nickname"));
        v.put("back_image", back.get("headimg"));
        int deep = 1;
        for (Map<String, Object> p = parent; p != null; p = byId(p.get("pid"))) deep++;
        v.put("deep", deep);
        return v;
    }

    private Map<String, Object> post(Map<String, Object> comment) {
        for (Map<String, Object> p : posts) if (p.get("id").equals(comment.get("subsidies_id"))) return p;
        return null;
    }

    private synchronized Object addComment(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        String content = c.require("content", "评论内容不能为空");
        Map<String, Object> post = null;
        for (Map<String, Object> p : posts) if (c.param("subsidies_id").equals(String.valueOf(p.get("id")))) post = p;
        if (post == null) throw new Backend.Refused(400, "帖子不存在");
        int pid = c.intParam("pid", 0);
        if (pid != 0 && (byId(pid) == null || !byId(pid).get("subsidies_id").equals(post.get("id")))) {
            throw new Backend.Refused(400, "评论不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextCommentId++);
        m.put("pid", pid);
        m.put("user_id", Integer.parseInt(id(user)));
        m.put("content", content);
        m.put("subsidies_id", post.get("id"));
        m.put("created_at", now());
        comments.add(m);
        return null;
    }
}
