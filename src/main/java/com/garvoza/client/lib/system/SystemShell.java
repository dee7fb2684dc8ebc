/*
 * Singleton with two system helpers. getProperty reads an Android system property through
 * reflection on android.os.SystemProperties. execute runs one command line in a new sh process and
 * returns what the process wrote to standard output. Both swallow failures: getProperty then
 * returns null, and execute returns null unless the output was already read.
 */
package com.garvoza.client.lib.system;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class SystemShell {

    private static class SingletonHolder {
        private static final SystemShell INSTANCE = new SystemShell();
    }

    private SystemShell() {
    }

    public static final SystemShell getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取系统属性。
     * 
     * @param key 属性名
     * @return 属性值，失败时为 null
     */
    public String getProperty(String key) {
        try {
            // Reflection is needed because SystemProperties is a hidden API, not part of the
            // public SDK.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value != null ? (String) value : null;
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * 运行shell命令
     * 
     * @param command
     *            shell命令
     * @return command执行结果
     */
    public String execute(String command) {
        String result = null;
        Process process = null;
        BufferedOutputStream outputStream = null;
        BufferedInputStream inputStream = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            outputStream = new BufferedOutputStream(process.getOutputStream());
            inputStream = new BufferedInputStream(process.getInputStream());
            // The command goes to the shell's standard input followed by a newline. Closing that
            // input lets sh exit after the command, so readStream reaches the end of the stream.
            outputStream.write(command.getBytes());
            outputStream.write('\n');
            outputStream.flush();
            outputStream.close();
            // Output is read before waitFor so the child is not left blocked on a full pipe;
            // standard error is never read.
            result = readStream(inputStream);
            process.waitFor();
        } catch (Exception e) {
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                // Destroying the process ends the child even when an exception interrupted the
                // steps above.
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Reads in 512-byte chunks until read returns -1, decoding each chunk with the platform
     * default charset; null input gives an empty string.
     */
    private static String readStream(BufferedInputStream steam) {
        if (steam == null)
            return "";
        String result = "";
        byte[] buffer = new byte[512];
        int number = 0;
        StringBuilder sb = new StringBuilder();
        try {
            do {
                number = steam.read(buffer);
                if (number > 0)
                    sb.append(new String(buffer, 0, number));
            } while (number >= 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        result = sb.toString();
        return result;
    }
}
