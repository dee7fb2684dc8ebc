/*
 * One progress event: expected total bytes and bytes read so far.
 */
package com.garvoza.client.lib.net

data class DownloadProgress(val total : Long,val current : Long)
