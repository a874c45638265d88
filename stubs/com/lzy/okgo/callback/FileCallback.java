// Stand-in for OkGo's FileCallback: saves the answer's body as a file.
package com.lzy.okgo.callback;

import java.io.File;
import java.io.FileOutputStream;

public abstract class FileCallback extends Callback<File> {
    private String destDir, fileName;

    public FileCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File file = new File(destDir, fileName);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Whole body buffered in memory, no progress reported, unlike OkGo's streaming
            // download.
            out.write(response.body().bytes());
        }
        return file;
    }
}
