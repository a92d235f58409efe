/*
 * Receives recording events: shown and hidden, readiness, start and stop, the finished file path,
 * and a thumbnail texture id.
 */
package com.sydedex.ads.listener;

public interface IRecordListener {
  void onEveryplayShown();

  void onEveryplayHidden();

  void onEveryplayReadyForRecording(int enabled);

  void onEveryplayRecordingStarted();

  void onEveryplayRecordingStopped();

  void onFileReady(String filePath);

  void onEveryplayThumbnailReadyAtTextureId(int textureId, int portraitMode);
}
