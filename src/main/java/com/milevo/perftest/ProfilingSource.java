package com.milevo.perftest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ProfilingSource {
    private int downloadFile(String url, String fileName, String filePath) {
        URL _url;
        int responseCode = 0;
        int ret = 0;

        HttpURLConnection conn = null;
        InputStream input = null;
        OutputStream output = null;

        try {

            String tmpPath = filePath + "/" + fileName;
            if (!isInsideFolder(filePath, tmpPath)) {
                throw new IOException("Invalid file name: " + fileName);
            }

            _url = new URL(url + "/" + fileName);
            //open url connection
            conn = (HttpURLConnection) _url.openConnection();
            conn.connect();

            //check response code
            responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                int fileLength = conn.getContentLength();

                //download
                input = conn.getInputStream();
                output = new FileOutputStream(tmpPath);

                byte[] data = new byte[4096];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
            } else {
                ret = 1;
            }

        } catch (Exception e) {
            ret = 2;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        return ret;
    }


    private static boolean isInsideFolder(String folder, String path) throws IOException {
        String base = new File(folder + "/").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base) && target.length() > base.length();
    }

    public int loader(String url, String fileName, String filePath) {
        return downloadFile(url, fileName, filePath);
    }
}
