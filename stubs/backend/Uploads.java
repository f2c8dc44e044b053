// Part of the backend stand-in: UPLOAD_IMAGE stores the uploaded images under Backend.uploads (served at
// /files/<name>) and answers their addresses, joined by commas, as data.path.
package backend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Uploads {

    private final Backend backend;

    Uploads(Backend b) {
        backend = b;
        b.route("UPLOAD_IMAGE", this::upload);
    }

    private Object upload(Backend.Call c) throws Exception {
        c.user();
        List<byte[]> files = new ArrayList<>(c.files("file[]"));
        files.addAll(c.files("file"));
        if (files.isEmpty()) throw new Backend.Refused(400, "请选择图片");
        List<String> paths = new ArrayList<>();
        for (byte[] bytes : files) {
            String name = UUID.randomUUID() + ".jpg";
            Files.write(new File(backend.uploads, name).toPath(), bytes);
            paths.add("http://" + c.header("Host") + "/files/" + name);
        }
        return Collections.singletonMap("path", String.join(",", paths));
    }
}
