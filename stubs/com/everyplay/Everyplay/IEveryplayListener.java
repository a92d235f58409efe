/*
 * Stand-in for the Everyplay recording SDK (com.everyplay.Everyplay), written for this
 * project from its caller (HippoAdSdk.initRecorder), not from the vendor's code.
 * Told by Everyplay what the recorder did.
 */
package com.everyplay.Everyplay;

public interface IEveryplayListener {
    void onEveryplayShown();

    void onEveryplayHidden();

    void onEveryplayReadyForRecording(int enabled);

    void onEveryplayRecordingStarted();

    void onEveryplayRecordingStopped();

    void onEveryplayThumbnailReadyAtTextureId(int textureId, int portrait);

    void onFileReady(String filePath);
}
