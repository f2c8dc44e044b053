// Part of the backend stand-in: lost-and-found notices. A new notice waits for review (status 1); review()
// is the administrator's decision (2 published, 4 refused). The owner revokes (5), finishes (3) or deletes.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps notices in one list, newest first, because a new notice is inserted at index 0. A listing
 * shows only published notices (status 2) of the asked type. Revoke works from status 1 or 4,
 * finish only from 2, and both check that the notice's id and owner match the caller.
 */
public class LostFound {

    public final List<Map<String, Object>> items = new ArrayList<>();
    private int nextId = 1;

    LostFound(Backend b) {
        b.route("LOST_FOUND_LIST", this::list);
        b.route("LOST_FOUND_PUBLISH", this::publish);
        b.route("MY_LOST_FOUND", this::mine);
        b.route("LOST_FOUND_REVOKE", c -> change(c, 5, 1, 4));
        b.route("LOST_FOUND_FINISH", c -> change(c, 3, 2));
        b.route("LOST_FOUND_DELETE", this::delete);
    }

    /** The administrator's review of a waiting notice: 2 publishes it, 4 refuses it. */
    public synchronized void review(int id, int status) {
        for (Map<String, Object> item : items) {
            if (item.get("id").equals(id)) item.put("status", status);
        }
    }

    private synchronized Object list(Backend.Call c) {
        int type = c.intParam("type", 1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (item.get("type").equals(type) && item.get("status").equals(2)) found.add(item);
        }
        return page(c, found);
    }

    private synchronized Object publish(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        int type = c.intParam("type", 0);
        if (type != 1 && type != 2) throw new Backend.Refused(400, "类型错误");
        Map<String, Object> item = new LinkedHashMap<>();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String img = c.param("img");
        item.put("id", nextId++);
        item.put("user_id", Integer.parseInt((String) user.get("id")));
        item.put("user_name", user.get("nickname"));
        item.put("type", type);
        item.put("name", c.require("name", "请填写物品名称"));
        item.put("position", c.require("position", "请填写地点"));
        item.put("time", c.require("time", "请填写事发时间"));
        item.put("mobile", c.require("mobile", "请填写联系电话"));
        item.put("info", c.param("info"));
        item.put("img", img);
        item.put("logo", img.split(",")[0]);
        item.put("status", 1);
        item.put("is_index", 0);
        item.put("sort", 0);
        item.put("created_at", now);
        item.put("updated_at", now);
        item.put("deleted_at", "");
        items.add(0, item);
        return null;
    }

    private synchronized Object mine(Backend.Call c) throws Backend.Refused {
        Object userId = Integer.parseInt((String) c.user().get("id"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (item.get("user_id").equals(userId)) found.add(item);
        }
        return page(c, found);
    }

    private synchronized Object change(Backend.Call c, int to, int... from) throws Backend.Refused {
        Map<String, Object> item = own(c);
        for (int status : from) {
            if (item.get("status").equals(status)) {
                item.put("status", to);
                item.put("updated_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                return null;
            }
        }
        throw new Backend.Refused(400, "当前状态不能进行此操作");
    }

    private synchronized Object delete(Backend.Call c) throws Backend.Refused {
        items.remove(own(c));
        return null;
    }

    private Map<String, Object> own(Backend.Call c) throws Backend.Refused {
        Object userId = Integer.parseInt((String) c.user().get("id"));
        int id = c.intParam("id", 0);
        for (Map<String, Object> item : items) {
            if (item.get("id").equals(id) && item.get("user_id").equals(userId)) return item;
        }
        throw new Backend.Refused(400, "物品不存在");
    }

    static List<Map<String, Object>> page(Backend.Call c, List<Map<String, Object>> all) {
        int limit = Math.max(1, c.intParam("limit", 10));
        int from = Math.max(0, (c.intParam("page", 1) - 1) * limit);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size())));
    }
}
