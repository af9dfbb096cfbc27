/*
 * Points the service base URL at a local port with nothing listening, expects postData to return
 * an empty string, then restores the static URL.
 */
package com.telvifen.parent.common;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.Test;

public class ServerClientTest {

    @Test
    public void postDataReturnsEmptyWhenTheServerIsDown() throws Exception {
        String savedBaseUrl = ServiceConfig.serviceBaseUrl;
        // Port 0 takes a free port; closing it right after leaves a port that refuses connections.
        ServerSocket closed = new ServerSocket(0);
        ServiceConfig.serviceBaseUrl = "http://localhost:" + closed.getLocalPort() + "/";
        closed.close();
        try {
            assertEquals("", new ServerClient(null).postData(ServiceConfig.leavesUrl, "BoardId=1"));
        } finally {
            ServiceConfig.serviceBaseUrl = savedBaseUrl;
        }
    }
}
