// Part of the backend stand-in: the schools (seed "schools", each in a city of the app's city.json), listed by
// city, searched by name, and the user's choice of school.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Schools {

    private final Backend b;

    Schools(Backend b) {
        this.b = b;
        // sh_citys: a city id ("" = all cities); school_name: part of the name ("" = any).
        b.route("GET_SCHOOL", c -> Site.page(c, find(c, c.param("sh_citys"), c.param("school_name"))));
        b.route("SEARCH_SCHOOL", c -> Site.page(c, find(c, "", c.require("school_name", "请输入学校名称"))));
        b.route("BIND_SCHOOL", this::bind);
    }

    private List<JsonObject> find(Backend.Call c, String city, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.seed.getAsJsonArray("schools")) {
            JsonObject s = e.getAsJsonObject();
            if ((city.isEmpty() || city.equals(s.get("sh_citys").getAsString())) && s.get("sh_school").getAsString().contains(name)) {
                rows.add(Site.withUrls(c, s, "school_image"));
            }
        }
        return rows;
    }

    /** The user's school: school_id, sh_school, school_image, school_pin (type "1" no school becomes "2"); data {user}. */
    private Object bind(Backend.Call c) throws Backend.Refused {
        Map<String, Object> u = c.user();
        String id = c.require("sh_id", "请选择学校");
        for (JsonObject s : find(c, "", "")) {
            if (!s.get("sh_id").getAsString().equals(id)) continue;
            synchronized (u) {
                u.put("school_id", id);
                u.put("sh_school", s.get("sh_school").getAsString());
                u.put("school_image", s.get("school_image").getAsString());
                u.put("school_pin", s.get("school_pin").getAsString());
                if ("1".equals(u.get("type"))) u.put("type", "2");
            }
            return Site.obj("user", Accounts.view(u));
        }
        throw new Backend.Refused(400, "学校不存在");
    }
}
