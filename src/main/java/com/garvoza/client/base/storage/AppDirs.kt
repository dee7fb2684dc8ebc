/*
 * Builds a fixed folder tree under the external storage root: createDirs makes the base custom
 * folder, then its temp and download children, while getTempDir only returns the temp path string,
 * so callers should run createDirs first.
 */
package com.garvoza.client.base.storage

import android.os.Environment
import java.io.File

object AppDirs {
    private fun rootPath():String = Environment.getExternalStorageDirectory().absolutePath + File.separator

    @JvmStatic
    fun createDirs(){
        val customPath = rootPath() + "cydj_custom"
        val customDir = File(customPath)
        // mkdir creates a single level, so the base folder must exist before its children.
        if(!customDir.exists()){
            customDir.mkdir()
        }

        //创建临时文件目录
        val tempPath = rootPath() + "cydj_custom" + File.separator + "temp"
        val tempDir = File(tempPath)
        if(!tempDir.exists()){
            tempDir.mkdir()
        }

        val downloadPath = rootPath() + "cydj_custom" + File.separator + "download"
        val downloadDir = File(downloadPath)
        if(!downloadDir.exists()){
            downloadDir.mkdir()
        }
    }

    @JvmStatic
    fun getTempDir() = rootPath() + "cydj_custom" + File.separator + "temp"

}
