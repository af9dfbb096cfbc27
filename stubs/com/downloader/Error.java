// Stand-in for PRDownloader's Error: why a download failed, either the server's answer (HTTP
// status of 400 or more: a server error) or a connection or file error.
package com.downloader;

public class Error {

    private final boolean serverError;
    private final String message;

    public Error(boolean serverError, String message) {
        this.serverError = serverError;
        this.message = message;
    }

    public boolean isServerError() {
        return serverError;
    }

    @Override
    public String toString() {
        return "Error{serverError=" + serverError + ", message=" + message + '}';
    }
}
