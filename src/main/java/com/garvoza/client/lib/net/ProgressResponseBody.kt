/*
 * Wraps a response body so every read from its source adds to a byte count and posts a
 * DownloadProgress on RxBus; length and type come from the wrapped body.
 */
package com.garvoza.client.lib.net

import android.util.Log
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio

class ProgressResponseBody(private val body : ResponseBody) : ResponseBody() {
    override fun contentLength(): Long {
        return body.contentLength()
    }

    override fun contentType(): MediaType? {
        return body.contentType()
    }

    override fun source(): BufferedSource {
        return Okio.buffer(object : ForwardingSource(body.source()){
            private var totalBytesRead = 0L

            override fun read(sink: Buffer?, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // Read returns -1 at end of stream, which must not reduce the count; an event is
                // still posted then, repeating the final count.
                if(bytesRead!=-1L){
                    totalBytesRead +=bytesRead
                }
                RxBus.post(DownloadProgress(contentLength(),totalBytesRead))
                Log.d("downLoad_progress","总长度${contentLength()}   读取了${totalBytesRead}")
                return bytesRead
            }

        })
    }
}
