package com.telvifen.parent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ServerClientTest {

    HttpServer server;
    String path, query, contentType, body;
    String savedBaseUrl = ServiceConfig.serviceBaseUrl;
    ServerClient client = new ServerClient(null);

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            body = bytes.toString("UTF-8");
            byte[] reply = "{\"Success\":true}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
        ServiceConfig.serviceBaseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
        ServiceConfig.serviceBaseUrl = savedBaseUrl;
    }

    @Test
    public void postDataSendsTheFormToBaseUrlPlusPath() {
        String params = String.format(ServiceConfig.leavesUpParams, "1", "2", "3", "2020-01-01 10:00:00", "abc", "7");
        String response = client.postData(ServiceConfig.leavesUrl, params);

        assertEquals("{\"Success\":true}", response);
        assertEquals("/" + ServiceConfig.leavesUrl, path);
        assertEquals("application/x-www-form-urlencoded", contentType);
        assertEquals("BoardId=1&ParentId=2&StudentId=3&SyncDateTime=2020-01-01 10:00:00&GUId=abc&YearId=7", body);
    }

    @Test
    public void postDataReturnsEmptyWhenTheServerIsDown() {
        server.stop(0);
        assertEquals("", client.postData(ServiceConfig.leavesUrl, "BoardId=1"));
    }

    @Test
    public void uploadFilesSendsFieldsAndFileAsMultipart() throws Exception {
        File file = File.createTempFile("note", ".txt");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write("file content".getBytes("UTF-8"));
        out.close();

        String response = client.uploadFiles(ServiceConfig.sendMessageUrl, "BoardId=1&Subject=Hi", new String[]{file.getPath()},
                new ArrayList<>(Arrays.asList("BoardId", "Subject")), new ArrayList<>(Arrays.asList("1", "Hi")));

        assertEquals("{\"Success\":true}", response);
        assertEquals("/" + ServiceConfig.sendMessageUrl, path);
        assertEquals("BoardId=1&Subject=Hi", query);
        assertTrue(contentType.startsWith("multipart/form-data; boundary="));
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        assertEquals("--" + boundary + "\r\nContent-Disposition: form-data; name=\"BoardId\"\r\n\r\n1\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"Subject\"\r\n\r\nHi\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"Attachment\"; filename=\"" + file.getName()
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\nfile content\r\n"
                + "--" + boundary + "--\r\n", body);
    }

    @Test
    public void md5IsLowercaseHex() {
        assertEquals("5d41402abc4b2a76b9719d911017c592", client.md5("hello"));
    }
}
