// Stand-in for OkGo 3's FileCallback: writes the answer to a file under external storage's download
// folder, reporting the download's progress on the main thread.
package com.lzy.okgo.callback;

import android.os.Environment;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileName;

    public FileCallback() {
        this(null);
    }

    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        dir.mkdirs();
        String url = response.request().url().toString();
        // With no given name this stub takes the text after the URL's last slash, including any
        // query string, and falls back to "download"; OkGo first looks at a Content-Disposition
        // header.
        String name = destFileName != null ? destFileName : url.substring(url.lastIndexOf('/') + 1);
        if (name.isEmpty()) name = "download";
        File file = new File(dir, name);
        final Progress progress = new Progress();
        progress.totalSize = response.body().contentLength();
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                if (progress.totalSize > 0) {
                    progress.fraction = (float) progress.currentSize / progress.totalSize;
                }
                final Progress snapshot = progress.copy();
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(snapshot);
                    }
                });
            }
        }
        response.close();
        return file;
    }
}
