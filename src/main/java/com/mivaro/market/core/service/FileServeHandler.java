package com.mivaro.market.core.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class FileServeHandler extends a.a.a.b_2 {

    private final File file;

    public FileServeHandler(File file) {
        this.file = file;
    }

    @Override
    protected final void a(a.a.a.c session, a.a.a.e response) throws IOException {
        super.a(session, response);
    }

    @Override
    protected final void b(a.a.a.c session, a.a.a.e response) throws UnsupportedEncodingException {
        a.a.l os = null;
        String filename = session.c("filename");
        if (filename == null || !filename.equals(file.getName())) {
            return;
        }

        File file = this.file;

        session.b("utf-8");
        response.a("text/html;charset=utf-8");
        response.c(200);

        response.a("application/octet-stream;charset=utf-8");
        response.c(200);
        // 客户端得到这个响应时 会提示保存文件
        response.b("Content-Disposition", "attachment;filename=" + URLEncoder.encode(file.getName(), "utf-8"));
        response.b("Content-Length", "" + file.length());

        InputStream is = null;
        try {
            is = new FileInputStream(file);// 加载文件
            os = response.b();

            int len = 0;
            byte[] bt = new byte[5 * 1024];
            while ((len = is.read(bt)) != -1) {
                os.write(bt, 0, len);
            }
            os.flush();
        } catch (Exception e) {
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected final void c(a.a.a.c session, a.a.a.e response) throws UnsupportedEncodingException {
        b(session, response);
    }
}
