/*
 * Receives download progress reports, each paired with a maximum value.
 */
package com.ss.union.gamecommon.util;

public interface IDownloadPublisher<E> {
	void publishProgress(int max, E progress);
}
