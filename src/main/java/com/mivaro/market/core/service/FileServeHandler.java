/*
 * Servlet that serves a single file as a download. A GET or POST must name that file in the
 * filename parameter, or it returns having written nothing. A match gets status 200, an attachment
 * Content-Disposition with the URL-encoded name, and a Content-Length equal to the file size. The
 * body is then copied in 5 KB chunks.
 */
package com.mivaro.market.core.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class FileServeHandler extends HttpServlet {

    private final File file;

    public FileServeHandler(File file) {
        this.file = file;
    }

    @Override
    protected final void doHead(HttpServletRequest session, HttpServletResponse response) throws ServletException, IOException {
        super.doHead(session, response);
    }

    @Override
    protected final void doGet(HttpServletRequest session, HttpServletResponse response) throws UnsupportedEncodingException {
        ServletOutputStream os = null;
        String filename = session.getParameter("filename");
        // For a served file app.apk, ?filename=app.apk streams it. A missing parameter or
        // ?filename=other.apk returns with no explicit status or body.
        if (filename == null || !filename.equals(file.getName())) {
            return;
        }

        File file = this.file;

        session.setCharacterEncoding("utf-8");
        response.setContentType("text/html;charset=utf-8");
        response.setStatus(200);

        // This content type replaces the text/html one set just before, so clients receive
        // application/octet-stream.
        response.setContentType("application/octet-stream;charset=utf-8");
        response.setStatus(200);
        // 客户端得到这个响应时 会提示保存文件
        response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(file.getName(), "utf-8"));
        response.setHeader("Content-Length", "" + file.length());

        InputStream is = null;
        try {
            is = new FileInputStream(file);// 加载文件
            os = response.getOutputStream();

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
    protected final void doPost(HttpServletRequest session, HttpServletResponse response) throws UnsupportedEncodingException {
        doGet(session, response);
    }
}
