// Stand-in for PRDownloader's Progress: handed to the progress listener as bytes arrive; the app
// reads none of its members.
package com.downloader;

public class Progress {
}
