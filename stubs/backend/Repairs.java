// Part of the backend stand-in: repair reports. A report starts waiting (1); progress() is the repair
// office's step (2 accepted, 3 in hand, 4 done); the reporter rates a finished repair (5).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Repairs {

    public final List<Map<String, Object>> reports = new ArrayList<>();
    private int nextId = 1;

    Repairs(Backend b) {
        b.route("ADD_BREAKDOWN_REPAIR", this::add);
        b.route("MY_REPAIR_LIST", this::mine);
        b.route("BREAKDOWN_REPAIR_DETAIL", c -> own(c));
        b.route("REPAIR_EVALUATE", this::evaluate);
    }

    /** The repair office moves a report on: 2 accepted, 3 in hand, 4 done. */
    public synchronized void progress(int id, int status) {
        for (Map<String, Object> report : reports) {
            if (report.get("id").equals(id)) report.put("status", status);
        }
    }

    private synchronized Object add(Backend.Call c) throws Backend.Refused {
        Map<String, Object> user = c.user();
        Map<String, Object> report = new LinkedHashMap<>();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        report.put("id", nextId++);
        report.put("user_id", user.get("id"));
        report.put("name", c.require("name", "请填写发布人姓名"));
        report.put("mobile", c.require("mobile", "请填写发布人联系电话"));
        report.put("position", c.require("position", "请填写故障所在地址"));
        report.put("info", c.require("info", "请填写故障具体原因"));
        report.put("img", c.param("img"));
        report.put("status", 1);
        report.put("evaluate", null);
        report.put("created_at", now);
        report.put("time", now);
        reports.add(0, report);
        return null;
    }

    private synchronized Object mine(Backend.Call c) throws Backend.Refused {
        Object userId = c.user().get("id");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> report : reports) {
            if (report.get("user_id").equals(userId)) found.add(report);
        }
        return LostFound.page(c, found);
    }

    private synchronized Map<String, Object> own(Backend.Call c) throws Backend.Refused {
        Object userId = c.user().get("id");
        int id = c.intParam("id", 0);
        for (Map<String, Object> report : reports) {
            if (report.get("id").equals(id) && report.get("user_id").equals(userId)) return report;
        }
        throw new Backend.Refused(400, "报修不存在");
    }

    private synchronized Object evaluate(Backend.Call c) throws Backend.Refused {
        Map<String, Object> report = own(c);
        String text = c.require("evaluate", "请填写评价内容");
        if (!report.get("status").equals(4)) throw new Backend.Refused(400, "维修完成后才能评价");
        report.put("evaluate", text);
        report.put("status", 5);
        return null;
    }
}
