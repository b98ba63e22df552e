package com.dradador.gzpolice.util;

import com.dradador.gzpolice.base.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** 追加写入应用目录下的日志文件 log.txt */
public class fileManager {

    private static final fileManager instance = new fileManager();

    public static fileManager getInstance() {
        return instance;
    }

    private File getLogFile() {
        return new File(BaseApplication.getInstance().getFilesDir(), "log.txt");
    }

    public synchronized void write(String line) {
        try (FileWriter writer = new FileWriter(getLogFile(), true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            LogUtil.e("fileManager " + e);
        }
    }
}
